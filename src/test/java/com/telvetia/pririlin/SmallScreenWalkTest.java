/*
 * Walks the app by simulated touches on a 360 x 740 dp screen and checks each screen it reaches.
 * The walk covers HOME's fields, the hotel results and their tabs, and every side-menu entry,
 * first signed out and then signed in. It also covers chosen links on LOGIN and BBonus. tap()
 * sends a down and up event to a view's visible centre and then draws the window so animations
 * finish. checkWhatOpened() finds the activity or dialog the tap opened, checks it and closes it,
 * so the walk always resumes on the one NavigationActivity. check() records problems in faults
 * instead of failing at once, so a single run reports every problem.
 */
package com.telvetia.pririlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens a user reaches by touch from the start on a 360 x 740 dp phone: HOME's search form and what each of its
 * fields opens, the results and their tabs, the side menu and each of its screens, signed out and signed in, and what
 * LOGIN's, BBonus' and the profile's links open. On each, every control
 * and text that shows has a size, lies on the screen (or in something that scrolls) and is what a touch at its centre
 * reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallScreenWalkTest {
    /**
     * One line per problem found; the walk keeps going after a fault, and the final assertEquals
     * shows all of them at once.
     */
    private final List<String> faults = new ArrayList<>();
    private NavigationActivity nav;
    /**
     * The dialog checked last. ShadowDialog.getLatestDialog keeps returning it after a later tap
     * opens nothing, so comparing against it stops the same dialog being reported under the next
     * tap's name.
     */
    private Dialog seenDialog;

    @Test
    public void everyControlWithinReachShowsOnTheScreenAndTakesATouch() throws Exception {
        nav = AppDriver.start().get();
        check("HOME", nav.getWindow().getDecorView());
        // Each field is tapped from HOME, and checkWhatOpened closes whatever opened so the next
        // field is tapped on HOME again.
        for (int field : new int[] {R.id.curreny_change_icon, R.id.hotel_search_layout, R.id.date_checkin_layout, R.id.rooms_seats_layout}) {
            tap(nav.findViewById(field));
            checkWhatOpened("HOME > " + nav.getResources().getResourceEntryName(field));
        }
        AppDriver.chooseDestination(nav, "Paris");
        tap(nav.findViewById(R.id.search_button));
        // Waits up to 15000 ms for at least one result row; checking before that would only see an
        // empty list.
        AppDriver.waitUntil("hotels", 15000, () -> nav.findViewById(R.id.hotel_list_recycler_view) != null
                && ((ViewGroup) nav.findViewById(R.id.hotel_list_recycler_view)).getChildCount() > 0);
        check("results", nav.getWindow().getDecorView());
        // The tabs are collected once before any tap, so tapping cannot change which tabs are
        // walked.
        for (View tab : tabs(nav.getWindow().getDecorView(), new ArrayList<>())) {
            tap(tab);
            check("results > " + AppDriver.texts(tab).trim(), nav.getWindow().getDecorView());
        }
        AppDriver.menu(nav, "HOME");

        walkTheSideMenu();
        walkFrom("LOGIN", R.id.forgot_password, R.id.register_now_view);
        walkFrom("BBonus", R.id.btn_login, R.id.btn_register);
        AppDriver.register("ann@example.com", "secret1");
        openFromTheSideMenu("LOGIN");
        AppDriver.type(nav, R.id.email, "ann@example.com");
        AppDriver.type(nav, R.id.password, "secret1");
        tap(nav.findViewById(R.id.login_button));
        // The walk continues only once the stored preference says the user is signed in, so the
        // second side-menu walk shows the signed-in entries.
        AppDriver.waitUntil("login", 15000, () -> new UserPreference(nav).getIsUserLoggedIn());
        AppDriver.idle(1000);
        walkTheSideMenu();
        walkFrom("BBonus", R.id.tv_profile_link, R.id.cv_convert_coins, R.id.tv_view_bookings2);

        // Comparing against "" puts every fault, one per line, into the failure message.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Depth-first, in child order; found is both filled and returned, so a caller can pass a fresh
     * list and use the result directly.
     */
    private static List<View> tabs(View v, List<View> found) {
        if (v instanceof TabLayout.TabView && v.isShown()) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tabs(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Opens the side menu by its button, then each of its entries in turn but LOGOUT, which would end the walk signed out. */
    private void walkTheSideMenu() throws Exception {
        openTheSideMenu();
        ViewGroup rows = nav.findViewById(R.id.left_drawer_list);
        check("side menu", nav.findViewById(R.id.left_drawer_main));
        // Rows are looked up by index on every pass, because each tap closes the drawer and it
        // must be reopened before the next row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String entry = AppDriver.texts(rows.getChildAt(i)).trim();
            if (entry.equalsIgnoreCase("LOGOUT")) continue;
            openTheSideMenu();
            tap(rows.getChildAt(i));
            checkWhatOpened("side menu > " + entry);
        }
    }

    /** The third touch: on the side-menu entry's screen, each of the controls, from HOME each time. */
    private void walkFrom(String entry, int... controls) throws Exception {
        for (int control : controls) {
            AppDriver.menu(nav, "HOME");
            openFromTheSideMenu(entry);
            tap(nav.findViewById(control));
            checkWhatOpened("side menu > " + entry + " > " + nav.getResources().getResourceEntryName(control));
        }
        AppDriver.menu(nav, "HOME");
    }

    private void openFromTheSideMenu(String entry) {
        openTheSideMenu();
        ViewGroup rows = nav.findViewById(R.id.left_drawer_list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (AppDriver.texts(rows.getChildAt(i)).trim().equals(entry)) {
                tap(rows.getChildAt(i));
                return;
            }
        throw new AssertionError("no " + entry + " in the side menu");
    }

    private void openTheSideMenu() {
        // Returns early when the drawer is already open, so the button is never tapped on an open
        // drawer.
        if (((DrawerLayout) nav.findViewById(R.id.drawer_layout)).isDrawerOpen(nav.findViewById(R.id.left_drawer_main))) return;
        View button = null;
        // The loop keeps overwriting button, so the last touchable ImageView directly inside the
        // toolbar is the one tapped.
        for (View v : nav.getWindow().getDecorView().getTouchables())
            if (v.getParent() == nav.findViewById(R.id.toolbar) && v instanceof ImageView) button = v;
        if (button == null) throw new AssertionError("no side menu button in the toolbar");
        tap(button);
    }

    /** Checks the screen a tap started, the dialog it showed, or else NavigationActivity's own, and goes back to it. */
    private void checkWhatOpened(String where) throws Exception {
        Intent next = null;
        // Drains every pending started intent. Intents with no component are skipped, and the last
        // one with a component is the screen that gets checked.
        for (Intent started; (started = shadowOf(nav).getNextStartedActivity()) != null; )
            if (started.getComponent() != null) next = started; // not the system's permission request
        if (next != null) {
            // asSubclass throws if the started class is not an Activity, which fails the test
            // rather than checking the wrong thing.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            AppDriver.idle(1500);
            check(where + " (" + type.getSimpleName() + ")", screen.getWindow().getDecorView());
            // The started screen is finished after its check so it does not linger while the walk
            // continues on nav.
            screen.finish();
            AppDriver.idle(300);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is checked only if it is new and still showing; one already dismissed, or one
        // seen before, falls through.
        if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
            seenDialog = dialog;
            check(where + " (dialog)", dialog.getWindow().getDecorView());
            dialog.dismiss();
            AppDriver.idle(300);
        } else if (next == null) {
            check(where, nav.getWindow().getDecorView());
        }
    }

    /** A finger on the view's centre: down and up through its window, then the looper and the drawing that animate. */
    private static void tap(View view) {
        View window = view.getRootView();
        Rect r = place(view);
        // The view's rectangle is clipped to its window so the touch lands on the visible part.
        // For example, a view spanning x 300..500 in a 360 px window is clipped to 300..360, and
        // the touch goes to x 330.
        r.intersect(place(window));
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up comes 60 ms later, matching the 60 ms idle
        // between them.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        AppDriver.idle(60);
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        AppDriver.idle(600);
        settle(window);
    }

    /** Draws the window a while: a drawer slides shut only as it is drawn. */
    private static void settle(View window) {
        // Math.max(1, ...) keeps createBitmap from getting a zero size, which it rejects, when the
        // window has not been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        // Thirty draws with 50 ms idle each give animations about 1.5 s to finish.
        for (int i = 0; i < 30; i++) {
            window.draw(canvas);
            AppDriver.idle(50);
        }
    }

    private void check(String screen, View shown) {
        View window = shown.getRootView();
        settle(window);
        check(screen, shown, window, place(window));
    }

    private void check(String screen, View v, View window, Rect display) {
        // Returning here also skips the whole subtree of a hidden view.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = place(v);
        // A view counts as a control if it is clickable and not an empty list, or it is a TextView
        // with text, or it is an ImageView with a drawable; && binds before ||.
        boolean control = v.isClickable() && !empty(v) || v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        if (control) {
            String what = screen + ": " + v.getClass().getSimpleName() + " " + name(v) + " at " + r.toShortString();
            // Checks run in this order: zero size first, then off the screen unless inside
            // something that scrolls, then covered by another view.
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(what + " is 0 px");
            else if (!Rect.intersects(r, display) && scroller(v) == null) faults.add(what + " is off the screen");
            else if (v.isClickable() && !onTheMap(v) && r.intersect(display)) {
                View reached = hit(window, r.centerX(), r.centerY());
                View scroller = scroller(v); // what lies over a row from outside its list, a bar, scrolls clear of it
                // A covering view is a fault only if it is neither an ancestor nor a descendant of
                // v. For a view inside a scroller, it is a fault only if the covering view also
                // lies within that scroller.
                if (reached != null && !within(reached, v) && !within(v, reached) && (scroller == null || within(reached, scroller)))
                    faults.add(what + " is covered by " + reached.getClass().getSimpleName() + " " + name(reached));
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(screen, ((ViewGroup) v).getChildAt(i), window, display);
    }

    /** The top-most clickable view under the point, as a touch finds it. */
    private static View hit(View v, int x, int y) {
        // Children are searched from last to first because later children are drawn on top, so the
        // first hit is the top-most one.
        if (v.getVisibility() != View.VISIBLE || !place(v).contains(x, y)) return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View reached = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (reached != null) return reached;
            }
        // A group whose children take no touch returns itself only if it is clickable; otherwise
        // the search goes on to the siblings beneath.
        return v.isClickable() ? v : null;
    }

    /** A list with no rows yet: it shows nothing, so it has nothing to show. */
    private static boolean empty(View v) {
        // A RecyclerView with no adapter at all counts as empty, as does one whose adapter has no
        // items.
        return v instanceof AdapterView && ((AdapterView<?>) v).getCount() == 0
                || v instanceof RecyclerView && (((RecyclerView) v).getAdapter() == null || ((RecyclerView) v).getAdapter().getItemCount() == 0);
    }

    /** A marker lies where its place is, so the markers of places close together lie on one another. */
    private static boolean onTheMap(View v) {
        // Matched by the parent's class-name prefix, so any view whose parent's class name starts
        // with GoogleMap's class name is exempt from the covering check.
        return v.getParent() != null && v.getParent().getClass().getName().startsWith(GoogleMap.class.getName());
    }

    private static View scroller(View v) {
        // Returns the nearest scrolling ancestor; the walk stops when getParent yields something
        // that is not a View.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView || p instanceof ViewPager
                    || p instanceof RecyclerView || p instanceof AbsListView) return (View) p;
        return null;
    }

    private static boolean within(View inner, View outer) {
        // A view counts as within itself, so a touch that reaches v itself is never a fault.
        for (Object p = inner; p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    private static Rect place(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen coordinates, so rectangles from different windows and dialogs can be compared
        // with the display.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        try {
            // getResourceEntryName throws for ids that are not resources, such as generated ones;
            // then only the text is used.
            return (v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId())) + text;
        } catch (RuntimeException notAResource) {
            return text;
        }
    }
}

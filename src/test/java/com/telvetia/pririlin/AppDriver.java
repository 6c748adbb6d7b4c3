/*
 * Runs the app under Robolectric the way a user would. start() goes through the launcher into
 * NavigationActivity, and the other helpers tap views, build the activities those taps ask for and
 * hand their results back. Network work runs on real background threads, so idle and waitUntil
 * advance the main looper in 50 ms steps with short real sleeps between them, and every UI helper
 * ends in one of the two. backend and answer send the test's own HTTP requests to the local server
 * on TestPririLinApplication.backend()'s port, both for setup and for checking what the app stored
 * there. texts flattens visible text for assertions.
 */
package com.telvetia.pririlin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.PaymentIntentParams;
import com.stripe.android.model.SourceParams;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.destination.DestinationSearchActivity;
import com.telvetia.pririlin.ui.navigation.LauncherActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a person would: from the launcher on, waiting for the main looper and background work. */
public final class AppDriver {
    private AppDriver() {}

    /** Starts LauncherActivity, lets its 2 s splash pass and starts the NavigationActivity it asks for. */
    public static ActivityController<NavigationActivity> start() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Advances 2100 ms of looper time, just past the 2 s splash delay, so the delayed start of
        // the next activity has run before its intent is read.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        if (next == null) throw new AssertionError("LauncherActivity started nothing");
        // Robolectric only records started activities. The recorded intent is built into a real
        // NavigationActivity here, so its extras are kept.
        ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next).setup();
        // About 1.5 s of mixed looper and real time lets the first screen's background loading
        // settle before tests touch it.
        idle(1500);
        return nav;
    }

    /** Starts the activity an intent names, as Android would. */
    public static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> type) {
        // Fails fast when the last tap started nothing or started a screen other than the expected
        // one, instead of building the wrong activity.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected an intent for " + type.getSimpleName() + ", got " + intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(500);
        return controller;
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android does. */
    public static void returnResult(Activity caller, Intent asked, Activity finished) {
        // Reads the code and data the finished activity set with setResult and delivers them to
        // the caller's onActivityResult for the original request intent.
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(300);
    }

    /** Brings the singleTask NavigationActivity back once the screen over it finishes, with any intent it sent. */
    public static void backTo(ActivityController<NavigationActivity> nav, Activity finished) {
        // Follows the platform's order: restart first, then every intent the finished screen sent
        // to NavigationActivity (drained until none are left), then resume. The activity therefore
        // sees the new intents before it is resumed.
        nav.restart();
        for (Intent i; (i = shadowOf(finished).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && NavigationActivity.class.getName().equals(i.getComponent().getClassName()))
                nav.newIntent(i);
        nav.resume();
    }

    /** On HOME's search form: opens the destination search, types the city and taps its suggestion. */
    public static void chooseDestination(NavigationActivity nav, String city) {
        nav.findViewById(R.id.hotel_search_layout).performClick();
        Intent asked = shadowOf(nav).getNextStartedActivity();
        DestinationSearchActivity destination = open(asked, DestinationSearchActivity.class).get();
        ((TextView) destination.findViewById(R.id.input_search)).setText(city);
        RecyclerView suggestions = destination.findViewById(R.id.list_view_search);
        // Suggestions load asynchronously, so this waits up to 5 s. Checking that the first row's
        // text begins with the city, and not only that rows exist, means rows for some other text
        // do not pass.
        waitUntil(city + " suggested", 5000,
                () -> suggestions.getChildCount() > 0 && texts(suggestions.getChildAt(0)).startsWith(city));
        suggestions.getChildAt(0).performClick();
        // Hands whatever result the suggestion tap set on DestinationSearchActivity back to nav
        // for the intent that opened it.
        returnResult(nav, asked, destination);
    }

    /** Taps HOME's Search and waits for the hotel list, priced. */
    public static RecyclerView searchHotels(NavigationActivity nav) {
        nav.findViewById(R.id.search_button).performClick();
        waitUntil("priced hotels", 15000, () -> {
            // The list is looked up again on every poll because it may not exist until results
            // arrive. The condition waits for the total text, so hotel rows without a price do not
            // count.
            RecyclerView hotels = nav.findViewById(R.id.hotel_list_recycler_view);
            return hotels != null && hotels.getChildCount() > 0 && texts(hotels).contains("Estimated grand total");
        });
        return nav.findViewById(R.id.hotel_list_recycler_view);
    }

    /** Runs the main looper for about ms milliseconds of clock time, letting background threads progress. */
    public static void idle(long ms) {
        // Each pass advances the looper 50 ms and sleeps 20 ms of real time. For example,
        // idle(500) runs 10 passes: 500 ms of looper time but only about 200 ms of real waiting
        // for background threads.
        for (long spent = 0; spent < ms; spent += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    /** Idles until the condition holds, failing after about timeoutMs. */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        for (long spent = 0; spent < timeoutMs; spent += 50) {
            // The condition is checked before each step, so one that already holds returns without
            // any idling.
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        // One last check after the final step, so a condition that became true during that step
        // still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens a side-menu entry by its tag (HOME, LOGIN, MYBLACKBOOK2, ...), as a tap on it does. */
    public static Fragment menu(NavigationActivity nav, String tag) {
        nav.resetMenuTag(tag);
        nav.selectLayout(tag);
        // Half a second of idling gives the fragment transaction time to commit before
        // content_frame is read.
        idle(500);
        return content(nav);
    }

    /**
     * A user who registered before (the test's own call to the backend stand-in) logs in on the LOGIN screen.
     * Returns once the app holds the logged-in user.
     */
    public static void signIn(NavigationActivity nav, String email, String password) throws IOException {
        register(email, password);
        logIn(nav, email, password);
    }

    /** Registers Ann Lee at the backend stand-in (the test's own call), as a user who signed up before. */
    public static void register(String email, String password) throws IOException {
        // The JSON is built by string concatenation, so the email and password given must not
        // contain quotes or backslashes.
        HttpURLConnection c = backend("POST", "/api/v1/users", null, "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}");
        // Only 201 counts as success; any other status fails the test at once.
        if (c.getResponseCode() != 201) throw new AssertionError("register at the backend: " + c.getResponseCode());
    }

    /** Opens REGISTER from the side menu and sends the form for Ann Lee. */
    public static void registerFromTheMenu(NavigationActivity nav, String email, String password) {
        menu(nav, "REGISTER");
        type(nav, R.id.first_name, "Ann");
        type(nav, R.id.last_name, "Lee");
        type(nav, R.id.email, email);
        type(nav, R.id.password, password);
        type(nav, R.id.confirm_password, password);
        nav.findViewById(R.id.register_button).performClick();
    }

    /** Logs in on the LOGIN screen and returns once the app holds the logged-in user. */
    public static void logIn(NavigationActivity nav, String email, String password) {
        menu(nav, "LOGIN");
        type(nav, R.id.email, email);
        type(nav, R.id.password, password);
        nav.findViewById(R.id.login_button).performClick();
        // Login counts as finished once the stored preference reports it. The extra second then
        // lets the screens that follow login finish drawing and showing their toasts.
        UserPreference user = new UserPreference(nav);
        waitUntil("login", 15000, user::getIsUserLoggedIn);
        idle(1000);
    }

    /** The test's own request to the backend stand-in, with the user's token and a JSON body where they are not null. */
    public static HttpURLConnection backend(String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestPririLinApplication.backend().port() + path).openConnection();
        c.setRequestMethod(method);
        // The session token travels in a header named token.
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Only the body is written here. HttpURLConnection sends the request when the caller
            // first asks for the response code or a stream.
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The body of the backend stand-in's answer to the request, failing on an error status. */
    public static String answer(String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = backend(method, path, token, json);
        // Any status of 300 or above fails the test before the body is read.
        if (c.getResponseCode() >= 300) throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Pays a booking's payment intent by card through Stripe, as the payment screen does (the test lets Stripe pay first); returns its id. */
    public static String pay(String clientSecret) {
        try {
            // Confirms the payment synchronously on the test thread with a fixed card number,
            // expiry and CVC. Any failure, from Stripe or from the network, becomes an
            // AssertionError that carries the cause.
            return new Stripe(null).confirmPaymentIntentSynchronous(PaymentIntentParams.createConfirmPaymentIntentWithSourceDataParams(
                    SourceParams.createCardParams(new Card("4242424242424242", 12, 2030, "123")), clientSecret, null), null).getId();
        } catch (Exception e) {
            throw new AssertionError("the payment failed", e);
        }
    }

    /** Types the text into the screen's field. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits for a MaterialDialog to show and returns it. */
    public static MaterialDialog materialDialog(String what) {
        // Matches only a MaterialDialog that is both the latest dialog and still showing, so an
        // earlier dismissed dialog does not end the wait.
        waitUntil(what, 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static Fragment content(NavigationActivity nav) {
        // Returns null when nothing has been placed in content_frame yet.
        return nav.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Draws the view into a PNG (real pixels under @GraphicsMode(NATIVE)). */
    public static void screenshot(View view, File png) throws IOException {
        // Math.max(1, ...) keeps an unmeasured view from asking for a zero width or height, which
        // createBitmap rejects. Such a view gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates the folder tree first. getAbsoluteFile lets getParentFile work even when png is
        // a bare relative file name.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the interrupt flag, so it is set again here for
            // callers to see.
            Thread.currentThread().interrupt();
        }
    }
}

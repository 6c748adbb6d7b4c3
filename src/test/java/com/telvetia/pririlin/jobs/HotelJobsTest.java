/*
 * Drives the hotel jobs end to end under Robolectric. Each test starts the navigation activity,
 * picks a destination, runs a search and reads the texts of the views it rendered, then checks the
 * local tables or the backend's stored profile. Screens that the app starts with an intent are
 * opened by hand from the intent the shadow recorded. Results go back to the caller through
 * AppDriver.returnResult. The helpers at the bottom stand in for a finger and a pair of eyes: they
 * tap tabs and clickable ancestors, and they walk view trees by id or by class name. Asserts
 * always follow an idle or a waitUntil, so that posted work and server replies have landed before
 * views are read.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.hotel.HotelLocalDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.calendar.CalendarActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.ImageSliderActivity;
import com.telvetia.pririlin.ui.home.hotel.hotellist.HotelListTabFragment;
import com.telvetia.pririlin.ui.home.occupancy.OccupancyActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The hotel jobs, run from the HOME screen as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

    @Test
    public void searchFromHomeWithDatesAndGuestsListsTheHotelsThatFit() {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Paris");
        // The dates are relative to today, so the picker is never asked for a past day. Check-in
        // is three days ahead and check-out two days after it.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 3);
        // The check-out date is a clone so that adding to it leaves the check-in date unchanged.
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 2);

        // Each date row starts the calendar screen. pickDate consumes that started intent, taps
        // the day and returns the result before the next row is clicked, so the two pickers never
        // overlap.
        nav.findViewById(R.id.date_checkin_layout).performClick();
        pickDate(nav, in);
        nav.findViewById(R.id.date_checkout_layout).performClick();
        pickDate(nav, out);
        nav.findViewById(R.id.rooms_seats_layout).performClick();
        // The occupancy screen is built from the recorded intent rather than launched for real.
        // returnResult later delivers its answer to nav as the result of that same intent.
        Intent asked = shadowOf(nav).getNextStartedActivity();
        OccupancyActivity occupancy = AppDriver.open(asked, OccupancyActivity.class).get();
        RecyclerView rooms = occupancy.findViewById(R.id.recycler_view);
        // The form is expected to read "Adults 3" after a single plus on the first room, so that
        // room starts at two adults.
        rooms.getChildAt(0).findViewById(R.id.adults_plus_icon).performClick();
        occupancy.findViewById(R.id.done_button).performClick();
        AppDriver.returnResult(nav, asked, occupancy);
        // The whole form is compared as one newline-joined string, the shape in which the expected
        // fragments below are written.
        String form = AppDriver.texts(AppDriver.content(nav).getView());
        assertTrue(form, form.contains("Paris, France\nCheck-in\n" + DateFormat.format("dd MMM yyyy", in) + "\nCheck-out\n" + DateFormat.format("dd MMM yyyy", out)));
        assertTrue(form, form.contains("Adults\n3\n"));

        RecyclerView hotels = AppDriver.searchHotels(nav);

        String list = AppDriver.texts(hotels);
        assertTrue(list, list.contains("Hôtel du Marais") && list.contains("Montmartre Artists Inn"));
        assertFalse("rooms for two only", list.contains("Bastille Budget Rooms"));
        // Splitting on the price label gives one more part than there are labels. So length - 1
        // counts the priced cards: "a$b$c" splits into 3 parts, which means 2 labels.
        assertEquals(list, 4, list.split("Estimated grand total \\$").length - 1);
        // The local hotels table holds the same four hotels, so the list shows exactly what was
        // stored.
        assertEquals(4, new HotelLocalDataSource(nav).getHotelSize()); // the hotels table
    }

    @Test
    public void scrollingLoadsEveryHotelAndFiltersNarrowAndSortTheList() {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Paris");
        RecyclerView hotels = AppDriver.searchHotels(nav);
        // Both numbers must reach seven: the adapter count, and the priced cards (eight parts when
        // split). This way the wait covers the second page being fetched and also drawn, not just
        // counted.
        AppDriver.waitUntil("the second result page", 15000, () -> hotels.getAdapter().getItemCount() == 7
                && AppDriver.texts(hotels).split("Estimated grand total").length == 8);

        TabLayout tabs = nav.findViewById(R.id.ns_tablayout);
        // Tabs are picked by their position in the strip. Index 3 holds the filter views read
        // next: the amenities grid, the sort spinner, the star toggles and the neighbourhoods.
        tab(tabs, 3);
        AppDriver.idle(2500); // the sort spinner listens two seconds after the tab opens
        GridView amenities = nav.findViewById(R.id.gv_amenitiesfilter);
        assertTrue(amenities.getAdapter().getCount() > 4);
        // When the child count equals the adapter count, every amenity cell is laid out, not only
        // those that fit a screen.
        assertEquals("every amenity shown", amenities.getAdapter().getCount(), amenities.getChildCount());
        ((Spinner) nav.findViewById(R.id.spinner_sort)).setSelection(1);
        // The five-star toggle drops the two hotels asserted absent below, which leaves five of
        // the seven.
        nav.findViewById(R.id.toggle_star_5).performClick();
        tab(tabs, 0);
        AppDriver.waitUntil("the filtered list", 15000, () -> hotels.getAdapter().getItemCount() == 5
                && AppDriver.texts(hotels).split("Estimated grand total").length == 6);

        String list = AppDriver.texts(hotels);
        assertFalse(list, list.contains("Opéra Grand Hotel") || list.contains("Rive Gauche Residence"));
        List<Integer> prices = new ArrayList<>();
        // Only lines that are wholly a dollar amount count as prices. Grand-total lines carry text
        // before the "$", so they fail the full-line match. "$" and "," are stripped before
        // parsing, so "$1,234" becomes 1234.
        for (String line : list.split("\n")) if (line.matches("\\$[0-9,]+")) prices.add(Integer.valueOf(line.replaceAll("[$,]", "")));
        List<Integer> sorted = new ArrayList<>(prices);
        // The sorted copy equals the shown order only if the list is ascending.
        Collections.sort(sorted);
        assertEquals(5, prices.size());
        assertEquals(sorted, prices);

        tab(tabs, 3); // a neighbourhood ticked narrows the search to its hotels
        RecyclerView areas = nav.findViewById(R.id.rv_neighbourhoods);
        // The row is found by its text and tapped on its label. tap climbs to the nearest
        // clickable ancestor when the label itself takes no clicks.
        for (int i = 0; i < areas.getChildCount(); i++)
            if (AppDriver.texts(areas.getChildAt(i)).contains("Le Marais")) tap(areas.getChildAt(i).findViewById(R.id.tv_neighbourhood));
        tab(tabs, 0);
        // After the neighbourhood is ticked, exactly three priced cards are expected: the ones
        // named next.
        AppDriver.waitUntil("the hotels of Le Marais", 15000, () -> hotels.getAdapter().getItemCount() == 3
                && AppDriver.texts(hotels).split("Estimated grand total").length == 4);
        list = AppDriver.texts(hotels);
        assertTrue(list, list.contains("Hôtel du Marais") && list.contains("Canal Saint-Martin Lofts") && list.contains("Bastille Budget Rooms"));
    }

    @Test
    public void tappingAHotelShowsItsPhotosDescriptionAmenitiesAndPricedRooms() {
        NavigationActivity nav = AppDriver.start().get();
        View detail = maraisInParis(nav);
        String shown = AppDriver.texts(detail);
        // "1 / 3" is the photo counter of the detail's pager. After one next it reads "2 / 3".
        assertTrue(shown, shown.contains("1 / 3\nHôtel du Marais\n12 Rue de Turenne, 75004 Paris"));
        assertTrue(shown, shown.contains("Boutique hotel in a 17th-century townhouse near the Place des Vosges."));
        assertTrue(shown, shown.contains("Amenities\nFree Wi-Fi\nBreakfast\nFitness centre"));
        assertTrue(shown, shown.contains("Classic Double - Room only\n$"));
        assertTrue(shown, shown.contains("Family Suite - Breakfast included\n$"));
        // the hotel's rating with its categories, then each provider's reviews (data.json's ratings)
        assertTrue(shown, shown.contains("4.5\nLocation\n5/5\nRooms\n4.5/5\n"));
        assertTrue(shown, shown.contains("TripAdvisor\n1460\nreviews\n#3 of 7 hotels in Paris\nLocation\n5/5\n") && shown.contains("TrustYou\nBased on 930 reviews\nLocation\n9.5/10\n"));
        detail.findViewById(R.id.nextBtn).performClick();
        // The idle lets the pager's page change settle before the counter is read.
        AppDriver.idle(300);
        assertTrue(AppDriver.texts(detail).contains("2 / 3"));

        // Back is sent as a key event to the activity, the path a hardware back key takes. The
        // wait then confirms that the list fragment is showing again.
        nav.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.waitUntil("the list again", 5000, () -> AppDriver.content(nav) instanceof HotelListTabFragment);
    }

    @Test
    public void theGalleryGoesThroughAHotelsPhotosWithNextAndPrevious() {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.chooseDestination(nav, "Lisbon");
        openHotel(nav, AppDriver.searchHotels(nav), "Chiado Terrace Hotel");
        View detail = AppDriver.content(nav).getView();
        // The detail's own pager is moved first, so the gallery can be checked to open on that
        // same photo rather than on the first.
        detail.findViewById(R.id.nextBtn).performClick(); // the detail's own photos, on photo 2
        AppDriver.idle(300);
        detail.findViewById(R.id.icon_gallery).performClick();
        // The controller is kept so the gallery can be paused and stopped at the end.
        ActivityController<ImageSliderActivity> galleryController = AppDriver.open(shadowOf(nav).getNextStartedActivity(), ImageSliderActivity.class);
        ImageSliderActivity gallery = galleryController.get();
        TextView number = gallery.findViewById(R.id.number);
        assertEquals("2 / 3", number.getText().toString());

        gallery.findViewById(R.id.previousBtn).performClick();
        AppDriver.idle(300);
        assertEquals("1 / 3", number.getText().toString());
        // Previous on photo 1 wraps round to 3 / 3. Next on the last photo wraps back to 1 / 3.
        gallery.findViewById(R.id.previousBtn).performClick();
        AppDriver.idle(300);
        assertEquals("3 / 3", number.getText().toString());
        gallery.findViewById(R.id.nextBtn).performClick();
        AppDriver.idle(300);
        assertEquals("1 / 3", number.getText().toString());
        galleryController.pause().stop(); // stopped, the viewer ends its auto-advance timer, which would post into later tests
    }

    @Test
    public void roomsAddedToCompareAreListedOnTheCompareTab() {
        NavigationActivity nav = AppDriver.start().get();
        View detail = maraisInParis(nav);
        // withId returns only shown views, in depth-first order, so indices 0 and 2 are the
        // compare buttons of the first and third visible room rows.
        List<View> compare = withId(detail, R.id.compare_view);
        compare.get(0).performClick();
        compare.get(2).performClick();
        AppDriver.idle(500);

        TabLayout tabs = detail.findViewById(R.id.ns_tablayout);
        // The compare tab's label carries the count, "2" above "Compare".
        assertTrue(AppDriver.texts(tabs), AppDriver.texts(tabs).contains("2\nCompare"));
        tab(tabs, 1);
        RecyclerView compared = detail.findViewById(R.id.compare_list_recycler_view);
        assertEquals(2, compared.getAdapter().getItemCount());
        String first = AppDriver.texts(compared);
        assertTrue(first, first.contains("Hôtel du Marais") && first.contains("Classic Double - Room only"));
        // The local compare table holds the same two rooms as the list.
        assertEquals(2, new CompareLocalDataSource(nav).getTotalRecords());
    }

    @Test
    public void theLastCompareCardShownFirstCanBeRemoved() {
        NavigationActivity nav = AppDriver.start().get();
        View detail = maraisInParis(nav);
        List<View> compare = withId(detail, R.id.compare_view);
        for (int i = 0; i < 3; i++) compare.get(i).performClick();
        AppDriver.idle(500);
        tab(detail.findViewById(R.id.ns_tablayout), 1);
        RecyclerView compared = detail.findViewById(R.id.compare_list_recycler_view);
        compared.scrollToPosition(2); // straight to the last card, the first two never shown
        AppDriver.idle(300);
        // After the scroll the last card is bound, so its view holder can be looked up at position
        // 2 below.
        assertTrue(AppDriver.texts(compared), AppDriver.texts(compared).contains("Family Suite - Room only"));

        // The toolbar's right button puts the compare list into edit mode. Only then does a card's
        // select area remove the card.
        nav.getToolbarRightBtn().performClick(); // Edit
        AppDriver.idle(300);
        tap(compared.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linear_select_hotel));
        AppDriver.idle(500);
        // The count drops from three to two both on screen and in the local table.
        assertEquals(2, compared.getAdapter().getItemCount());
        assertEquals(2, new CompareLocalDataSource(nav).getTotalRecords());
    }

    @Test
    public void aBookmarkedRoomIsListedOpensAgainAndCanBeRemoved() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Bookmarks are read back from the user's profile at the backend, so this test signs in
        // first and then returns to HOME to search.
        AppDriver.signIn(nav, "ann@example.com", "secret123");
        AppDriver.menu(nav, "HOME");
        View room = withId(maraisInParis(nav), R.id.bookmark_view).get(0);
        room.performClick();
        // The button's text turns to the ticked form once the bookmark is accepted. waitUntil
        // polls for up to ten seconds.
        AppDriver.waitUntil("the room bookmarked", 10000, () -> AppDriver.texts(room).equals("✓ Bookmark\n"));
        assertEquals(1, profile(nav).getAsJsonArray("bookmarks").size());

        Fragment bookmarks = AppDriver.menu(nav, "BOOKMARKS");
        AppDriver.waitUntil("the bookmark list", 5000, () -> AppDriver.texts(bookmarks.getView()).contains("Hôtel du Marais"));
        String listed = AppDriver.texts(bookmarks.getView());
        assertTrue(listed, listed.contains("Classic Double - Room only"));
        // The bookmark row's view button reopens the bookmarked room in the hotel detail.
        withId(bookmarks.getView(), R.id.view_room).get(0).performClick();
        AppDriver.waitUntil("the bookmarked room", 10000, () -> AppDriver.content(nav) instanceof HotelDetailTabFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Classic Double - Room only"));

        // Back leaves the detail for the bookmark list, where the delete buttons are.
        nav.onBackPressed();
        AppDriver.idle(1000);
        withId(AppDriver.content(nav).getView(), R.id.delete_bookmark).get(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil("the bookmark removed at the server", 10000, () -> profile(nav).getAsJsonArray("bookmarks").size() == 0);
        AppDriver.idle(500);
        assertFalse(AppDriver.texts(AppDriver.content(nav).getView()).contains("Hôtel du Marais"));
    }

    @Test
    public void chosenCurrencyIsSavedAtTheServerAndPricesShowInItOrInCoins() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret123");
        AppDriver.menu(nav, "HOME");
        // The symbol text may not be clickable itself. tap hands the click to its nearest
        // clickable ancestor, which opens the currency picker dialog.
        tap(nav.findViewById(R.id.currency_symbols)); // a finger on the "$"
        AppDriver.idle(1000);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search_currency)).setText("Euro");
        AppDriver.idle(300);
        RecyclerView currencies = picker.findViewById(R.id.gridview_recent);
        for (int i = 0; i < currencies.getChildCount(); i++)
            if (AppDriver.texts(currencies.getChildAt(i)).contains("Euro")) currencies.getChildAt(i).performClick();
        // The choice is saved on the user's profile as its code. The test reads that code from the
        // server rather than from the screen.
        AppDriver.waitUntil("the currency at the server", 10000, () -> "EUR".equals(profile(nav).get("currency_id").getAsString()));

        AppDriver.chooseDestination(nav, "Paris");
        String inEuro = AppDriver.texts(AppDriver.searchHotels(nav));
        // The list shows euro prices, with no dollar sign anywhere.
        assertTrue(inEuro, inEuro.contains("Hôtel du Marais\n€") && !inEuro.contains("$"));

        AppDriver.menu(nav, "HOME");
        nav.findViewById(R.id.bb_coin_frame).performClick();
        AppDriver.idle(300); // ButterKnife takes one tap a frame
        nav.findViewById(R.id.search_button).performClick();
        // The (?s) flag lets .* cross newlines. The match requires a line of digits alone right
        // after the hotel's name, which is a coin amount with no currency sign.
        AppDriver.waitUntil("prices in coins", 15000, () -> nav.findViewById(R.id.hotel_list_recycler_view) != null
                && AppDriver.texts(nav.findViewById(R.id.hotel_list_recycler_view)).matches("(?s).*Hôtel du Marais\n[0-9]+\n.*"));
        String inCoins = AppDriver.texts(nav.findViewById(R.id.hotel_list_recycler_view));
        assertFalse(inCoins, inCoins.contains("€"));
    }

    // ---- the HOME search form and the hotels found

    /** In the date picker a form opened, swipes to the month and taps the day. */
    static void pickDate(android.app.Activity nav, Calendar day) {
        // Must run right after a tap that started the calendar screen, because it takes the next
        // started intent from the shadow.
        Intent asked = shadowOf(nav).getNextStartedActivity();
        CalendarActivity picker = AppDriver.open(asked, CalendarActivity.class).get();
        ((CalendarView) picker.findViewById(R.id.calendar_view)).setDate(day.getTimeInMillis());
        AppDriver.idle(300);
        // The label is the full date in the form the day cells' descriptions use, for example
        // two-digit day, full month name, four-digit year.
        String label = DateFormat.format("dd MMMM yyyy", day).toString();
        // Month grids are found by their class's simple name. Each grid exposes its days as
        // virtual accessibility nodes whose id is the day of the month, as the lookup below uses.
        for (View month : views(picker.getWindow().getDecorView(), "SimpleMonthView")) {
            AccessibilityNodeProvider grid = month.getAccessibilityNodeProvider();
            AccessibilityNodeInfo cell = grid.createAccessibilityNodeInfo(day.get(Calendar.DAY_OF_MONTH));
            // Neighbouring months may also be laid out. A cell is taken only when its description
            // spells the whole target date and its month is on screen, so the same day number in
            // an adjacent month is skipped.
            if (cell != null && label.contentEquals(cell.getContentDescription()) && month.isShown()) {
                grid.performAction(day.get(Calendar.DAY_OF_MONTH), AccessibilityNodeInfo.ACTION_CLICK, null);
                break;
            }
        }
        // Choosing a day finishes the picker. If no cell matched, the picker stays open and this
        // assert fails, naming the label.
        assertTrue("picked " + label, picker.isFinishing());
        AppDriver.returnResult(nav, asked, picker);
    }

    /** Searches Paris and opens Hôtel du Marais; returns its detail screen. */
    private static View maraisInParis(NavigationActivity nav) {
        AppDriver.chooseDestination(nav, "Paris");
        openHotel(nav, AppDriver.searchHotels(nav), "Hôtel du Marais");
        return AppDriver.content(nav).getView();
    }

    /**
     * Only laid-out cards are searched, so the hotel must be on screen; the first card naming it
     * is clicked. The wait needs both the detail fragment and its price text, so the rooms have
     * been priced before it returns.
     */
    public static void openHotel(NavigationActivity nav, RecyclerView hotels, String name) {
        for (int i = 0; i < hotels.getChildCount(); i++)
            if (AppDriver.texts(hotels.getChildAt(i)).contains(name)) {
                hotels.getChildAt(i).performClick();
                break;
            }
        AppDriver.waitUntil(name, 10000, () -> AppDriver.content(nav) instanceof HotelDetailTabFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Estimated grand total"));
    }

    /** The signed-in user's profile as the backend holds it. */
    private static JsonObject profile(NavigationActivity nav) {
        try {
            // Reads the profile with the stored access token. An IOException becomes an
            // AssertionError, so callers inside waitUntil lambdas need no checked exception.
            return JsonParser.parseString(AppDriver.answer("GET", "/api/v1/profile", new UserPreference(nav).getUser().getAccessToken(), null))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap on the view: the nearest view under it that takes taps gets it. */
    private static void tap(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v != null) v.performClick();
        AppDriver.idle(300);
    }

    private static void tab(TabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        AppDriver.idle(500);
    }

    private static List<View> withId(View v, int id) {
        List<View> found = new ArrayList<>();
        // The shown check skips hidden copies, such as rows on pages that are not displayed.
        // Matches come in pre-order, parents before children.
        if (v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(withId(((ViewGroup) v).getChildAt(i), id));
        return found;
    }

    private static List<View> views(View v, String simpleName) {
        List<View> found = new ArrayList<>();
        // Matching by simple name needs no reference to the class itself. Unlike withId, hidden
        // views are included, which is why pickDate checks isShown itself.
        if (v.getClass().getSimpleName().equals(simpleName)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(views(((ViewGroup) v).getChildAt(i), simpleName));
        return found;
    }
}

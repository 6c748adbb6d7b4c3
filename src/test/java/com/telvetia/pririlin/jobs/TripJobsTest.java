/*
 * Runs the trip features of the app end to end under Robolectric, as a user would tap through
 * them. Most tests start the navigation screen through AppDriver and sign in. They then seed a
 * trip, itinerary places or a paid hotel booking with their own calls to the backend. Next they
 * walk trip home, the trip forms, attractions, maps, itinerary and hotel screens, and check shown
 * text, started intents, written files and what the backend or local storage now holds. The
 * helpers at the bottom build the seed JSON, open screens in the order the app starts them, and
 * find tabs, action rows and dialogs by their text. Many steps follow one order: empty the queue
 * of started intents, tap, pause and stop the calling screen, then open the single new intent.
 * This makes sure the screen under test is the one that tap started.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ashokvarma.gander.internal.data.GanderDatabase;
import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.HotelTripInfoActivity;
import com.telvetia.pririlin.ui.trips.HotelTripInformationFragment;
import com.telvetia.pririlin.ui.trips.MyTripActivity_db_fragment;
import com.telvetia.pririlin.ui.trips.PrintPreviewTransaparentActiivity;
import com.telvetia.pririlin.ui.trips.TripsFragment1;
import com.telvetia.pririlin.ui.trips.attractions.AttractionScreen;
import com.telvetia.pririlin.ui.trips.attractions.PlacesActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTripsLoggedOut;
import com.telvetia.pririlin.ui.trips.createTripsModule.DestinationAutoSuggestActivity;
import com.telvetia.pririlin.ui.trips.itinerary.MyItineraryActivity;
import com.telvetia.pririlin.ui.trips.mapItinearyattractions.MapItineraryAttractionClusterActivity;
import com.telvetia.pririlin.ui.trips.mapattractions.MapAttractionClusterActivity;
import com.telvetia.pririlin.workmanager.CentralizedNotification;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The trip jobs, run from the side menu and the trip home as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * The account every signed-in test uses. PhoneCalendar also returns it as the owner of its one
     * calendar row.
     */
    private static final String EMAIL = "ann@example.com";

    /**
     * Trip home for a trip seeded at the backend with two cities: the countdown, the action row,
     * one tab per city, and each city's weather and climate block.
     */
    @Test
    public void tripHomeShowsTheActiveTripWithCityTabsCountdownWeatherAndActions() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        // Starting ten days out keeps the countdown in the "begins in" form, with both day and
        // hour units on screen.
        tripAtBackend(nav, "Summer in Europe", LocalDate.now().plusDays(10), LocalDate.now().plusDays(14), "101", "102");

        TripsFragment1 home = tripHome(nav);
        // The weather arrives after trip home is first shown. Until a temperature with °C appears,
        // the screen text is incomplete.
        AppDriver.waitUntil("the weather", 10000, () -> AppDriver.texts(home.getView()).contains("°C"));
        String shown = AppDriver.texts(home.getView());
        assertTrue(shown, shown.contains("Summer in Europe begins in"));
        // The (?s) flag lets . match newlines, so the regex finds the hour unit on its own line
        // anywhere in the screen text.
        assertTrue(shown, shown.contains("Days\n") && shown.matches("(?s).*\nHours?\n.*")); // "Hour" when one hour is left
        assertTrue(shown, shown.contains("Hotel\nAttractions\nMeetings\n"));
        TabLayout cities = home.getView().findViewById(R.id.city_tab_layout);
        assertEquals(2, cities.getTabCount());
        assertEquals("Paris", cities.getTabAt(0).getText().toString());
        // Each city's climate block starts with "days", then the selected city's name, so this
        // line proves Paris is the tab shown first.
        assertTrue(shown, shown.contains("days\nParis\n"));

        // Clicking the tab's own view goes through the same path as a user's tap, not just
        // TabLayout.select.
        cities.getTabAt(1).view.performClick();
        // Selecting Rome must swap the climate block's city name from Paris to Rome.
        AppDriver.waitUntil("Rome's climate", 10000, () -> AppDriver.texts(home.getView()).contains("days\nRome\n"));

        // Leaving through HOME and coming back builds a new TripsFragment1. The next wait checks
        // that this fresh instance fills its weather. The regex asks for the city, a time made of
        // digits and colons, then a temperature that may be negative.
        AppDriver.menu(nav, "HOME");
        TripsFragment1 again = tripHome(nav); // opened a second time, the city's weather is fetched again
        AppDriver.waitUntil("the weather again", 10000,
                () -> AppDriver.texts(again.getView()).matches("(?s).*days\n(Paris|Rome)\n[0-9:]+\n-?[0-9]+°C\n.*"));
    }

    /**
     * Creates a trip through the signed-in form, checks it on trip home and at the backend,
     * renames it and adds a third city, then checks the all-trips list.
     */
    @Test
    public void createATripWithTwoCitiesEditItAndSeeItOnTripHomeAndInAllTrips() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        // newTripForm signs in and opens CreateTrips through the "No trip found" dialog, so the
        // account has no trip before this one.
        ActivityController<CreateTrips> createController = newTripForm(navController);
        CreateTrips create = createController.get();
        ((EditText) create.findViewById(R.id.trip_name)).setText("Summer in Europe");
        // Cities become tabs in the order they are added: Paris first, Rome second.
        addCity(createController, R.id.add_more_destination, "Paris");
        addCity(createController, R.id.add_more_destination, "Rome");
        create.findViewById(R.id.search_button).performClick();
        // The form finishes itself once the save succeeds. backTo then brings the navigation
        // screen forward again.
        AppDriver.waitUntil("trip saved", 10000, create::isFinishing);
        AppDriver.backTo(navController, create);
        AppDriver.waitUntil("trip home", 10000, () -> AppDriver.content(nav) instanceof TripsFragment1);
        AppDriver.idle(1000);

        View home = AppDriver.content(nav).getView();
        assertTrue(AppDriver.texts(home), AppDriver.texts(home).contains("Summer in Europe begins in"));
        TabLayout cities = home.findViewById(R.id.city_tab_layout);
        assertEquals("Paris", cities.getTabAt(0).getText().toString());
        assertEquals("Rome", cities.getTabAt(1).getText().toString());
        // backendTrips sends an empty change list. The backend's answer carries the stored trips
        // and their city names.
        String atBackend = backendTrips(nav);
        assertTrue(atBackend, atBackend.contains("\"name\":\"Summer in Europe\"") && atBackend.contains("\"name\":\"Rome\""));

        // Empties the started-intent queue, so the next intent taken after the edit tap is the
        // edit form itself.
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        home.findViewById(R.id.edit_trip).performClick();
        // The navigation screen is paused and stopped before the form opens, as when Android
        // covers it with a new activity.
        navController.pause().stop();
        ActivityController<CreateTrips> editController = AppDriver.open(shadowOf(nav).getNextStartedActivity(), CreateTrips.class);
        CreateTrips edit = editController.get();
        ((EditText) edit.findViewById(R.id.trip_name)).setText("Paris, Rome and Lisbon");
        // Lisbon is appended after Paris and Rome, which is why trip home later shows three city
        // tabs.
        addCity(editController, R.id.add_more_destination, "Lisbon");
        edit.findViewById(R.id.search_button).performClick();
        AppDriver.waitUntil("trip updated", 10000, edit::isFinishing);
        AppDriver.backTo(navController, edit);
        AppDriver.waitUntil("the new name on trip home", 10000,
                () -> AppDriver.texts(AppDriver.content(nav).getView()).contains("Paris, Rome and Lisbon begins in"));
        assertEquals(3, ((TabLayout) AppDriver.content(nav).getView().findViewById(R.id.city_tab_layout)).getTabCount());
        assertTrue(backendTrips(nav).contains("\"name\":\"Lisbon\""));

        // The toolbar's right text button switches the content to MyTripActivity_db_fragment. That
        // list shows each trip's name and then its cities joined by " - ".
        nav.findViewById(R.id.toolbar_rightbtn_text).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.content(nav) instanceof MyTripActivity_db_fragment);
        String all = AppDriver.texts(AppDriver.content(nav).getView());
        assertTrue(all, all.contains("Paris, Rome and Lisbon\nParis - Rome - Lisbon\n"));
    }

    /**
     * A name alone is not enough to save: the save button stays off and the form stays open.
     */
    @Test
    public void aNewTripWithANameButNoDestinationCannotBeSaved() throws Exception {
        CreateTrips create = newTripForm(AppDriver.start()).get();
        ((EditText) create.findViewById(R.id.trip_name)).setText("Summer in Europe");

        View save = create.findViewById(R.id.search_button);
        assertEquals("Create trip", ((TextView) save).getText().toString());
        // A real down and up pair goes through the view's touch handling. A disabled view does not
        // turn that into a click, while performClick would call the listener anyway.
        long now = SystemClock.uptimeMillis();
        save.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, save.getWidth() / 2f, save.getHeight() / 2f, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, save.getWidth() / 2f, save.getHeight() / 2f, 0));
        AppDriver.idle(500);
        assertFalse(save.isEnabled());
        assertFalse(create.isFinishing());
    }

    /**
     * Logged-out planning: two cities and a name saved on the device only. Trip home then shows
     * the trip without any account.
     */
    @Test
    public void planATripWithoutAnAccountOpensTheTutorialTripHome() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        ActivityController<CreateTripsLoggedOut> planController = planForm(navController);
        CreateTripsLoggedOut plan = planController.get();
        // The logged-out form's add-destination row has its own id, add_more_destination_layout,
        // unlike CreateTrips.
        addCity(planController, R.id.add_more_destination_layout, "Barcelona");
        addCity(planController, R.id.add_more_destination_layout, "New York");
        ((EditText) plan.findViewById(R.id.trip_name)).setText("Barcelona and New York");
        plan.findViewById(R.id.search_button).performClick();
        AppDriver.waitUntil("trip saved", 10000, plan::isFinishing);
        AppDriver.backTo(navController, plan);
        AppDriver.waitUntil("trip home", 10000, () -> AppDriver.content(nav) instanceof TripsFragment1);
        AppDriver.idle(1000);

        String home = AppDriver.texts(AppDriver.content(nav).getView());
        assertTrue(home, home.contains("Barcelona and New York begins in") && home.contains("days\nBarcelona\n"));
        TabLayout cities = AppDriver.content(nav).getView().findViewById(R.id.city_tab_layout);
        assertEquals("New York", cities.getTabAt(1).getText().toString());
        // Anonymous trips are marked in AppContext with an expiry date. LocalDate.parse needs that
        // date stored in the ISO yyyy-MM-dd form, and it must lie after today.
        AppContext settings = new AppContext(nav);
        assertTrue(settings.isAnonymousTripCreated());
        assertTrue(LocalDate.parse(settings.getAnonymousTripExpireDate()).isAfter(LocalDate.now()));
        // The unsent anonymous change list is kept as a JSON string in UserPreference. The trip's
        // name appears in it as a quoted field.
        assertTrue(new UserPreference(nav).getAnonymousTripChangesList().contains("\"name\":\"Barcelona and New York\""));
        assertFalse(new UserPreference(nav).getIsUserLoggedIn());
    }

    /**
     * Logged-out planning with dates: the tutorial is skipped, one date picker takes the start and
     * then the end, and the saved change carries the start in ISO form.
     */
    @Test
    public void planATripWithoutAnAccountAfterSkippingTheTutorialTakesAStartInLessThan16DaysThenTheEndAndSaves() throws Exception {
        ActivityController<CreateTripsLoggedOut> planController = planForm(AppDriver.start());
        CreateTripsLoggedOut plan = planController.get();
        plan.findViewById(R.id.skipBtn).performClick(); // the tutorial's overlay covers the dates until skipped
        addCity(planController, R.id.add_more_destination_layout, "Rome");
        // Start five days ahead and end eight days ahead, so the start is under sixteen days away,
        // as the test name asks.
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 5);
        end.add(Calendar.DAY_OF_MONTH, 8);
        // A single tap on the start field opens the picker. HotelJobsTest.pickDate is then called
        // twice, first for the start and then for the end.
        plan.findViewById(R.id.start_date_layout).performClick();
        HotelJobsTest.pickDate(plan, start);
        HotelJobsTest.pickDate(plan, end);
        // Both fields show the chosen days as "dd MMM yyyy", for example a start on the 7th of
        // March shows "07 Mar" and the year.
        assertEquals(DateFormat.format("dd MMM yyyy", start).toString(), ((TextView) plan.findViewById(R.id.start_date)).getText().toString());
        assertEquals(DateFormat.format("dd MMM yyyy", end).toString(), ((TextView) plan.findViewById(R.id.end_date)).getText().toString());
        assertTrue(plan.findViewById(R.id.trip_name).isEnabled()); // the name stays open to typing once skipped
        AppDriver.type(plan, R.id.trip_name, "Rome in spring");
        View save = plan.findViewById(R.id.search_button);
        assertTrue(save.isShown() && save.isEnabled());
        save.performClick();
        AppDriver.waitUntil("trip saved", 10000, plan::isFinishing);
        String saved = new UserPreference(plan).getAnonymousTripChangesList();
        // The saved change stores the start as yyyy-MM-dd, the same text LocalDate prints.
        assertTrue(saved, saved.contains("\"name\":\"Rome in spring\"") && saved.contains(DateFormat.format("yyyy-MM-dd", start).toString()));
    }

    /**
     * Deleting the only trip from trip home removes it at the backend and from the local trip city
     * store, and shows the home screen.
     */
    @Test
    public void deleteTripFromTripHome() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        // A single-city trip, so deleting it leaves the account with no trips.
        tripAtBackend(nav, "Weekend in Lisbon", LocalDate.now().plusDays(3), LocalDate.now().plusDays(5), "103");
        TripsFragment1 home = tripHome(nav);

        home.getView().findViewById(R.id.delete_trip).performClick();
        ((MaterialDialog) dialog("Delete this trip?")).getActionButton(DialogAction.POSITIVE).performClick();
        // After the delete, the navigation content switches to HomeFragment rather than staying on
        // trip home.
        AppDriver.waitUntil("home after the delete", 10000, () -> AppDriver.content(nav) instanceof HomeFragment);

        String atBackend = backendTrips(nav);
        // The backend answer lists no trips and reports trip1's slug as deleted.
        assertTrue(atBackend, atBackend.contains("\"trips\":[]") && atBackend.contains("\"deleted_trip_slugs\":[\"trip1\"]"));
        List<TripCity> left = new ArrayList<>();
        // The list is read right after getAllTripDB returns. The zero count therefore covers the
        // cities the callback delivered by then.
        new TripCitiesLocalDataSource(nav).getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            public void onCitiesLoaded(List<TripCity> cities) { left.addAll(cities); }
            public void onDataNotAvailable() { }
        });
        assertEquals(0, left.size());
    }

    /**
     * Attractions for a two-city trip: the list, the map pin that opens a place's page, a search
     * narrowed to one place, and adding that place to the itinerary at the backend.
     */
    @Test
    public void browseSearchAndMapTheCitysAttractionsAndAddOneToTheItinerary() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate start = LocalDate.now().plusDays(10);
        tripAtBackend(nav, "Summer in Europe", start, start.plusDays(4), "101", "102");
        AttractionScreen attractions = attractions(navController);
        RecyclerView list = attractions.findViewById(R.id.attractionList);
        String shown = AppDriver.texts(list);
        // Each row's text is the name, then an address, then the row's ADD label. The Louvre row
        // comes before the Eiffel Tower.
        assertTrue(shown, shown.startsWith("Louvre Museum\nRue de Rivoli, 75001 Paris\nADD\nEiffel Tower\n"));

        attractions.findViewById(R.id.map_btn).performClick();
        MapAttractionClusterActivity map = AppDriver.open(shadowOf(attractions).getNextStartedActivity(), MapAttractionClusterActivity.class).get();
        // The map's pins appear after the attractions load. MapJobsTest.pin returns null until a
        // pin with that title is on screen.
        AppDriver.waitUntil("the attractions on the map", 10000, () -> MapJobsTest.pin(map.getWindow().getDecorView(), "Eiffel Tower") != null);
        MapJobsTest.pin(map.getWindow().getDecorView(), "Eiffel Tower").performClick();
        AppDriver.waitUntil("the place's page", 10000, () -> shadowOf(map).peekNextStartedActivity() != null); // after the place's own fetch
        // The place's page shows the name, address, opening hours, phone and description, in that
        // order.
        PlacesActivity place = AppDriver.open(shadowOf(map).getNextStartedActivity(), PlacesActivity.class).get();
        String page = AppDriver.texts(place.getWindow().getDecorView());
        assertTrue(page, page.contains("Eiffel Tower\nChamp de Mars, 75007 Paris\n09:30-23:45\n+33 892 70 12 39\nWrought-iron lattice tower on the Champ de Mars.\n"));

        // Tapping the collapsed search row must open the expanded search layout before the box can
        // take text.
        attractions.findViewById(R.id.searchLayout).performClick();
        assertEquals(View.VISIBLE, attractions.findViewById(R.id.searchExpandedLayout).getVisibility());
        ((EditText) attractions.findViewById(R.id.searchBox)).setText("tower");
        attractions.findViewById(R.id.searchButton).performClick();
        // In search results the second line is the distance from the city centre rather than the
        // address, and only one row matches "tower".
        AppDriver.waitUntil("the search results", 10000, () -> AppDriver.texts(list).equals("Eiffel Tower\n4.3 km from the centre of Paris\nADD\n"));

        // findViewById on the first child reaches that row's own add button, so the one search
        // result is added.
        list.getChildAt(0).findViewById(R.id.add_To_itenerary_image).performClick();
        AppDriver.idle(300);
        // The choose_dates button in the dialog that just opened places the attraction on the
        // trip's first day.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_dates).performClick();
        // The day label is the day of the month, a newline, then the short month in upper case.
        // For example, a start on 5 March gives "5\nMAR".
        String day = start.getDayOfMonth() + "\n" + start.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
        AppDriver.waitUntil("the day on the attraction", 10000, () -> AppDriver.texts(list).contains("Eiffel Tower\nChamp de Mars, 75007 Paris\n" + day + "\n"));
        // backendTrips throws IOException, which a wait condition cannot throw, so it is wrapped
        // in an AssertionError.
        AppDriver.waitUntil("the itinerary at the backend", 10000, () -> {
            try {
                // The backend's first itinerary day must be the trip's start date, printed by
                // LocalDate in ISO form, and it must hold an element.
                return backendTrips(nav).contains("\"itinerary_days\":[{\"date\":\"" + start + "\",\"itinerary_elements\":[{");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(backendTrips(nav).contains("\"itinerary_element_name\":\"Eiffel Tower\""));
    }

    /** Rome's attractions list shows the Colosseum's picture from the backend. Three of Rome's four places lie close together: its attractions map shows them as one cluster beside Villa Borghese's pin; the Colosseum's pin, once the cluster opens, shows each of its pages. */
    @Test
    public void mapTheAttractionsOfACityWhosePlacesClusterTogether() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate start = LocalDate.now().plusDays(10);
        // A trip with Rome as its only city, so the attractions list and map show only Rome's
        // places.
        tripAtBackend(nav, "Rome", start, start.plusDays(3), "102");
        AttractionScreen attractions = attractions(navController);
        AppDriver.waitUntil("Rome's attractions", 10000, () -> AppDriver.texts(attractions.findViewById(R.id.attractionList)).startsWith("Colosseum\n"));
        // findViewById on the list returns the first matching descendant, which is the image in
        // the Colosseum's row.
        ImageView picture = attractions.findViewById(R.id.attractionList).findViewById(R.id.place_images);
        AppDriver.waitUntil("the Colosseum's picture from the backend", 10000, () -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")); // not the grey placeholder

        attractions.findViewById(R.id.map_btn).performClick();
        MapAttractionClusterActivity map = AppDriver.open(shadowOf(attractions).getNextStartedActivity(), MapAttractionClusterActivity.class).get();
        View shown = map.getWindow().getDecorView();
        // Cluster pins are titled "Cluster:" followed by the number of places they group.
        AppDriver.waitUntil("Rome's cluster and pin on the map", 10000, () -> MapJobsTest.pin(shown, "Cluster:3") != null && MapJobsTest.pin(shown, "Villa Borghese") != null);

        // Tapping the cluster opens it so its three places get their own pins.
        MapJobsTest.pin(shown, "Cluster:3").performClick();
        AppDriver.waitUntil("the Colosseum's own pin", 10000, () -> MapJobsTest.pin(shown, "Colosseum") != null);
        MapJobsTest.pin(shown, "Colosseum").performClick();
        AppDriver.waitUntil("the Colosseum's page", 10000, () -> shadowOf(map).peekNextStartedActivity() != null);
        // The place page's pager holds the place's media, one page each.
        ViewPager pages = AppDriver.open(shadowOf(map).getNextStartedActivity(), PlacesActivity.class).get().findViewById(R.id.place_images_pager);
        // its video, then its photo: each page loads and puts its progress bar away
        AppDriver.waitUntil("both pages loaded", 10000, () -> pages.getChildCount() == 2 && pages.getChildAt(0).findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && pages.getChildAt(1).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** The trip home's itinerary map, all cities: Rome's three places of a day group into one cluster beside Paris's Louvre. */
    @Test
    public void mapTheItineraryWhosePlacesOfADayClusterTogether() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate start = LocalDate.now().plusDays(10);
        tripAtBackend(nav, "Summer in Europe", start, start.plusDays(4), "101", "102");
        // Paris's Louvre on the first day, Rome's Colosseum, Pantheon and Trevi Fountain on the third
        backend(nav, "{\"trip_changes\":[" + plannedPlace("trip1-101", "5001", start, 0) + "," + plannedPlace("trip1-102", "5101", start.plusDays(2), 0) + ","
                + plannedPlace("trip1-102", "5102", start.plusDays(2), 1) + "," + plannedPlace("trip1-102", "5103", start.plusDays(2), 2) + "]}");
        // fromTripHome taps the itinerary map button on trip home and opens the map of all cities'
        // planned places.
        View shown = fromTripHome(navController, R.id.map_itinerary_button_layout, MapItineraryAttractionClusterActivity.class).getWindow().getDecorView();
        AppDriver.waitUntil("Rome's cluster and the Louvre on the map", 10000, () -> MapJobsTest.pin(shown, "Cluster:3") != null && MapJobsTest.pin(shown, "Louvre Museum") != null);
    }

    /**
     * Itinerary with one place planned on the second day: five day tabs, an empty first day, the
     * place on day two, and the plan mailed through a chooser.
     */
    @Test
    public void itineraryShowsEachDaysPlacesAndMailsThePlan() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate start = LocalDate.now().plusDays(10);
        tripAtBackend(nav, "Summer in Europe", start, start.plusDays(4), "101", "102");
        // The Louvre is placed in Paris on the trip's second day, at position zero.
        backend(nav, "{\"trip_changes\":[" + plannedPlace("trip1-101", "5001", start.plusDays(1), 0) + "]}");
        MyItineraryActivity itinerary = itinerary(navController);
        TabLayout days = itinerary.findViewById(R.id.itinerary_tabs);
        // A trip from start to start plus four days covers five days, one tab per day, counted
        // from "Day 1".
        assertEquals(5, days.getTabCount());
        assertEquals("Day 1", days.getTabAt(0).getText().toString());
        // Day one has no places, so the empty-itinerary layout shows.
        assertEquals(View.VISIBLE, itinerary.findViewById(R.id.layout_no_itinerary).getVisibility());

        days.getTabAt(1).view.performClick();
        AppDriver.idle(500);
        String dayTwo = AppDriver.texts(itinerary.findViewById(R.id.recycler_itinerary));
        assertTrue(dayTwo, dayTwo.contains("Louvre Museum\n"));
        // Once a day has places, the empty-itinerary layout is hidden.
        assertEquals(View.GONE, itinerary.findViewById(R.id.layout_no_itinerary).getVisibility());

        // The toolbar's right button starts a chooser. The mail intent itself sits in the
        // chooser's EXTRA_INTENT.
        itinerary.findViewById(R.id.toolbar_right_btn).performClick();
        Intent chooser = shadowOf(itinerary).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("MyPririLin trip to Summer in Europe", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body names each day as "Day N, " and lists each place as "* name (city)".
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Day 2, ") && mail.getStringExtra(Intent.EXTRA_TEXT).contains("* Louvre Museum (Paris)"));
    }

    /**
     * The hotel row in the itinerary opens HotelTripInfoActivity for the trip's Paris booking,
     * with its booking reference.
     */
    @Test
    public void itinerarysHotelRowOpensTheTripsHotelWithItsBooking() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        // Returns the booking id that the backend gave, which the hotel screen must show.
        String booking = signedInWithAHotelBookedInATrip(nav, LocalDate.now().plusDays(10));
        MyItineraryActivity itinerary = itinerary(navController);
        ((RecyclerView) itinerary.findViewById(R.id.recycler_itinerary)).getChildAt(0).findViewById(R.id.layout_view_hotel).performClick();
        // The hotel screen is the intent that the row tap started on the itinerary screen.
        HotelTripInfoActivity hotel = AppDriver.open(shadowOf(itinerary).getNextStartedActivity(), HotelTripInfoActivity.class).get();
        String shown = AppDriver.texts(hotel.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Hôtel du Marais\n") && shown.contains(booking + "\n"));
    }

    /**
     * The Paris booking's "Add to calendar" tab, with the file option, writes an all-day event to
     * an .ics file under the app's external files.
     */
    @Test
    public void hotelInTheTripWritesTheBookingsDatesToItsCalendarFile() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        LocalDate start = LocalDate.now().plusDays(10);
        signedInWithAHotelBookedInATrip(nav, start);
        tripHome(nav);
        // action taps the trip home action row whose whole text is "Hotel", and the content
        // switches to the trip's hotel fragment.
        action(nav, "Hotel");
        AppDriver.waitUntil("the booking", 10000, () -> AppDriver.content(nav) instanceof HotelTripInformationFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Hôtel du Marais"));

        // tab searches the whole view tree for a tab whose text contains the label, so the tab
        // strip's position does not matter.
        tab(AppDriver.content(nav).getView(), "Add to calendar").view.performClick();
        AppDriver.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_outlook).performClick();
        // The file sits in Notes under the external files dir. Its name is the hotel's name
        // followed straight by "booking.ics".
        String ics = new String(java.nio.file.Files.readAllBytes(new File(nav.getExternalFilesDir(null), "Notes/Hôtel du Maraisbooking.ics").toPath()));
        // Dates appear in compact yyyyMMdd form, made by stripping the dashes from LocalDate's
        // text. With check-in on start and check-out on start plus two, DTEND is start plus three.
        assertTrue(ics, ics.contains("DTSTART;VALUE=DATE:" + start.toString().replace("-", "")) // the event ends the day after check-out
                && ics.contains("DTEND;VALUE=DATE:" + start.plusDays(3).toString().replace("-", "")));
    }

    /**
     * The same tab with the phone calendar option inserts an event into the calendar provider,
     * using the device's own time zone.
     */
    @Test
    public void hotelInTheTripGoesToThePhonesCalendarInTheDevicesZone() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        signedInWithAHotelBookedInATrip(nav, LocalDate.now().plusDays(10));
        tripHome(nav);
        action(nav, "Hotel");
        AppDriver.waitUntil("the booking", 10000, () -> AppDriver.content(nav) instanceof HotelTripInformationFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Hôtel du Marais"));
        // Registering PhoneCalendar under the calendar authority sends the app's calendar queries
        // and inserts to it, so its events list can be read afterwards.
        PhoneCalendar calendar = org.robolectric.Robolectric.buildContentProvider(PhoneCalendar.class).create("com.android.calendar").get();
        // Both calendar permissions are granted before the tap, so the insert can proceed without
        // a permission prompt.
        shadowOf(nav.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        tab(AppDriver.content(nav).getView(), "Add to calendar").view.performClick();
        AppDriver.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_to_calendar).performClick();
        AppDriver.idle(300);
        // The event's zone must be the device default's id, not the city's.
        assertEquals(java.util.TimeZone.getDefault().getID(), calendar.events.get(0).getAsString(android.provider.CalendarContract.Events.EVENT_TIMEZONE));
    }

    /**
     * The calendar choice dialog must survive a configuration change of the hotel screen.
     */
    @Test
    public void tripsHotelTurnedWhileItsCalendarChoiceShowsShowsItAgain() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        signedInWithAHotelBookedInATrip(navController.get(), LocalDate.now().plusDays(10));
        MyItineraryActivity itinerary = itinerary(navController);
        ((RecyclerView) itinerary.findViewById(R.id.recycler_itinerary)).getChildAt(0).findViewById(R.id.layout_view_hotel).performClick();
        // The controller is kept so the activity can be recreated as on rotation.
        ActivityController<HotelTripInfoActivity> hotel = AppDriver.open(shadowOf(itinerary).getNextStartedActivity(), HotelTripInfoActivity.class);
        tab(hotel.get().getWindow().getDecorView(), "Add to calendar").view.performClick();
        AppDriver.idle(300);

        hotel.recreate(); // the phone is turned
        AppDriver.idle(300);
        // After recreation, the latest dialog is showing again and is the calendar choice, since
        // it holds the phone calendar button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_to_calendar) != null);
    }

    /**
     * Trip home's hotel shows the booking with room, status and total. Declining to book Rome
     * returns to Paris's tab. Cancelling starts a mail to support with the booking's details.
     */
    @Test
    public void hotelInTheTripShowsTheBookingAndCancelsItByMailToSupport() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        LocalDate start = LocalDate.now().plusDays(10);
        String booking = signedInWithAHotelBookedInATrip(nav, start);
        // The total is built the way the screen shows it: a dollar sign before the backend's
        // localized paid amount for the first upcoming booking.
        String total = "$" + json(call(nav, "GET", "/api/v1/get_bookings", null)).getAsJsonArray("upcoming_bookings").get(0)
                .getAsJsonObject().get("localized_cash_paid").getAsString(); // the backend's answer: Friday and Saturday nights cost more
        tripHome(nav);

        action(nav, "Hotel");
        AppDriver.waitUntil("the trip's hotel", 10000, () -> AppDriver.content(nav) instanceof HotelTripInformationFragment);
        View hotel = AppDriver.content(nav).getView();
        AppDriver.waitUntil("the booking", 10000, () -> AppDriver.texts(hotel).contains("Hôtel du Marais"));
        String shown = AppDriver.texts(hotel);
        assertTrue(shown, shown.contains("Hôtel du Marais\n") && shown.contains("Confirmed\n") && shown.contains(booking + "\n"));
        assertTrue(shown, shown.contains("Classic Double - Room only\n") && shown.contains("Grand total:\n" + total + "\n"));

        ((TabLayout) hotel.findViewById(R.id.city_tab_layout)).getTabAt(1).select(); // Rome: no hotel booked there
        ((MaterialDialog) dialog("book a hotel in Rome")).getActionButton(DialogAction.NEGATIVE).performClick();
        AppDriver.idle(500);
        // After declining the Rome dialog, the tab selection goes back to Paris at position zero
        // and Paris's booking stays shown.
        assertEquals(0, ((TabLayout) hotel.findViewById(R.id.city_tab_layout)).getSelectedTabPosition());
        assertTrue(AppDriver.texts(hotel), AppDriver.texts(hotel).contains("Hôtel du Marais\n"));

        shadowOf(nav.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The queue is emptied so the intent taken after the cancel tap is the mail's chooser.
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        tab(hotel, "Cancel booking").view.performClick();
        // peekNextStartedActivity leaves the intent in the queue for getNextStartedActivity on the
        // next line.
        AppDriver.waitUntil("the mail to support", 10000, () -> shadowOf(nav).peekNextStartedActivity() != null);
        Intent mail = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hotel booking cancellation[" + booking + "]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = Uri.decode(mail.getData().toString()); // the mail app reads the mailto URI decoded
        // The mail goes to a fixed support address as a mailto URI with a query part.
        assertTrue(text, text.startsWith("mailto:cancellations@travel-desk.example?"));
        assertTrue(text, text.contains("Full name: Ann Lee\n") && text.contains("Booking reference: " + booking + "\n"));
        // The free cancellation date is two days before check-in. For a check-in ten days from
        // now, it is eight days from now, printed as ISO text.
        assertTrue(text, text.contains("Free cancellation until " + start.minusDays(2) + "\n"));
    }

    /**
     * NATIVE graphics and a fixed screen size let the booking view draw real pixels, so the
     * printed PDF has content that BookingJobsTest.assertPdfShows can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void hotelInTheTripPrintsTheBookingToAPdf() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        LocalDate start = LocalDate.now().plusDays(10);
        String booking = signedInWithAHotelBookedInATrip(nav, start);
        // The same total as the screen shows: a dollar sign and the backend's localized paid
        // amount.
        String total = "$" + json(call(nav, "GET", "/api/v1/get_bookings", null)).getAsJsonArray("upcoming_bookings").get(0)
                .getAsJsonObject().get("localized_cash_paid").getAsString();
        tripHome(nav);
        action(nav, "Hotel");
        AppDriver.waitUntil("the booking", 10000, () -> AppDriver.content(nav) instanceof HotelTripInformationFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Hôtel du Marais"));

        while (shadowOf(nav).getNextStartedActivity() != null) { }
        tab(AppDriver.content(nav).getView(), "Print booking").view.performClick();
        // The print tab starts PrintPreviewTransaparentActiivity, which writes the PDF.
        Activity preview = AppDriver.open(shadowOf(nav).getNextStartedActivity(), PrintPreviewTransaparentActiivity.class).get();
        // The PDF is named with a fixed prefix, "#" and the booking id in upper case, in the
        // preview's external files dir.
        File pdf = new File(preview.getExternalFilesDir(null), "PririLin#" + booking.toUpperCase() + ".pdf");
        // Writing the PDF finishes after the preview opens, so the test waits for a non-empty
        // file.
        AppDriver.waitUntil("the pdf", 5000, () -> pdf.length() > 0);
        BookingJobsTest.assertPdfShows(pdf, new String[]{booking.toUpperCase(), total}, preview.findViewById(R.id.relative_layout_container));
    }

    /**
     * Depth-first search from root. A TabLayout's own tabs are tried first, matching when a tab's
     * text contains the label, and then its children as for any ViewGroup. It returns the first
     * match, or null when none is found. Callers use .view straight away, so a missing tab ends
     * the test with a NullPointerException.
     */
    private static TabLayout.Tab tab(View root, String text) {
        if (root instanceof TabLayout)
            for (int i = 0; i < ((TabLayout) root).getTabCount(); i++)
                if (AppDriver.texts(((TabLayout) root).getTabAt(i).view).contains(text)) return ((TabLayout) root).getTabAt(i);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TabLayout.Tab found = tab(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A room booked and paid for the trip's Paris city, as the booking screens would have: the test's own calls to the backend and Stripe. */
    /** Signs in, makes the trip Summer in Europe (Paris, Rome) from start at the backend and books Paris's first two nights, paid (the test lets Stripe pay). */
    private static String signedInWithAHotelBookedInATrip(NavigationActivity nav, LocalDate start) throws IOException {
        // Signing in first gives call the access token that every following backend call needs.
        AppDriver.signIn(nav, EMAIL, "Secret123");
        tripAtBackend(nav, "Summer in Europe", start, start.plusDays(4), "101", "102");
        // Lets the payment step succeed, so the final book call gets a paid payment intent.
        Stripe.setPaymentsSucceed(true);
        return hotelBookedAtBackend(nav, start, start.plusDays(2));
    }

    /**
     * Books a room through the backend's booking steps in the order each needs the last one's
     * answer. A search context for city 101 and the two dates, with two adults, yields a uuid.
     * Hotel 2001's first room's first package gives a package id. preprebook turns it into a
     * booking id. prebook with a first and last name returns a payment intent client secret.
     * AppDriver.pay turns that into a payment intent id, and book attaches the paid booking to
     * trip1's city trip1-101.
     */
    static String hotelBookedAtBackend(NavigationActivity nav, LocalDate in, LocalDate out) throws IOException {
        JsonObject search = json(call(nav, "POST", "/api/v1/search_contexts", "{\"suggestion_id\":\"101\",\"checkin\":\"" + in
                + "\",\"checkout\":\"" + out + "\",\"occupancy\":[{\"adults\":2,\"children\":0}]}"));
        // The uuid names the search context, which the room package lookup is made under.
        String uuid = search.get("uuid").getAsString();
        JsonObject rooms = json(call(nav, "GET", "/api/v1/search_contexts/" + uuid + "/hotels/2001/room_packages", null));
        String pkg = rooms.getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("room_packages").get(0).getAsJsonObject().get("id").getAsString();
        String booking = json(call(nav, "POST", "/api/v1/preprebook", "{\"room_package_id\":\"" + pkg + "\"}"))
                .getAsJsonObject("hotel_booking").get("id").getAsString();
        String secret = json(call(nav, "POST", "/api/v1/users/prebook", "{\"hotel_booking_id\":\"" + booking
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}")).get("payment_intent_client_secret").getAsString();
        call(nav, "POST", "/api/v1/book", "{\"hotel_booking_id\":\"" + booking + "\",\"payment_intent_id\":\""
                + AppDriver.pay(secret) + "\",\"trip_slug\":\"trip1\",\"trip_city_slug\":\"trip1-101\"}");
        // When trip1 does not yet exist, the booking still completes, as the reminder test relies
        // on.
        return booking;
    }

    /**
     * Parses a backend answer with Gson. A body that is not a JSON object makes getAsJsonObject
     * throw, which fails the test.
     */
    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * Finds trip home's action row whose whole text is the label followed by a newline, so "Hotel"
     * does not match a longer label. Only rows that are laid out as children are searched. It taps
     * the row's inner linear_layout, where the click is handled. When nothing matches, it fails
     * and lists the row texts it saw.
     */
    private static void action(NavigationActivity nav, String label) {
        RecyclerView list = AppDriver.content(nav).getView().findViewById(R.id.action_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).equals(label + "\n")) {
                row.findViewById(R.id.linear_layout).performClick();
                return;
            }
        }
        // The message carries every row's text, so a renamed or missing action shows what was on
        // screen.
        throw new AssertionError("no action " + label + " in " + AppDriver.texts(list));
    }

    /** A signed-in user with no trip opens MYBLACKBOOK2 and takes "No trip found"'s offer: a new trip's form. */
    private static ActivityController<CreateTrips> newTripForm(ActivityController<NavigationActivity> navController) throws IOException {
        // Signing in here means every caller gets a signed-in form, and the account starts with no
        // trip.
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        AppDriver.menu(nav, "MYBLACKBOOK2");
        ((MaterialDialog) dialog("No trip found")).getActionButton(DialogAction.POSITIVE).performClick();
        // The navigation screen leaves the foreground before the form opens, as on a real start.
        navController.pause().stop();
        // The intent taken here is the one the dialog's positive button started.
        return AppDriver.open(shadowOf(nav).getNextStartedActivity(), CreateTrips.class);
    }

    /** A user with no account opens MYBLACKBOOK_LOGGEDOUT: the form that plans a trip without one. */
    private static ActivityController<CreateTripsLoggedOut> planForm(ActivityController<NavigationActivity> navController) {
        NavigationActivity nav = navController.get();
        // Empties earlier started intents, so the one taken after the menu tap is the logged-out
        // form.
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        AppDriver.menu(nav, "MYBLACKBOOK_LOGGEDOUT");
        // Paused and stopped before the form opens, in the same order as newTripForm.
        navController.pause().stop();
        return AppDriver.open(shadowOf(nav).getNextStartedActivity(), CreateTripsLoggedOut.class);
    }

    /** Opens MYBLACKBOOK2's trip home, then its itinerary. */
    private static MyItineraryActivity itinerary(ActivityController<NavigationActivity> navController) {
        // The itinerary button on trip home starts MyItineraryActivity, opened here as a live
        // activity.
        return fromTripHome(navController, R.id.itinerary_button, MyItineraryActivity.class);
    }

    /** Opens MYBLACKBOOK2's trip home, taps its button and opens the screen that the tap starts. */
    private static <T extends Activity> T fromTripHome(ActivityController<NavigationActivity> navController, int button, Class<T> screen) {
        // Shared by the itinerary, itinerary map and edit tests. It opens trip home through the
        // menu, empties the intent queue, taps button, stops the navigation screen and opens the
        // one intent the tap started as the given screen class.
        NavigationActivity nav = navController.get();
        TripsFragment1 home = tripHome(nav);
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        home.getView().findViewById(button).performClick();
        navController.pause().stop();
        // The started intent is cast to the class the caller names. A tap that starts another
        // screen fails inside AppDriver.open.
        return AppDriver.open(shadowOf(nav).getNextStartedActivity(), screen).get();
    }

    /** Trip home, then its Attractions action: the attractions screen. */
    private static AttractionScreen attractions(ActivityController<NavigationActivity> navController) {
        NavigationActivity nav = navController.get();
        tripHome(nav);
        while (shadowOf(nav).getNextStartedActivity() != null) { }
        action(nav, "Attractions");
        AppDriver.waitUntil("the attractions screen", 10000, () -> shadowOf(nav).peekNextStartedActivity() != null);
        navController.pause().stop();
        return AppDriver.open(shadowOf(nav).getNextStartedActivity(), AttractionScreen.class).get();
    }

    /** The trip change that plans a place on a day of trip1's city, as the app queues it. */
    static String plannedPlace(String citySlug, String poi, LocalDate day, int position) {
        return "{\"type\":\"AddItineraryElement\",\"trip_slug\":\"trip1\",\"trip_city_slug\":\"" + citySlug + "\",\"poi_id\":\"" + poi
                + "\",\"itinerary_element_slug\":\"el" + poi + "\",\"date\":\"" + day + "\",\"position\":" + position + ",\"changed_at\":\"2024-01-01T00:00:00Z\"}";
    }

    /** Opens MYBLACKBOOK2 from the side menu and waits for the trip home. */
    static TripsFragment1 tripHome(NavigationActivity nav) {
        // The menu item MYBLACKBOOK2 opens trip home for a signed-in user with a trip.
        AppDriver.menu(nav, "MYBLACKBOOK2");
        AppDriver.waitUntil("trip home", 10000, () -> AppDriver.content(nav) instanceof TripsFragment1);
        // A further idle lets the home's tabs and action list fill before callers read them.
        AppDriver.idle(1000);
        return (TripsFragment1) AppDriver.content(nav);
    }

    /** The trip as another device of the same user would have synced it: the test's own call to the backend. */
    static void tripAtBackend(NavigationActivity nav, String name, LocalDate start, LocalDate end, String... cityIds) throws IOException {
        String slug = "trip1";
        StringBuilder cities = new StringBuilder();
        for (String id : cityIds)
            cities.append(cities.length() == 0 ? "" : ",").append("{\"city_suggestion_id\":\"").append(id).append("\",\"slug\":\"").append(slug).append("-").append(id).append("\"}");
        // The dates print as ISO text, and changed_at is a fixed timestamp shared by the seeded
        // changes.
        backend(nav, "{\"trip_changes\":[{\"type\":\"CreateTrip\",\"trip_slug\":\"" + slug + "\",\"name\":\"" + name
                + "\",\"start_date\":\"" + start + "\",\"end_date\":\"" + end + "\",\"trip_cities\":[" + cities
                + "],\"changed_at\":\"2024-01-01T00:00:00Z\"}]}");
    }

    private static String backendTrips(NavigationActivity nav) throws IOException {
        // An empty change list changes nothing, and the answer is the account's stored trips.
        return backend(nav, "{\"trip_changes\":[]}");
    }

    static String backend(NavigationActivity nav, String body) throws IOException {
        // All trip changes go through the sync endpoint as POST, whose answer the tests search for
        // names and slugs.
        return call(nav, "POST", "/api/v1/trips/sync", body);
    }

    private static String call(NavigationActivity nav, String method, String path, String body) throws IOException {
        // Uses the access token of the user stored in UserPreference, so a sign-in has to come
        // first.
        return AppDriver.answer(method, path, new UserPreference(nav).getUser().getAccessToken(), body);
    }

    private static Dialog dialog(String text) {
        // Waits until a matching dialog shows, then looks it up once more to return it, since the
        // wait gives back no value.
        AppDriver.waitUntil("a dialog showing " + text, 10000, () -> findDialog(text) != null);
        return findDialog(text);
    }

    private static Dialog findDialog(String text) {
        // Searched from the newest shown dialog backwards, skipping dismissed ones. When several
        // match, the latest one is returned.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && AppDriver.texts(shown.get(i).getWindow().getDecorView()).contains(text)) return shown.get(i);
        return null;
    }

    /** Adds a destination on the trip form: its "add destination" row, the city search, a tap on the suggestion. */
    public static void addCity(ActivityController<? extends android.app.Activity> controller, int addRow, String name) {
        android.app.Activity create = controller.get();
        // Empties the form's intent queue, so asked is the search screen this tap started.
        while (shadowOf(create).getNextStartedActivity() != null) { }
        create.findViewById(addRow).performClick();
        Intent asked = shadowOf(create).getNextStartedActivity();
        // The form is paused while the search screen is in front, then resumed after the result is
        // handed back.
        controller.pause();
        DestinationAutoSuggestActivity search = AppDriver.open(asked, DestinationAutoSuggestActivity.class).get();
        ((EditText) search.findViewById(R.id.input_search)).setText(name);
        RecyclerView list = search.findViewById(R.id.list_view_search);
        // Suggestions load after typing, so the adapter stays empty until they arrive.
        AppDriver.waitUntil("suggestions", 5000, () -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand at 1000 by 1000, which makes the RecyclerView
        // create its row views. getChildAt(0) then returns the first suggestion instead of null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        // Picking a suggestion finishes the search screen with its result.
        AppDriver.waitUntil("city picked", 5000, search::isFinishing);
        // Hands the search screen's result back to the form as the answer to asked, so the form
        // adds the picked city.
        AppDriver.returnResult(create, asked, search);
        controller.resume();
        AppDriver.idle(300);
    }

    /**
     * A signed-in form whose name is left as prefilled can still save once a city is added.
     */
    @Test
    public void aNewTripWithThePrefilledNameIsCreatedOnceADestinationIsAdded() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        ActivityController<CreateTrips> createController = newTripForm(navController);
        CreateTrips create = createController.get();
        addCity(createController, R.id.add_more_destination, "New York");
        View save = create.findViewById(R.id.search_button);
        assertTrue(save.isEnabled());
        save.performClick();
        AppDriver.waitUntil("trip saved", 10000, create::isFinishing);
        String atBackend = backendTrips(navController.get());
        // The stored trip's name ends straight after "Trip to ", while New York is stored as the
        // trip's city.
        assertTrue(atBackend, atBackend.contains("\"name\":\"Trip to \"") && atBackend.contains("\"name\":\"New York\""));
    }

    /**
     * Logged-out tutorial: one forward button steps through Next, Confirm dates later and Done,
     * and the last step saves.
     */
    @Test
    public void planATripWithoutAnAccountThroughTheTutorialsNextAndDone() throws Exception {
        ActivityController<CreateTripsLoggedOut> planController = planForm(AppDriver.start());
        CreateTripsLoggedOut plan = planController.get();
        View screen = plan.getWindow().getDecorView();
        // Before any city, the tutorial offers only Skip.
        assertTrue(AppDriver.texts(screen), AppDriver.texts(screen).contains("Skip\n") && !AppDriver.texts(screen).contains("Next\n"));
        addCity(planController, R.id.add_more_destination_layout, "Barcelona");
        // Once a city is added, the tutorial shows Next beside Skip.
        assertTrue(AppDriver.texts(screen), AppDriver.texts(screen).contains("Next\nSkip\n"));
        // skipBtn2 is the tutorial's forward button, and its label changes with each step.
        plan.findViewById(R.id.skipBtn2).performClick();
        assertTrue(AppDriver.texts(screen), AppDriver.texts(screen).contains("Confirm dates later\n"));
        plan.findViewById(R.id.skipBtn2).performClick();
        assertTrue(AppDriver.texts(screen), AppDriver.texts(screen).contains("Done\n"));
        plan.findViewById(R.id.skipBtn2).performClick();
        AppDriver.waitUntil("trip saved", 10000, plan::isFinishing);
        // With no name typed, the saved name is "Trip to " followed by the only city.
        assertTrue(new UserPreference(plan).getAnonymousTripChangesList().contains("\"name\":\"Trip to Barcelona\""));
    }

    /**
     * Editing an existing trip: the last city is dragged to the top by its handle, another city is
     * removed, and the backend keeps the new order.
     */
    @Test
    public void editATripDragItsLastCityToTheTopAndRemoveAnother() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        // City ids 107, 104 and 106 show as Barcelona, London and Tokyo, in that order.
        tripAtBackend(nav, "Around the world", LocalDate.now().plusDays(10), LocalDate.now().plusDays(20), "107", "104", "106");
        CreateTrips edit = fromTripHome(navController, R.id.edit_trip, CreateTrips.class);
        RecyclerView cities = edit.findViewById(R.id.destination_recyclerView);
        AppDriver.waitUntil("the trip's cities", 5000, () -> AppDriver.texts(cities).equals("Barcelona\nLondon\nTokyo\n"));

        // The drag starts on the reorder handle of the third row, Tokyo.
        View handle = cities.getChildAt(2).findViewById(R.id.reorder_view);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // Move distances are counted in row heights, taken from the dragged row.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f, row = cities.getChildAt(2).getHeight();
        View window = edit.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // the list takes over the touch at the first move, then Tokyo passes London and Barcelona's top; it is let go
        // there at once, as the helper would otherwise keep trying to scroll the list
        for (float rows : new float[]{0.3f, 1.25f, 2.1f}) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
            if (rows < 2) AppDriver.idle(100);
        }
        // Released at the last move's spot, 2.1 rows above the start.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y - 2.1f * row, 0));
        AppDriver.idle(500);
        assertEquals("Tokyo\nBarcelona\nLondon\n", AppDriver.texts(cities));

        // Every row whose whole text is London gets its remove icon tapped.
        for (int i = 0; i < cities.getChildCount(); i++)
            if (AppDriver.texts(cities.getChildAt(i)).equals("London\n")) cities.getChildAt(i).findViewById(R.id.cancel_icon).performClick();
        AppDriver.idle(300);
        assertEquals("Tokyo\nBarcelona\n", AppDriver.texts(cities));
        edit.findViewById(R.id.search_button).performClick();
        AppDriver.waitUntil("trip updated", 10000, edit::isFinishing);
        String atBackend = backendTrips(nav);
        // The regex needs Tokyo's name before Barcelona's in the backend answer, so the saved
        // order follows the drag.
        assertTrue(atBackend, atBackend.matches("(?s).*\"name\":\"Tokyo\".*\"name\":\"Barcelona\".*") && !atBackend.contains("\"name\":\"London\""));
    }

    /**
     * A meeting in the Barcelona itinerary goes to the phone calendar in Barcelona's zone at its
     * UTC instant, and to an .ics file with local Madrid times.
     */
    @Test
    public void itinerarysMeetingGoesToThePhonesCalendarAndItsCalendarFileInItsCitysZone() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        NavigationActivity nav = navController.get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate day = LocalDate.now().plusDays(10);
        // A single Barcelona city (107), so the meeting's zone comes from that city.
        tripAtBackend(nav, "Barcelona meetings", day, day.plusDays(2), "107");
        backend(nav, "{\"trip_changes\":[{\"type\":\"AddItineraryManualElement\",\"trip_slug\":\"trip1\",\"trip_city_slug\":\"trip1-107\",\"place_id\":\"place-5601\","
                + "\"itinerary_element_slug\":\"m1\",\"date\":\"" + day + "\",\"start_time\":\"" + day + "T09:30:00\",\"stop_time\":\"" + day + "T11:00:00\","
                + "\"notes\":\"Contract\",\"changed_at\":\"2024-01-01T00:00:00Z\"}]}"); // the backend keeps times in UTC
        MyItineraryActivity itinerary = itinerary(navController);
        // PhoneCalendar is registered after the itinerary opens and before the calendar tap that
        // writes to it.
        PhoneCalendar calendar = org.robolectric.Robolectric.buildContentProvider(PhoneCalendar.class).create("com.android.calendar").get();
        shadowOf(itinerary.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        // The itinerary's calendar button opens the same choice dialog as the hotel's.
        itinerary.findViewById(R.id.itinerary_calendar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_to_calendar).performClick();
        AppDriver.idle(300);
        android.content.ContentValues event = calendar.events.get(0);
        assertEquals("Europe/Madrid", event.getAsString(android.provider.CalendarContract.Events.EVENT_TIMEZONE));
        // The event's start is 09:30 on the day taken as UTC, in epoch milliseconds, the way the
        // backend keeps it.
        assertEquals(day.atTime(9, 30).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(), (long) event.getAsLong(android.provider.CalendarContract.Events.DTSTART));
        assertEquals(day.atTime(11, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli(), (long) event.getAsLong(android.provider.CalendarContract.Events.DTEND));

        // A second tap opens the choice again, this time for the file.
        itinerary.findViewById(R.id.itinerary_calendar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_outlook).performClick();
        // The file is named after the meeting's place, in the same Notes folder as hotel files.
        String ics = new String(java.nio.file.Files.readAllBytes(new File(itinerary.getExternalFilesDir(null), "Notes/Sagrada Família.ics").toPath()));
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
        // The file's local times are the UTC times moved into Madrid's zone. In summer 09:30 UTC
        // becomes 11:30 and the end, 90 minutes later, 13:00. In winter they become 10:30 and
        // 12:00.
        java.time.ZonedDateTime start = day.atTime(9, 30).atZone(java.time.ZoneOffset.UTC).withZoneSameInstant(java.time.ZoneId.of("Europe/Madrid"));
        assertTrue(ics, ics.contains("DTSTART;TZID=Europe/Madrid:" + format.format(start)) && ics.contains("DTEND;TZID=Europe/Madrid:" + format.format(start.plusMinutes(90))));
    }

    /**
     * Removing the form's only city disables save again, even after the name is edited.
     */
    @Test
    public void aNewTripWhoseOnlyCityIsRemovedCannotBeSavedWhenItsNameIsEdited() throws Exception {
        ActivityController<CreateTrips> createController = newTripForm(AppDriver.start());
        CreateTrips create = createController.get();
        addCity(createController, R.id.add_more_destination, "London");
        RecyclerView cities = create.findViewById(R.id.destination_recyclerView);
        // The first and only row holds London, and its remove icon is tapped.
        cities.getChildAt(0).findViewById(R.id.cancel_icon).performClick();
        AppDriver.idle(300);
        ((EditText) create.findViewById(R.id.trip_name)).setText("London calling");
        assertFalse(create.findViewById(R.id.search_button).isEnabled());
    }

    /** The phone's calendar as the calendar app provides it: the user's own calendar, and the events written to it. */
    public static class PhoneCalendar extends android.content.ContentProvider {
        /**
         * Events are kept in insert order, and the tests read the first one.
         */
        final List<android.content.ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(columns != null ? columns : new String[]{"_id"});
            if (uri.getPath().startsWith("/calendars") && columns != null && columns.length == 4) rows.addRow(new Object[]{"1", "Ann", EMAIL, "com.google"});
            return rows;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            events.add(values);
            return android.net.Uri.withAppendedPath(uri, String.valueOf(events.size()));
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * A cancelled booking opened in the hotel screen offers "Book again", which finishes the
     * screen with RESULT_OK.
     */
    @Test
    public void aCancelledHotelInTheTripIsBookedAgainFromItsFirstTab() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        signedInWithAHotelBookedInATrip(nav, LocalDate.now().plusDays(10));
        JsonObject booking = json(call(nav, "GET", "/api/v1/get_bookings", null)).getAsJsonArray("upcoming_bookings").get(0).getAsJsonObject();
        booking.addProperty("booking_status", "Cancelled"); // as the backend shows a booking its hotel cancelled
        // The screen is opened straight from extras, as trip creation passes a booking: the screen
        // type, and the booking's JSON with the changed status.
        HotelTripInfoActivity hotel = AppDriver.open(new Intent(nav, HotelTripInfoActivity.class).putExtra("SCREEN_TYPE", "CREATE_TRIP")
                .putExtra("BOOKING_RESPONSE", booking.toString()), HotelTripInfoActivity.class).get();

        tab(hotel.getWindow().getDecorView(), "Book again").view.performClick();
        AppDriver.waitUntil("the hotel handed back to book again", 10000, hotel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hotel).getResultCode());
    }

    /**
     * A check-in reminder built while the booking had its own trip is tapped after the booking
     * moved to trip1. The hotel screen closes itself at once.
     */
    @Test
    public void hotelReminderTappedAfterTheBookingLeftItsOwnTripClosesTheHotelScreen() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, EMAIL, "Secret123");
        LocalDate start = LocalDate.now().plusDays(10);
        Stripe.setPaymentsSucceed(true);
        String booking = hotelBookedAtBackend(nav, start, start.plusDays(2)); // no trip1 yet: the booking gets a trip of its own
        tripHome(nav);
        // The booking's own trip city is read from local storage. It is the first city listed, and
        // the reminder is built for it.
        List<TripCity> cities = new ArrayList<>();
        new TripCitiesLocalDataSource(nav).getAllTripDB(new TripCitiesDataSource.GetTripCitiesCallback() {
            public void onCitiesLoaded(List<TripCity> loaded) { cities.addAll(loaded); }
            public void onDataNotAvailable() { }
        });
        Intent reminder = CentralizedNotification.getInstance().startActivitiesWitHotelDetails(new Intent(nav, HotelTripInfoActivity.class), cities.get(0)); // the check-in reminder's tap

        // trip1 is created after the reminder is built, so the reminder refers to the older trip.
        tripAtBackend(nav, "Summer in Europe", start, start.plusDays(4), "101", "102");
        backend(nav, "{\"trip_changes\":[{\"type\":\"AddHotelBooking\",\"trip_slug\":\"trip1\",\"trip_city_slug\":\"trip1-101\",\"hotel_booking_slug\":\""
                + booking + "\",\"changed_at\":\"2024-01-02T00:00:00Z\"}]}"); // the booking moved to trip1, its own trip is gone
        // Going HOME and back to trip home syncs the moved booking into local storage before the
        // reminder is opened.
        AppDriver.menu(nav, "HOME");
        tripHome(nav);
        // Opened with the old intent, the hotel screen finds its booking no longer in that trip
        // and finishes.
        assertTrue(AppDriver.open(reminder, HotelTripInfoActivity.class).get().isFinishing());
    }

    /**
     * A room with no cancellation list still cancels by mail, with the booking id in the subject.
     */
    @Test
    public void hotelInTheTripWhoseRoomHasNoCancellationTermsIsCancelledByMail() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        String id = signedInWithAHotelBookedInATrip(nav, LocalDate.now().plusDays(10));
        JsonObject booking = json(call(nav, "GET", "/api/v1/get_bookings", null)).getAsJsonArray("upcoming_bookings").get(0).getAsJsonObject();
        // Removing cancellation_policies gives the room package no cancellation terms.
        booking.getAsJsonObject("room_package").remove("cancellation_policies");
        HotelTripInfoActivity hotel = AppDriver.open(new Intent(nav, HotelTripInfoActivity.class).putExtra("SCREEN_TYPE", "CREATE_TRIP")
                .putExtra("BOOKING_RESPONSE", booking.toString()), HotelTripInfoActivity.class).get();
        shadowOf(nav.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Empties the hotel screen's queue, so the next intent is the mail chooser.
        while (shadowOf(hotel).getNextStartedActivity() != null) { }

        tab(hotel.getWindow().getDecorView(), "Cancel booking").view.performClick();
        AppDriver.waitUntil("the mail to support", 10000, () -> shadowOf(hotel).peekNextStartedActivity() != null);
        Intent mail = shadowOf(hotel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hotel booking cancellation[" + id + "]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The attractions of a city where a hotel is booked are asked for around the hotel (Hôtel du Marais, 48.8575, 2.364). */
    @Test
    public void theAttractionsOfACityWithABookedHotelAreAskedForAroundTheHotel() throws Exception {
        ActivityController<NavigationActivity> navController = AppDriver.start();
        signedInWithAHotelBookedInATrip(navController.get(), LocalDate.now().plusDays(10));
        AttractionScreen attractions = attractions(navController);
        AppDriver.waitUntil("the attractions", 10000, () -> AppDriver.texts(attractions.findViewById(R.id.attractionList)).startsWith("Louvre Museum\n"));
        StringBuilder asked = new StringBuilder();
        // Gander records every HTTP call the app made. Each recorded path is collected one per
        // line, so the check can match a full path with its query.
        for (HttpTransaction t : GanderDatabase.getInstance(attractions).httpTransactionDao().getAllList()) asked.append(t.getPath()).append('\n');
        // The query's latitude and longitude are the hotel's, not the city centre's.
        assertTrue(asked.toString(), asked.toString().contains("/points_of_interest_lite?latitude=48.8575&longitude=2.364\n"));
    }

    /** A second trip planned without an account keeps the first one's change, which the sign-up sends. */
    @Test
    public void aSecondTripPlannedWithoutAnAccountKeepsTheChangeOfTheFirst() throws Exception {
        // Each round starts the app again and plans a new trip through the tutorial, so the second
        // plan runs after the first is stored.
        for (String city : new String[]{"Barcelona", "Rome"}) {
            ActivityController<CreateTripsLoggedOut> planController = planForm(AppDriver.start());
            CreateTripsLoggedOut plan = planController.get();
            addCity(planController, R.id.add_more_destination_layout, city);
            // Three taps on the forward button: Next, Confirm dates later, then Done, which saves.
            for (int step = 0; step < 3; step++) plan.findViewById(R.id.skipBtn2).performClick(); // Next, Confirm dates later, Done
            AppDriver.waitUntil("trip saved", 10000, plan::isFinishing);
        }
        // Read from the application context, since each plan screen has finished by now.
        String saved = new UserPreference(RuntimeEnvironment.getApplication()).getAnonymousTripChangesList();
        assertTrue(saved, saved.contains("\"name\":\"Trip to Barcelona\"") && saved.contains("\"name\":\"Trip to Rome\""));
    }

    /** The trip home's hotel whose stored room came without cancellation terms is cancelled by mail all the same. */
    @Test
    @SuppressWarnings("unchecked")
    public void hotelOpenedFromTripHomeWhoseRoomHasNoCancellationTermsIsCancelledByMail() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        String id = signedInWithAHotelBookedInATrip(nav, LocalDate.now().plusDays(10));
        TripsFragment1 home = tripHome(nav);
        // Trip home's PARENT_TRIP_LIST argument is a list of trips, each a list of cities. The
        // first trip's first city is Paris.
        TripCity paris = ((ArrayList<ArrayList<TripCity>>) home.getArguments().getSerializable("PARENT_TRIP_LIST")).get(0).get(0);
        JsonObject booking = json(paris.getHotelDetails());
        booking.getAsJsonObject("room_package").remove("cancellation_policies");
        paris.setHotelDetails(booking.toString()); // the trip's Paris hotel, its room without a policy list
        // Opening the hotel after the change makes the fragment read the Paris city's hotel
        // details as now set.
        action(nav, "Hotel");
        AppDriver.waitUntil("the booking", 10000, () -> AppDriver.content(nav) instanceof HotelTripInformationFragment
                && AppDriver.texts(AppDriver.content(nav).getView()).contains("Hôtel du Marais"));
        shadowOf(nav.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Empties the navigation screen's queue, so the next intent after the cancel tap is the
        // mail.
        while (shadowOf(nav).getNextStartedActivity() != null) { }

        tab(AppDriver.content(nav).getView(), "Cancel booking").view.performClick();
        AppDriver.waitUntil("the mail to support", 10000, () -> shadowOf(nav).peekNextStartedActivity() != null);
        Intent mail = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hotel booking cancellation[" + id + "]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

/*
 * Drives the app under Robolectric through a signed-in user's booking journeys: booking a room up
 * to payment, paying, and then using the confirmation, trips, coins dashboard, coin conversion and
 * printed PDFs. Each test works the UI by finding views and clicking them. It waits with
 * AppDriver.waitUntil for the next booking step to appear in the hotel detail's fragment
 * container, then checks the outcome against the backend by calling its API directly through call.
 * System.out is teed into the mails buffer around every test so mails printed to the console can
 * be read or counted. The public helpers from bookFirstRoomUpToPayment down run in a fixed order:
 * sign in, open the first room, confirm, fill guest details, fill the card, pay.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.ui.home.BBonusFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.PostBookingFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.MyTripActivity_db_fragment;
import com.telvetia.pririlin.ui.trips.PrintPreviewTransaparentActiivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.ChooseExistingTripActivity;
import com.telvetia.pririlin.ui.trips.createTripsModule.CreateTrips;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The booking jobs: a signed-in user books a room from a hotel's detail and uses what follows. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    /**
     * Shared by every sign-in, both through the UI and straight against the API, so all tests act
     * on the same account.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret123";

    /**
     * Holds every byte written to System.out during a test; tests read it as text to count
     * confirmation mails or cut out a confirm_email link. It is never cleared, but JUnit makes a
     * new test object per test method, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream mails = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so output still reaches the console and can be put back after the
     * test.
     */
    private PrintStream console;

    @Before
    public void readTheMails() {
        // Must be read before setOut replaces it, otherwise the tee below would write into itself.
        console = System.out;
        // Each byte goes to both the saved console and the buffer; autoflush true makes println
        // flush at once, so the buffer is current whenever a test reads it.
        System.setOut(new PrintStream(new OutputStream() { // the backend stand-in "sends" its mails to the console
            @Override
            public void write(int b) {
                console.write(b);
                mails.write(b);
            }
        }, true));
    }

    @After
    public void restore() {
        // Without this, later tests in the same JVM would keep writing through this test's tee.
        System.setOut(console);
    }

    @Test
    public void aDeclinedCardIsReportedAndPayingAgainBooksTheRoom() throws Exception {
        NavigationActivity nav = bookFirstRoomUpToPayment();

        // Payments have not been set to succeed yet, and the test expects this first attempt to be
        // reported as a payment issue.
        pay(nav);
        AppDriver.waitUntil("payment issue", 10000, () -> shown(ShadowDialog.getLatestDialog()).contains("Payment issue"));
        // A declined payment must leave no upcoming booking at the backend.
        assertEquals(0, bookings(nav).getAsJsonArray("upcoming_bookings").size());
        ShadowDialog.getLatestDialog().dismiss();

        Stripe.setPaymentsSucceed(true);
        // The card filled in earlier is paid again without being re-entered; reaching
        // PostBookingFragment counts as success.
        PostBookingFragment done = payAndWaitForConfirmation(nav);
        String confirmation = AppDriver.texts(done.getView());
        assertTrue(confirmation, confirmation.contains("Opéra Grand Hotel") && confirmation.contains("Confirmed"));
        // Index 0 is the only upcoming booking, because the declined attempt left none.
        JsonObject booked = bookings(nav).getAsJsonArray("upcoming_bookings").get(0).getAsJsonObject();
        assertEquals("Confirmed", booked.get("booking_status").getAsString());
    }

    @Test
    public void aGuestWhoTurned18TodayIsAcceptedAndOneWhoTurns18TomorrowIsRefused() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, EMAIL, PASSWORD);
        confirmFirstRoom(nav);
        View guest = guestFilledIn(nav);
        TextInputLayout dob = guest.findViewById(R.id.dob_container);
        // The cut-off date: someone born on it turns 18 today. A date one day later is still 17
        // and must show the age_below_18 error, while the cut-off itself must clear the error.
        LocalDate eighteen = LocalDate.now().minusYears(18);

        AccountJobsTest.pickDateOfBirth(nav, eighteen.plusDays(1));
        assertEquals(nav.getString(R.string.age_below_18), String.valueOf(dob.getError()));
        AccountJobsTest.pickDateOfBirth(nav, eighteen);
        assertNull(dob.getError());
        // Saving with an accepted age must move on to the payment step.
        guest.findViewById(R.id.save_button).performClick();
        step(nav, "PaymentsFragment");
    }

    @Test
    public void afterBookingTheUserKeepsItAsATripOfItsOwn() throws Exception {
        NavigationActivity nav = bookFirstRoomUpToPayment();
        Stripe.setPaymentsSucceed(true);
        payAndWaitForConfirmation(nav);

        nav.findViewById(R.id.toolbar_rightbtn_text).performClick(); // Proceed
        // shown returns an empty string while no dialog is showing, so this check keeps retrying
        // until the question appears.
        AppDriver.waitUntil("trip question", 5000, () -> shown(ShadowDialog.getLatestDialog()).contains("Add this booking to a"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_create_trip).performClick();
        // next takes the CreateTrips intent nav started, and that intent is then opened as its own
        // activity, because Robolectric does not launch started activities by itself.
        Intent edit = next(nav, CreateTrips.class);
        CreateTrips trip = AppDriver.open(edit, CreateTrips.class).get();
        String form = AppDriver.texts(trip.getWindow().getDecorView());
        // The trip form must arrive with the booking's city already filled in.
        assertTrue(form, form.contains("Paris"));
        ((EditText) trip.findViewById(R.id.trip_name)).setText("Paris weekend");
        trip.findViewById(R.id.search_button).performClick(); // Update trip
        // The form finishing is what marks the trip as saved.
        AppDriver.waitUntil("trip saved", 10000, trip::isFinishing);
        AppDriver.returnResult(nav, edit, trip);

        // Reads the user's trips and bookings straight from the backend with the app's own token,
        // so the check does not depend on what the UI shows.
        JsonObject mine = call("POST", "/api/v1/trip_sync_and_get_profile", token(nav), "{}").getAsJsonObject("my_pririlin");
        JsonObject saved = mine.getAsJsonArray("trips").get(0).getAsJsonObject();
        assertEquals("Paris weekend", saved.get("name").getAsString());
        String booking = mine.getAsJsonArray("hotel_bookings").get(0).getAsJsonObject().get("id").getAsString();
        // The trip's first city must point at the booking just made, by its id.
        assertEquals(booking, saved.getAsJsonArray("cities").get(0).getAsJsonObject().get("hotel_booking_slug").getAsString());

        // A second booking: the coins the first earned are offered at their worth, and it joins the trip kept above.
        View confirmation = openFirstRoom(nav);
        // The balance saved for the user after the first booking, cast to int so it prints without
        // decimals. Each coin is offered at one dollar, so a balance of 12 reads "Use my 12 coins"
        // and "save $12.00".
        int coins = (int) new UserPreference(nav).getUser().getBb_coins_balance();
        String offer = AppDriver.texts(confirmation);
        assertTrue(offer, coins > 0 && offer.contains("Use my " + coins + " coins\n and save $" + coins + ".00\n"));
        ((CheckBox) confirmation.findViewById(R.id.terms_and_conditions_check)).setChecked(true);
        confirmation.findViewById(R.id.btn_confirm_booking).performClick();
        // With a card now saved, payment goes to the saved payment methods step rather than the
        // new-card form.
        View methods = guestDetails(nav, "PaymentMethodsFragment");
        ((RecyclerView) methods.findViewById(R.id.saved_cards_list_recycler_view)).getChildAt(0).findViewById(R.id.card_blue).performClick();
        // Gives the dialog opened by the card click time to show before its proceed button is
        // clicked.
        AppDriver.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        step(nav, "PostBookingFragment");
        nav.findViewById(R.id.toolbar_rightbtn_text).performClick(); // Proceed
        AppDriver.waitUntil("trip question", 5000, () -> shown(ShadowDialog.getLatestDialog()).contains("Add this booking to a"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_existing_trip).performClick();
        ChooseExistingTripActivity choose = AppDriver.open(next(nav, ChooseExistingTripActivity.class), ChooseExistingTripActivity.class).get();
        RecyclerView trips = choose.findViewById(R.id.recycler_view_existing_trips);
        assertTrue(AppDriver.texts(trips), AppDriver.texts(trips).contains("Paris weekend"));
        // Row 0 is the only trip, the one named above.
        trips.getChildAt(0).findViewById(R.id.tv_select).performClick();
        // Confirms the choice in the material dialog that asks which trip to add to.
        AppDriver.materialDialog("the trip to add to").getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil("the trip updated", 10000, choose::isFinishing);

        mine = call("POST", "/api/v1/trip_sync_and_get_profile", token(nav), "{}").getAsJsonObject("my_pririlin");
        // The test relies on hotel_bookings listing the first booking at 0 and this second one at
        // 1.
        String second = mine.getAsJsonArray("hotel_bookings").get(1).getAsJsonObject().get("id").getAsString();
        // Adding to an existing trip must not create a second trip.
        assertEquals(mine.toString(), 1, mine.getAsJsonArray("trips").size());
        String atBackend = mine.getAsJsonArray("trips").get(0).toString();
        // Matches on the trip's raw JSON text, so both booking slugs are found wherever they sit
        // among its cities.
        assertTrue(atBackend, atBackend.contains("\"name\":\"Paris weekend\"") && atBackend.contains("\"hotel_booking_slug\":\"" + booking + "\"")
                && atBackend.contains("\"hotel_booking_slug\":\"" + second + "\""));
    }

    @Test
    public void theCoinsDashboardShowsTheBalanceAndTransactionsAndResendsTheConfirmationMail() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Registers and then books through the API rather than the UI, so only the dashboard goes
        // through the screens.
        AppDriver.register(EMAIL, PASSWORD);
        Stripe.setPaymentsSucceed(true);
        // Signs in directly at the API to get an access token for the setup booking.
        int coins = bookThroughTheBackend(call("POST", "/api/v1/users/sign_in", null, "{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}")
                .get("access_token").getAsString());
        // The UI signs in only after the booking, so the dashboard loads with the coins already
        // earned.
        AppDriver.logIn(nav, EMAIL, PASSWORD);

        Fragment dashboard = AppDriver.menu(nav, "USER");
        AppDriver.idle(1000);
        String shown = AppDriver.texts(dashboard.getView());
        // The balance shows as the coin count with its dollar worth on the next line. For example,
        // 25 coins gives "\n25\n$25.00\n", together with a "+25 BB Coins" Booking Reward
        // transaction.
        assertTrue(shown, coins > 0 && shown.contains("\n" + coins + "\n$" + coins + ".00\n") && shown.contains("+" + coins + " BB Coins\n")
                && shown.contains("Booking Reward"));

        // Counted before the click so mails sent at registration are excluded; the resend must add
        // exactly one more.
        int mailsBefore = count(mails.toString(), "confirmation mail to " + EMAIL);
        dashboard.getView().findViewById(R.id.btnemail_verifiy).performClick();
        AppDriver.waitUntil("mail sent", 10000, () -> shown(ShadowDialog.getLatestDialog()).contains("link to " + EMAIL));
        assertEquals(mailsBefore + 1, count(mails.toString(), "confirmation mail to " + EMAIL));
    }

    @Test
    public void viewBookingsOnTheCoinsDashboardOpensAllTrips() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Signs in with a trip already set up by the trip tools helper; 101 and 10 are passed as
        // they stand.
        TripToolsJobsTest.signInWithTrip(nav, EMAIL, PASSWORD, 101, 10);
        Fragment dashboard = AppDriver.menu(nav, "USER");
        AppDriver.idle(1000);
        dashboard.getView().findViewById(R.id.tv_view_bookings2).performClick();
        AppDriver.idle(2000);
        assertTrue(String.valueOf(AppDriver.content(nav)), AppDriver.content(nav) instanceof MyTripActivity_db_fragment);
        // The trips screen must list the trip named Spring on its own line.
        assertTrue(AppDriver.texts(AppDriver.content(nav).getView()), AppDriver.texts(AppDriver.content(nav).getView()).contains("Spring\n"));
    }

    @Test
    public void aGuestOpensBBonusFromTheSideMenuAndIsOfferedLogin() {
        // No sign-in, so the user is a guest.
        NavigationActivity nav = AppDriver.start().get();
        nav.openDrawer();
        AppDriver.idle(1000);
        RecyclerView menu = nav.findViewById(R.id.left_drawer_list);
        View row = null;
        // Scans only the rows the RecyclerView has laid out, so the BBonus row must be on screen;
        // if several rows match, the last one wins.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (AppDriver.texts(menu.getChildAt(i)).contains("BBonus")) row = menu.getChildAt(i);
        assertNotNull(AppDriver.texts(menu), row);
        row.findViewById(R.id.constraint_layout).performClick();
        AppDriver.idle(1000);

        assertTrue(String.valueOf(AppDriver.content(nav)), AppDriver.content(nav) instanceof BBonusFragment);
        // A guest on the BBonus screen must see the login button.
        assertTrue(nav.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void convertingCoinsPaysThemToTheCardTheRoomWasPaidWithAndLeavesNoneToConvert() throws Exception {
        NavigationActivity nav = bookFirstRoomUpToPayment();
        Stripe.setPaymentsSucceed(true);
        payAndWaitForConfirmation(nav);
        int earned = bookings(nav).getAsJsonArray("upcoming_bookings").get(0).getAsJsonObject().get("coins_earned").getAsInt(); // the backend's answer: Friday and Saturday nights cost more
        String mail = mails.toString();
        int link = mail.lastIndexOf("/api/v1/users/confirm_email?token=");
        // Opening the link must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(mail.substring(mail.lastIndexOf("http://", link), mail.indexOf('\n', link)).trim())
                .openConnection()).getResponseCode()); // the user follows the link in the mail

        AppDriver.menu(nav, "USER");
        AppDriver.idle(1000);
        nav.findViewById(R.id.cv_convert_coins).performClick();
        // The button must exist and be enabled before it can be used, so both are checked.
        AppDriver.waitUntil("step one", 10000, () -> nav.findViewById(R.id.btn_next) != null && nav.findViewById(R.id.btn_next).isEnabled());
        nav.findViewById(R.id.btn_next).performClick();
        AppDriver.waitUntil("cards", 5000, () -> nav.findViewById(R.id.btn_submit) != null);
        AppDriver.idle(300);
        String card = AppDriver.texts(nav.findViewById(R.id.content_child_frame));
        // The card offered must be the one paid with: its last four digits and the "1230" expiry
        // typed in fillCard, shown as 12/30.
        assertTrue(card, card.contains("4242") && card.contains("12/30"));
        nav.findViewById(R.id.btn_submit).performClick();
        // content(nav) is read afresh on each poll, because the fragment shown changes across the
        // conversion steps.
        AppDriver.waitUntil("converted", 10000, () -> AppDriver.texts(AppDriver.content(nav).getView()).contains("Transaction ID"));
        String done = AppDriver.texts(nav.findViewById(R.id.content_child_frame));
        // All the coins earned by the single booking are converted in one go.
        assertTrue(done, earned > 0 && done.contains("BB Coins used: " + earned + "\n") && done.contains("Card ending in 4242, expires 12/30"));
        // The backend must then report a zero balance, read as a string so it is compared exactly
        // with "0".
        assertEquals("0", call("POST", "/api/v1/cash_redemptions/prepare", token(nav), "{\"currency_code\":\"USD\"}")
                .get("bb_coins_balance").getAsString());

        AppDriver.menu(nav, "USER"); // no coins left, but the booking still counts
        AppDriver.idle(1000);
        nav.findViewById(R.id.cv_convert_coins).performClick();
        AppDriver.waitUntil("step one", 10000, () -> nav.findViewById(R.id.tv_coin_info) != null);
        assertEquals("You do not have enough coins to redeem.", ((TextView) nav.findViewById(R.id.tv_coin_info)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void printingABookingWritesItsPdf() throws Exception {
        // The controller is kept so the activity can be paused and resumed around the print
        // preview.
        ActivityController<NavigationActivity> app = AppDriver.start();
        NavigationActivity nav = bookFirstRoomUpToPayment(app);
        Stripe.setPaymentsSucceed(true);
        PostBookingFragment done = payAndWaitForConfirmation(nav);
        JsonObject booked = bookings(nav).getAsJsonArray("upcoming_bookings").get(0).getAsJsonObject();
        // The reference is the booking id in upper case, and the total is the paid amount with a
        // dollar sign; both must show in each PDF.
        String ref = booked.get("id").getAsString().toUpperCase(), total = "$" + booked.get("localized_cash_paid").getAsString();
        TabLayout actions = done.getView().findViewById(R.id.navigation_view);

        actions.getTabAt(1).select(); // Print booking
        app.pause(); // under the preview
        Activity preview = AppDriver.open(next(nav, PrintPreviewTransaparentActiivity.class), PrintPreviewTransaparentActiivity.class).get();
        // The printed file is named after the reference, so an id of abc1 would be written as
        // PririLin#ABC1.pdf in the app's external files directory.
        File printed = new File(preview.getExternalFilesDir(null), "PririLin#" + ref + ".pdf");
        // A missing file has length 0, so this waits until the file exists and holds content.
        AppDriver.waitUntil("the printed pdf", 5000, () -> printed.length() > 0);
        // The printed PDF must hold exactly one image: the preview's container as drawn.
        assertPdfShows(printed, new String[]{ref, total}, preview.findViewById(R.id.relative_layout_container));

        // nav is resumed before its next tab is used.
        app.resume();
        actions.getTabAt(2).select(); // E-mail booking
        // The mailed copy goes to the same directory under a different name prefix.
        File mailed = new File(preview.getExternalFilesDir(null), "Tripfolio#" + ref + ".pdf");
        AppDriver.waitUntil("the mailed pdf", 5000, () -> mailed.length() > 0);
        // The mailed PDF must hold two images, one for each confirmation section.
        assertPdfShows(mailed, new String[]{ref, total}, done.getView().findViewById(R.id.constraint_layout),
                done.getView().findViewById(R.id.constraint_layout2));
    }

    /** The PDF holds, as its images, these views as drawn (the booking's texts among them), each whole. */
    public static void assertPdfShows(File pdf, String[] texts, View... views) throws Exception {
        // Joins the texts of each view's children, so every view passed must be a ViewGroup and
        // the expected texts must sit inside its children.
        StringBuilder shown = new StringBuilder();
        for (View view : views)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown.append(AppDriver.texts(((ViewGroup) view).getChildAt(i)));
        for (String text : texts) assertTrue(text + " in " + shown, shown.toString().contains(text));
        List<Bitmap> images = new ArrayList<>();
        PdfReader reader = new PdfReader(pdf.getPath());
        // iText numbers pages from 1, so the loop runs up to and including getNumberOfPages.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            PdfDictionary objects = reader.getPageResources(page).getAsDict(PdfName.XOBJECT);
            for (PdfName name : objects.getKeys()) {
                PRStream object = (PRStream) objects.getAsStream(name);
                // Skips form XObjects and anything else that is not an image.
                if (!PdfName.IMAGE.equals(object.getAsName(PdfName.SUBTYPE))) continue;
                // The image bytes come back in their file format, which BitmapFactory decodes into
                // a Bitmap.
                byte[] png = new PdfImageObject(object).getImageAsBytes();
                images.add(BitmapFactory.decodeByteArray(png, 0, png.length));
            }
        }
        reader.close();
        // One image per view: an extra or a missing image fails here, before any pixels are
        // compared.
        assertEquals(views.length, images.size());
        for (View view : views) {
            // Each view is redrawn into a fresh ARGB bitmap at its laid-out size and must match
            // some image in the PDF, in any order.
            Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(drawn));
            assertTrue(view.getWidth() + "x" + view.getHeight() + " drawn, not in the pdf", images.stream().anyMatch(image -> alike(drawn, image)));
        }
    }

    /** Same size and the same colours, up to a 16-bit drawing cache's rounding and a few stray pixels at row starts that
     *  iText's decoding of PNG rows (their Average filter) adds. */
    private static boolean alike(Bitmap a, Bitmap b) {
        // Bitmaps of different sizes never match.
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) return false;
        // Counts pixels where the blue, green or red channel (shifts 0, 8 and 16) differs by more
        // than 8; the alpha byte is never compared.
        int off = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                for (int shift = 0; shift < 24; shift += 8)
                    if (Math.abs((a.getPixel(x, y) >> shift & 0xff) - (b.getPixel(x, y) >> shift & 0xff)) > 8) {
                        off++;
                        // Leaves the channel loop at the first difference, so a pixel is counted
                        // only once.
                        break;
                    }
        // Passes while fewer than one pixel in a thousand is off. For example, a 400x300 view has
        // 120000 pixels, so up to 119 may differ, since 119*1000 = 119000 is less than 120000.
        return off * 1000 < a.getWidth() * a.getHeight();
    }

    // ---- the way to a room's payment, as a user goes (also used by the payment tests)

    /** Signs in, books the first room of the first hotel in Paris and fills in a new card. */
    public static NavigationActivity bookFirstRoomUpToPayment() throws Exception {
        // Starts a fresh app for the booking.
        return bookFirstRoomUpToPayment(AppDriver.start());
    }

    /** The same in the app the controller started. */
    private static NavigationActivity bookFirstRoomUpToPayment(ActivityController<NavigationActivity> app) throws Exception {
        NavigationActivity nav = app.get();
        AppDriver.signIn(nav, EMAIL, PASSWORD);
        // The payment step's view returned by bookFirstRoom is where the card is filled in.
        fillCard(bookFirstRoom(nav, "PaymentsFragment"));
        return nav;
    }

    /** On the payment step: the card holder, billing address and a test card. */
    public static void fillCard(View card) {
        ((EditText) card.findViewById(R.id.input_edit_card_holder)).setText("Ann Lee");
        ((EditText) card.findViewById(R.id.input_billing_address)).setText("1 Main Street");
        ((EditText) card.findViewById(R.id.input_edit_city)).setText("Lyon");
        ((EditText) card.findViewById(R.id.input_edit_postal)).setText("69001");
        // Children 1, 2 and 3 of the card widget receive the number, the expiry and the CVC in
        // that order; child 0 is left alone.
        ViewGroup fields = card.findViewById(R.id.card_input_widget);
        ((EditText) fields.getChildAt(1)).setText("4242424242424242");
        ((EditText) fields.getChildAt(2)).setText("1230");
        ((EditText) fields.getChildAt(3)).setText("123");
    }

    /** From HOME: searches Paris, opens the first hotel, books its first room and fills the guest details; returns the payment step. */
    public static View bookFirstRoom(NavigationActivity nav, String paymentStep) {
        confirmFirstRoom(nav);
        // Guest details can only be filled once the confirmation has moved the flow on to them.
        return guestDetails(nav, paymentStep);
    }

    /** On the guest details step: fills them in and saves; returns the payment step. */
    private static View guestDetails(NavigationActivity nav, String paymentStep) {
        View guest = guestFilledIn(nav);
        AccountJobsTest.pickDateOfBirth(nav, LocalDate.now().minusYears(18).withDayOfYear(1)); // where the picker opens: January 1, 18 years back
        guest.findViewById(R.id.save_button).performClick();
        return step(nav, paymentStep);
    }

    /** Waits for the guest details step and fills in all but the date of birth; returns the step. */
    private static View guestFilledIn(NavigationActivity nav) {
        // Waits for the guest step before any of its fields are looked up.
        View guest = step(nav, "GuestAfterLoginFragment");
        ((EditText) guest.findViewById(R.id.mobile)).setText("612345678");
        ((EditText) guest.findViewById(R.id.address)).setText("1 Main Street");
        ((EditText) guest.findViewById(R.id.city)).setText("Lyon");
        ((EditText) guest.findViewById(R.id.zipcode)).setText("69001");
        // Picks a gender by clicking the radio button, as a user would, rather than setting it
        // directly.
        guest.findViewById(R.id.radio_female).performClick();
        return guest;
    }

    /** From HOME: searches Paris, opens the first hotel, books its first room and confirms with the terms accepted. */
    public static void confirmFirstRoom(NavigationActivity nav) {
        View confirmation = openFirstRoom(nav);
        ((CheckBox) confirmation.findViewById(R.id.terms_and_conditions_check)).setChecked(true);
        confirmation.findViewById(R.id.btn_confirm_booking).performClick();
    }

    /** From HOME: searches Paris, opens the first hotel and books its first room; returns the booking confirmation. */
    private static View openFirstRoom(NavigationActivity nav) {
        // Starts from the HOME menu so the search is always made from the same screen.
        AppDriver.menu(nav, "HOME");
        AppDriver.chooseDestination(nav, "Paris");
        // Opens the first hotel from the search results.
        AppDriver.searchHotels(nav).getChildAt(0).performClick();
        // The inner lookup runs only after the rooms layout is found, so a missing layout keeps
        // the wait going instead of throwing.
        AppDriver.waitUntil("rooms", 10000, () -> nav.findViewById(R.id.room_items_layout) != null
                && nav.findViewById(R.id.room_items_layout).findViewById(R.id.done_button) != null);
        nav.findViewById(R.id.room_items_layout).findViewById(R.id.done_button).performClick(); // Book now
        // Booking a room must lead to the pre-booking confirmation step.
        return step(nav, "PreBookingFragment");
    }

    /** Waits for the booking step (a fragment in the hotel detail's container) and returns its view. */
    public static View step(NavigationActivity nav, String name) {
        // A step is matched by its fragment's simple class name, and only once that fragment has a
        // view.
        AppDriver.waitUntil(name, 10000, () -> {
            Fragment f = nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f != null && f.getClass().getSimpleName().equals(name) && f.getView() != null;
        });
        // A short idle after the fragment appears, before its views are filled in or clicked.
        AppDriver.idle(200);
        return nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private static void pay(NavigationActivity nav) {
        // The secure submission label acts as the pay button on the payment step.
        nav.findViewById(R.id.label_secure_submission).performClick();
    }

    public static PostBookingFragment payAndWaitForConfirmation(NavigationActivity nav) {
        pay(nav);
        step(nav, "PostBookingFragment");
        // step has just confirmed that the container holds a PostBookingFragment with a view.
        return (PostBookingFragment) nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Intent next(Activity from, Class<?> type) {
        // Reads started intents in order and skips any of another class; every intent read is used
        // up, so a later call will not see the ones skipped here.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    private static String shown(Dialog dialog) {
        // An absent or hidden dialog reads as empty text, so waits on a dialog's text simply
        // retry.
        return dialog == null || !dialog.isShowing() ? "" : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    private static int count(String text, String what) {
        // Counts literal occurrences: quote disables regex meaning, and limit -1 keeps trailing
        // empty parts. For example, "a,b," split on "," gives 3 parts, so 2 matches.
        return text.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    // ---- the backend stand-in, through the test's own calls

    public static String token(NavigationActivity nav) {
        // The access token of the user the app saved at sign-in.
        return new UserPreference(nav).getUser().getAccessToken();
    }

    private static JsonObject bookings(NavigationActivity nav) throws Exception {
        // Lists the user's bookings as the backend holds them.
        return call("GET", "/api/v1/get_bookings", token(nav), null);
    }

    /** Setup: a one-night booking in Paris paid through Stripe, made with the API the app uses; returns the coins it earned. */
    private static int bookThroughTheBackend(String token) throws Exception {
        // Check-in is 20 days from today, for a single night.
        LocalDate in = LocalDate.now().plusDays(20);
        // Each call feeds the next: the search gives a context uuid and hotels, and the first
        // package of the first hotel's first room is pre-booked. Prebook returns a payment intent
        // client secret, AppDriver.pay turns it into a payment intent id, and book returns the
        // coins earned.
        JsonObject search = call("POST", "/api/v1/search_contexts/", token, "{\"checkin\":\"" + in + "\",\"checkout\":\"" + in.plusDays(1)
                + "\",\"suggestion_id\":\"101\",\"occupancy\":[{\"adults\":2,\"children\":0}]}");
        String hotel = search.getAsJsonArray("hotels").get(0).getAsJsonObject().get("id").getAsString();
        String pkg = call("GET", "/api/v1/search_contexts/" + search.get("uuid").getAsString() + "/hotels/" + hotel + "/room_packages", token, null)
                .getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("room_packages").get(0).getAsJsonObject().get("id").getAsString();
        String booking = call("POST", "/api/v1/preprebook", token, "{\"room_package_id\":\"" + pkg + "\"}")
                .getAsJsonObject("hotel_booking").get("id").getAsString();
        String secret = call("POST", "/api/v1/users/prebook", token, "{\"hotel_booking_id\":\"" + booking + "\"}")
                .get("payment_intent_client_secret").getAsString();
        return call("POST", "/api/v1/book", token, "{\"hotel_booking_id\":\"" + booking + "\",\"payment_intent_id\":\""
                + AppDriver.pay(secret) + "\"}").get("coins_earned").getAsInt();
    }

    public static JsonObject call(String method, String path, String token, String body) throws Exception {
        // Parses AppDriver.answer's response text as a JSON object; token and body are passed on
        // as they are, null included, as in the sign-in and GET calls.
        return JsonParser.parseString(AppDriver.answer(method, path, token, body)).getAsJsonObject();
    }
}

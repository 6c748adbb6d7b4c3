/*
 * Drives the whole app under Robolectric through AppDriver, starting from the start screen and the
 * side menu. It covers help, the COVID checker, the about pages, trips, promotions, developer
 * settings, the network debugger, mandatory updates, the crash restart and the splash. A page is
 * checked by the URL its WebView was asked to load, by a real HTTP request to that URL, and by
 * calling the WebView client's callbacks by hand. Some tests replace the backend with one serving
 * edited data and stop it in finally. The crash test decrypts the support log with a private key
 * kept as a test resource.
 */
package com.telvetia.pririlin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.PririLinApplication;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.TestPririLinApplication;
import com.telvetia.pririlin.backend.BackendServer;
import com.telvetia.pririlin.data.local.currency.CurrencyDataSource;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.model.Difference;
import com.telvetia.pririlin.data.model.currency.Forex;
import com.telvetia.pririlin.data.local.difference.DifferenceDataSource;
import com.telvetia.pririlin.data.local.difference.DifferenceLocalDataSource;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.home.AboutFragment;
import com.telvetia.pririlin.ui.home.HomeFragment;
import com.telvetia.pririlin.ui.home.WebPageFragment;
import com.telvetia.pririlin.ui.navigation.ChatActivity;
import com.telvetia.pririlin.ui.navigation.CovidCheckerActivity;
import com.telvetia.pririlin.ui.navigation.FAQActivity;
import com.telvetia.pririlin.ui.navigation.LauncherActivity;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.networkDebugger.NetworkDebuggerActivity;
import com.telvetia.pririlin.ui.networkDebugger.NetworkRequestResponse;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.UnCaughtExceptionHandler;
import com.telvetia.pririlin.utils.config.ApiConstants;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Permission;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The shell's jobs as a user meets them from the start screen and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    @Test
    public void helpShowsTheFaqAndEmailUsOpensASupportMailWithTheZippedLogs() throws Exception {
        // Fine location is granted before the app starts, as in the crash test.
        allowLocation();
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "HELP");
        FAQActivity faq = AppDriver.open(shadowOf(nav).getNextStartedActivity(), FAQActivity.class).get();
        WebView page = faq.findViewById(R.id.web_view);
        // The shadow WebView only records the requested URL; status then fetches it for real to
        // check that the backend serves it.
        assertEquals(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true", shadowOf(page).getLastLoadedUrl());
        assertEquals(200, status(shadowOf(page).getLastLoadedUrl()));
        // The page finishing is played by hand; afterwards the page must be shown and the loading
        // view hidden.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.loading_page).getVisibility());

        faq.findViewById(R.id.chat_bubble_layout).performClick();
        ChatActivity chat = AppDriver.open(shadowOf(faq).getNextStartedActivity(), ChatActivity.class).get();
        assertEquals(ApiConstants.BB_CHAT_LOGOUT_URL, shadowOf((WebView) chat.findViewById(R.id.web_view)).getLastLoadedUrl());

        faq.findViewById(R.id.email_us_layout).performClick();
        MaterialDialog topics = AppDriver.materialDialog("the help topics");
        assertEquals(faq.getString(R.string.how_can_we_help_you), topics.getTitleView().getText().toString());
        // The topic at index 0 is the one the mail's category line must name, booking_issue.
        topics.setSelectedIndex(0);
        topics.getActionButton(DialogAction.POSITIVE).performClick();
        // The chooser is not started at once after the choice, so the test polls until a started
        // activity is there.
        AppDriver.waitUntil("the mail app chooser", 15000, () -> shadowOf(faq).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(faq).getNextStartedActivity();
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = Uri.decode(mail.getDataString()); // the mail app reads the mailto URI decoded
        assertTrue(text, text.startsWith("mailto:support@travel-desk.example?subject=Support request "));
        assertTrue(text, text.contains("Support category: " + faq.getString(R.string.booking_issue)));
        File logs = new File(faq.getExternalFilesDir(null), Logr.directoryPath + "aSupport.zip");
        AppDriver.waitUntil("the zipped logs", 5000, () -> { // the app opens the mail before it closes the zip
            // Opening the zip throws IOException while it is incomplete; that counts as not ready
            // yet rather than as a failure.
            try (ZipFile zip = new ZipFile(logs)) {
                return zip.getEntry(".aSupport/aSupport1.log") != null;
            } catch (java.io.IOException notYetClosed) {
                return false;
            }
        });
        assertEquals(FileProvider.getUriForFile(faq, "com.telvetia.pririlin.provider", logs), mail.getParcelableExtra(Intent.EXTRA_STREAM)); // attached
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0); // and readable by the mail app
    }

    @Test
    public void covidCheckerShowsTheCheckerPageAndAsksBeforeLeaving() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "COVID CHECKER");
        CovidCheckerActivity checker = AppDriver.open(shadowOf(nav).getNextStartedActivity(), CovidCheckerActivity.class)
                .windowFocusChanged(true).get();
        WebView page = checker.findViewById(R.id.web_view);
        assertEquals(ApiConstants.BB_COVID_CHECKER_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals(200, status(ApiConstants.BB_COVID_CHECKER_URL));

        // After the page finishes, the checker's note shows as a MaterialDialog and is dismissed
        // with its positive button before the exit question.
        shadowOf(page).getWebViewClient().onPageFinished(page, ApiConstants.BB_COVID_CHECKER_URL);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(checker.getString(R.string.covid_checker_info), AppDriver.materialDialog("the checker's note").getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The end text in the toolbar asks before leaving; confirming finishes the activity.
        checker.findViewById(R.id.end_text_toolbar).performClick();
        MaterialDialog leave = AppDriver.materialDialog("the exit question");
        assertEquals(checker.getString(R.string.confirm_exit_content), leave.getContentView().getText().toString());
        leave.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(checker.isFinishing());
    }

    @Test
    public void covidCheckerWhosePageFailsToLoadOffersARetryInsteadOfLoadingItAgain() {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.menu(nav, "COVID CHECKER");
        CovidCheckerActivity checker = AppDriver.open(shadowOf(nav).getNextStartedActivity(), CovidCheckerActivity.class).get();
        WebView page = checker.findViewById(R.id.web_view);
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();

        // The main-frame connect error comes first and the finish after it. The finish must not
        // show the page again.
        client.onReceivedError(page, request(ApiConstants.BB_COVID_CHECKER_URL, true), new android.webkit.WebResourceError() { // the WebView could not load the checker page
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        client.onPageFinished(page, ApiConstants.BB_COVID_CHECKER_URL);

        assertEquals(View.VISIBLE, checker.findViewById(R.id.tap_try_again).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void aboutUsRowOpensItsPageInsideTheApp() {
        NavigationActivity nav = AppDriver.start().get();
        WebView page = privacyPolicyPage(nav);

        // The privacy policy opens in a WebPageFragment inside NavigationActivity, not in a
        // separate activity.
        assertTrue(AppDriver.content(nav) instanceof WebPageFragment);
        String url = ApiConstants.BB_PRIVACY_POLICY_URL + "?no_buttons=true";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(200, status(url));
        // Until the page finishes, a "Loading <title>..." text is shown somewhere in the window.
        assertTrue(AppDriver.texts(nav.getWindow().getDecorView()).contains("Loading " + nav.getString(R.string.privacy_policy) + "..."));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, nav.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void anImageThatFailsAfterTheAboutPageLoadedLeavesThePageShown() {
        NavigationActivity nav = AppDriver.start().get();
        WebView page = privacyPolicyPage(nav);
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // An error for a part of the page, not the main frame, arrives after the page has loaded,
        // here with a null error object. It must leave the page up, with no retry view and no
        // progress bar.
        shadowOf(page).getWebViewClient().onReceivedError(page, request(url + "/logo.png", false), null);
        assertEquals(View.GONE, nav.findViewById(R.id.tap_try_again).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void tripsArrowComesBackWhenTheTripSyncCannotReachTheServer() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        View home = AppDriver.menu(nav, "HOME").getView();
        // The backend is stopped only after sign-in, so the sync started by the arrow cannot reach
        // it. The arrow must come back before the wait ends.
        TestPririLinApplication.backend().stop();
        home.findViewById(R.id.trips_next).performClick();
        AppDriver.waitUntil("the trips arrow back", 10000, () -> home.findViewById(R.id.trips_next).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar_timer).getVisibility());
    }

    @Test
    public void homeShowsThePromotionsFromTheServerAndATapOpensTheOffer() {
        NavigationActivity nav = AppDriver.start().get();
        View home = AppDriver.content(nav).getView();
        ViewGroup pager = home.findViewById(R.id.pager);
        // Promotions arrive from the server after the start, so the test polls until the pager is
        // visible and shows one of them.
        AppDriver.waitUntil("the promotions", 10000, () -> pager.getVisibility() == View.VISIBLE
                && AppDriver.texts(pager).contains("Earn coins with each stay"));
        assertTrue(AppDriver.texts(pager).contains("Member rates on every room"));
        List<String> stored = new java.util.ArrayList<>();
        // The promotions are also stored locally as differences; exactly three labels must be
        // there.
        new DifferenceLocalDataSource(nav).getAllDifferences(new DifferenceDataSource.GetDifferenceCallback() {
            @Override
            public void onDifferenceLoaded(List<Difference> differences) {
                differences.forEach(d -> stored.add(d.getLabel()));
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        assertEquals(3, stored.size());
        assertTrue(stored.contains("Plan trips, offline too"));

        int shown = ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem();
        home.findViewById(R.id.imageforward).performClick();
        assertEquals(shown + 1, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        ((View) withText(pager, "Earn coins with each stay").getParent()).performClick();
        // Tapping a promotion's container opens, after a short idle, an alert dialog whose WebView
        // loads the offer page.
        AppDriver.idle(500);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        WebView page = offer.findViewById(R.id.webview);
        assertEquals(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void developerSettingsPointTheAppAtAnotherServerAndChooseTheCalendar() {
        NavigationActivity nav = AppDriver.start().get();
        // openDeveloperSettings has already switched developer mode on, and AppContext keeps that
        // setting.
        AboutFragment settings = openDeveloperSettings(nav);
        AppContext stored = new AppContext(nav);
        assertTrue(stored.getDeveloperMode());

        nav.findViewById(R.id.server_url).performClick();
        AlertDialog server = ShadowAlertDialog.getLatestAlertDialog();
        TextView url = server.findViewById(R.id.enter_url);
        TextView port = server.findViewById(R.id.enter_portNumber);
        // The server dialog opens with the current host and the running backend's port.
        assertEquals("http://127.0.0.1", url.getText().toString());
        assertEquals(String.valueOf(TestPririLinApplication.backend().port()), port.getText().toString());
        url.setText("http://10.0.2.2");
        port.setText("3000");
        // Done closes the dialog and joins host and port with a colon into
        // BB_STAGING_SERVER_WITH_PORT. It also stores the host and the port separately in
        // AppContext.
        server.findViewById(R.id.done).performClick();
        assertFalse(server.isShowing());
        assertEquals("http://10.0.2.2:3000", ApiConstants.BB_STAGING_SERVER_WITH_PORT);
        assertEquals("http://10.0.2.2", stored.getDebugServerUrl());
        assertEquals("3000", stored.getDebugPortNo());

        // The calendar choice is stored as the label string of the chosen option.
        nav.findViewById(R.id.hebrew).performClick();
        assertEquals(nav.getString(R.string.hebrew), stored.getSelectedCalendar());
        nav.findViewById(R.id.checkbox_show_forex).performClick();
        assertTrue(stored.getShouldForexRate());
        assertTrue(settings.isVisible());
    }

    @Test
    public void networkDebuggerListsTheAppsCallsAndShowsOneInFull() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        // Signing in first gives the debugger a sign-in call to list.
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        openDeveloperSettings(nav);
        nav.findViewById(R.id.network_debug_layout).performClick();
        NetworkDebuggerActivity debugger = AppDriver.open(shadowOf(nav).getNextStartedActivity(), NetworkDebuggerActivity.class).get();
        RecyclerView calls = debugger.findViewById(R.id.api_list);
        // Recorded calls reach the list later, so the test polls for the sign-in path.
        AppDriver.waitUntil("the recorded calls", 10000, () -> AppDriver.texts(calls).contains("/api/v1/users/sign_in"));

        View signInRow = calls.findContainingItemView(withText(calls, "/api/v1/users/sign_in"));
        String row = AppDriver.texts(signInRow);
        // The sign-in row shows the 201 status and the backend host.
        assertTrue(row, row.contains("201") && row.contains("127.0.0.1"));
        signInRow.performClick();
        // The first page of the exchange shows the request with its method and the signed-in
        // email. The second page, reached with setCurrentItem(1), shows the answer with its
        // access_token.
        NetworkRequestResponse exchange = AppDriver.open(shadowOf(debugger).getNextStartedActivity(), NetworkRequestResponse.class).get();
        String shown = AppDriver.texts(exchange.getWindow().getDecorView());
        assertTrue(shown, shown.contains("POST:-") && shown.contains("ann@example.com"));
        ((androidx.viewpager.widget.ViewPager) exchange.findViewById(R.id.pager)).setCurrentItem(1);
        AppDriver.idle(300);
        shown = AppDriver.texts(exchange.getWindow().getDecorView());
        assertTrue(shown, shown.contains("access_token"));
    }

    @Test
    public void aNewerMandatoryReleaseStopsTheAppAtTheNextStartWithAnUpdatePrompt() throws Exception {
        // The replaced backend is stopped in finally, even when an assertion fails.
        BackendServer server = announceMandatoryRelease();
        try {
            NavigationActivity nav = AppDriver.start().get();
            AppContext stored = new AppContext(nav);
            // The first start only fetches and stores the release info. The prompt appears only at
            // the following start.
            AppDriver.waitUntil("the announced release", 60000, () -> stored.getLocalUpgradeInfo() != null);
            assertEquals("2.1.2.00", stored.getLocalUpgradeInfo().getCurrent_version_number());

            NavigationActivity next = AppDriver.start().get();
            MaterialDialog prompt = AppDriver.materialDialog("the update prompt");
            assertEquals(next.getString(R.string.update_app_msg), prompt.getContentView().getText().toString());
            assertEquals(next.getString(R.string.exit), prompt.getActionButton(DialogAction.NEGATIVE).getText().toString());
            // Update opens the market details page for the app's package with ACTION_VIEW.
            prompt.getActionButton(DialogAction.POSITIVE).performClick();
            Intent store = shadowOf(next).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.telvetia.pririlin", store.getDataString());
        } finally {
            server.stop();
        }
    }

    /** A first start sends its pre-login once, from the home's currency fetch or the navigation's check, whichever runs first. */
    @Test
    public void aMandatoryReleaseAnnouncedToTheCurrencyFetchIsKeptForTheNextStart() throws Exception {
        BackendServer server = announceMandatoryRelease();
        try {
            NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).get(); // HomeFragment's context, its own check not started
            // Only the currency fetch runs here. The stored release info therefore shows that this
            // fetch alone sends the pre-login and keeps its answer.
            new CurrencyLocalDataSource(home).getAllCurrencies(new CurrencyDataSource.GetCurrenciesCallback() {
                @Override public void onCurrenciesLoaded(List<Forex> currencies) { }
                @Override public void onDataNotAvailable() { }
            });
            AppContext stored = new AppContext(home);
            AppDriver.waitUntil("the announced release", 60000, () -> stored.getLocalUpgradeInfo() != null);
            assertEquals("2.1.2.00", stored.getLocalUpgradeInfo().getCurrent_version_number());
        } finally {
            server.stop();
        }
    }

    /** Serves the backend's data with release 2.1.2.00 made the latest and the least that may run. */
    private static BackendServer announceMandatoryRelease() throws Exception {
        // Each replace needs its exact text, spacing included, to be in the data file. If that
        // text is absent, the data stays unchanged and the waits for the release time out.
        return backendServing(data -> data
                .replace("\"latest_app_version\": \"2.1.1.02\"", "\"latest_app_version\": \"2.1.2.00\"")
                .replace("\"min_app_version\": \"2.0.0\"", "\"min_app_version\": \"2.1.2.00\""));
    }

    /** Replaces the running backend stand-in, on its port, with one serving its data as edit changes it. */
    static BackendServer backendServing(UnaryOperator<String> edit) throws Exception {
        // The port is read before the old server stops, and the new server takes the same port, so
        // the app's configured server address still reaches it.
        int port = TestPririLinApplication.backend().port();
        Path data = Files.createTempFile("backend", ".json");
        // The data file path is relative to the working directory of the test run. The edited text
        // goes to a temp file, which the new server serves.
        Files.write(data, edit.apply(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        TestPririLinApplication.backend().stop();
        return BackendServer.start(port, data);
    }

    @Test
    public void aCrashRestartsTheAppOnceAndTheEncryptedLogTellsWhy() throws Exception {
        allowLocation();
        NavigationActivity nav = AppDriver.start().get();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Starting the app installs UnCaughtExceptionHandler as the default handler.
        assertTrue(handler instanceof UnCaughtExceptionHandler);

        crash(handler, new IllegalStateException("boom"));

        AppContext stored = new AppContext(nav);
        assertTrue(stored.isAppCrashed());
        AlarmManager alarms = (AlarmManager) PririLinApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The restart is the alarm's PendingIntent; its saved intent marks the restart with the
        // crash extra set to true.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertTrue(restart.getBooleanExtra("crash", false));
        ActivityController<LauncherActivity> launcher = AppDriver.open(restart, LauncherActivity.class);
        // Idling lets the launcher move on to NavigationActivity, which must show HomeFragment and
        // have the crash flag cleared by then.
        AppDriver.idle(2100);
        NavigationActivity again = AppDriver.open(shadowOf(launcher.get()).getNextStartedActivity(), NavigationActivity.class).get();
        assertTrue(AppDriver.content(again) instanceof HomeFragment);
        assertFalse(stored.isAppCrashed());

        File log = new File(nav.getExternalFilesDir(null), Logr.directoryPath + "aSupport1.log");
        // The log is written in the background, so the test polls until it decrypts with the
        // support key and contains the crash message.
        AppDriver.waitUntil("the crash in the log", 10000, () -> log.exists() && decrypt(log, supportKey(log)).contains("Handling Uncaught Exception -boom"));
        // The raw file must not contain the message in plain text.
        assertFalse(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("boom"));
        // Using the header bytes themselves as the AES key must open no line, so the header is not
        // the key in the clear.
        assertFalse("the header alone opens the log", decrypt(log, header(log)).contains("boom"));
    }

    private static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow grants the permission to the application.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The side menu's ABOUT US, its Debug row, and developer mode switched on with the developer password. */
    private static AboutFragment openDeveloperSettings(NavigationActivity nav) {
        AppDriver.menu(nav, "ABOUT US");
        row(nav, nav.getString(R.string.nav_debug)).performClick();
        AppDriver.idle(500);
        AboutFragment settings = (AboutFragment) AppDriver.content(nav);
        // Map settings stay hidden until developer mode is on, so their visibility afterwards
        // shows that the password was accepted.
        assertEquals(View.GONE, nav.findViewById(R.id.map_settings).getVisibility());
        ((CompoundButton) nav.findViewById(R.id.switch_dev)).setChecked(true);
        AppDriver.idle(500);
        // The password dialog is the first DialogFragment in the parent fragment manager of the
        // settings fragment. The developer password is typed into it and confirmed.
        com.rey.material.app.DialogFragment password = (com.rey.material.app.DialogFragment)
                settings.getParentFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.rey.material.app.DialogFragment).findFirst().get();
        ((TextView) password.getDialog().findViewById(R.id.custom_et_password)).setText("developer");
        password.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        AppDriver.idle(500);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.map_settings).getVisibility());
        return settings;
    }

    /** Opens the privacy policy from ABOUT US; returns its WebView. */
    private static WebView privacyPolicyPage(NavigationActivity nav) {
        AppDriver.menu(nav, "ABOUT US");
        row(nav, nav.getString(R.string.privacy_policy)).performClick();
        AppDriver.idle(500);
        return nav.findViewById(R.id.web_view);
    }

    /**
     * Scrolls the list one position at a time, idling 50 ms after each, until a view shows the
     * text or every position has been tried. It then returns the TextView's grandparent as the row
     * to click. Text already bound needs no scroll, and text never found fails in withText.
     */
    private static View row(NavigationActivity nav, String text) {
        RecyclerView rows = nav.findViewById(R.id.recycler_view);
        for (int i = 0; find(rows, text) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.idle(50);
        }
        return (View) withText(rows, text).getParent().getParent();
    }

    private static View withText(View root, String text) {
        View found = find(root, text);
        // The failure message lists every text under root, to show what was on screen.
        if (found == null) throw new AssertionError("no view shows \"" + text + "\" in " + AppDriver.texts(root));
        return found;
    }

    /**
     * Searches depth-first in child order, so the first match in layout order is returned.
     * contentEquals compares characters only, so styled text matches plain text.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static int status(String url) {
        try {
            // Makes a real request to the URL; any IOException fails the test with the URL as its
            // message.
            return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Lets the handler run up to the process exit it asks for, which the test stops there. */
    private static void crash(Thread.UncaughtExceptionHandler handler, Throwable cause) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Every other permission check passes, so only System.exit is stopped; it is
                // turned into a SecurityException that carries the status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), cause);
            // Reached only if the handler returned without exiting.
            throw new AssertionError("the handler let the crashed process live");
        } catch (SecurityException exit) {
            // The handler must exit with status 2.
            assertEquals("exit 2", exit.getMessage());
        } finally {
            // The previous manager is restored in finally, so later code can exit normally.
            System.setSecurityManager(previous);
        }
    }

    /** The log's first line: the AES key of its lines, as the app wrapped it. */
    private static byte[] header(File log) {
        try {
            // A log with no lines, or a first line that is not Base64, ends in an AssertionError.
            return Base64.getDecoder().decode(Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).get(0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The header unwrapped as support does, with the private key that only support (here, this test) holds. */
    private static byte[] supportKey(File log) {
        try (InputStream in = ShellJobsTest.class.getResourceAsStream("/log_private_key.der")) {
            // The private key is PKCS#8 DER from the test resources. RSA with OAEP (SHA-1, MGF1)
            // has to match the padding the app used to wrap the key.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(header(log));
        } catch (Exception e) {
            throw new AssertionError("the log header is not a key wrapped for support", e);
        }
    }

    /** The lines after the header, each an IV and cipher text, decrypted with the given AES key; lines it does not open are left out. */
    private static String decrypt(File log, byte[] key) {
        try {
            List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
            StringBuilder out = new StringBuilder();
            // subList(1, …) skips the header line.
            for (String line : lines.subList(1, lines.size())) {
                if (line.isEmpty()) continue;
                byte[] all = Base64.getDecoder().decode(line);
                // A line that fails to decrypt, as with a wrong key, is skipped, so a wrong key
                // gives empty text instead of an exception.
                try {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // The first 16 bytes of each decoded line are the IV and the rest is the
                    // cipher text. A line of 48 bytes gives a 16-byte IV and two 16-byte AES
                    // blocks.
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
                    out.append(new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8)).append('\n');
                } catch (GeneralSecurityException notOpened) {
                }
            }
            return out.toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A WebView's GET request for the address, for the page itself (main frame) or for a part of it. */
    private static android.webkit.WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the request is never a redirect, has no
        // gesture, uses GET and has empty headers.
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void backDuringTheSplashLeavesTheAppClosed() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).create().start().resume();
        launcher.get().onBackPressed(); // during the splash (Robolectric's visible() would let it pass)
        // After back, the activity is torn down and 2100 ms are idled, so any delayed start would
        // have run by then; no activity may have been started.
        launcher.pause().stop().destroy();
        AppDriver.idle(2100);
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }
}

/*
 * Exercises FAQActivity in the two modes chosen by its screen_type extra. Opened from a trip with
 * a booking reference, the e-mail option must go straight to a mail chooser. Its mailto body must
 * name the hotel-booking category and the reference, with no topic dialog shown first. Opened as
 * help with no network, the web view must stay unloaded and hidden behind a retry prompt. A retry
 * tapped after connectivity returns must load the FAQ page and hide that prompt.
 */
package com.telvetia.pririlin.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.telvetia.pririlin.utils.config.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help opened from a booking mails support about that booking; offline it offers a retry instead of the page. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void helpFromATripMailsSupportAboutItsBookingWithoutAskingForATopic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent fromTrip = new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)
                .putExtra("screen_type", RequestCodes.SCREEN_LIST.TRIPS_FRAGMENT_ONE.name()).putExtra("trip_referenceid", "BK-1042");
        FAQActivity faq = AppDriver.open(fromTrip, FAQActivity.class).get();

        faq.findViewById(R.id.email_us_layout).performClick();
        // The chooser starts asynchronously, so the test polls for up to 15 seconds instead of
        // checking right after the click.
        AppDriver.waitUntil("the mail app chooser", 15000, () -> shadowOf(faq).peekNextStartedActivity() != null);

        // The latest dialog not being a MaterialDialog shows that no topic picker came up before
        // the mail.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog);
        Intent mail = shadowOf(faq).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = Uri.decode(mail.getDataString()); // the mail app reads the mailto URI decoded
        assertTrue(text, text.startsWith("mailto:support@travel-desk.example?"));
        // The category text is taken from the app's string resource, so the check holds under any
        // locale, and the reference follows it in parentheses.
        assertTrue(text, text.contains("Support category: " + faq.getString(R.string.help_with_hotel_booking) + " (BK-1042)"));
    }

    @Test
    public void offlineHelpOffersARetryThatLoadsTheFaqOnceBackOnline() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see the device as offline from the moment it is
        // created.
        shadowOf(network).setActiveNetworkInfo(null);
        FAQActivity faq = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)
                .putExtra("screen_type", RequestCodes.SCREEN_LIST.HELP.name()), FAQActivity.class).get();
        WebView page = faq.findViewById(R.id.web_view);

        // No URL loaded at all shows the activity never attempted the page while offline.
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, faq.findViewById(R.id.internet_problem).getVisibility());
        assertEquals(View.VISIBLE, faq.findViewById(R.id.tap_try_again).getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Connectivity comes back only after the offline state has been asserted, so the retry tap
        // is what triggers the load.
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        faq.findViewById(R.id.tap_try_again).performClick();
        // The retry loads the FAQ path with no_buttons=true in the same activity, without
        // restarting it.
        assertEquals(ApiConstants.BB_STAGING_SERVER_WITH_PORT + "/cms/faq?no_buttons=true", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, faq.findViewById(R.id.internet_problem).getVisibility());
    }
}

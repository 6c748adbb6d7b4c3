/*
 * Signs a user in and waits for the trip card on the home fragment. A click on the bot mask must
 * open the CircleMenu and show overlay bbot_overlay1. A click on the meetings item must then
 * replace the content with YoutubeWebPageFragment, load the meeting how-to URL in its WebView, and
 * close the menu.
 */
package com.telvetia.pririlin.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bot on a signed-in user's trip card opens the how-to menu, whose items open the how-to pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void theBotOnTheTripCardOpensTheHowToPages() throws Exception {
        NavigationActivity nav = AppDriver.start().get();
        AppDriver.signIn(nav, "ann@example.com", "secret1");
        // The home view is taken once here, so the trip card, bot and menu are all looked up
        // inside that fragment's view.
        View home = AppDriver.content(nav).getView();
        AppDriver.waitUntil("the trip card", 10000, () -> home.findViewById(R.id.trips_layout).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.bbrobot_mask_past).performClick();
        AppDriver.idle(500);
        CircleMenu menu = home.findViewById(R.id.circleMenuHome);
        assertTrue(menu.isOpened());
        // The overlay is visible while the menu is open.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bbot_overlay1).getVisibility());

        item(menu, nav.getString(R.string.meetings)).performClick();
        AppDriver.idle(800);
        assertTrue(AppDriver.content(nav) instanceof YoutubeWebPageFragment);
        WebView page = nav.findViewById(R.id.web_view);
        // The shadow records the last URL loaded into the WebView, which is the page opened for
        // the meetings item.
        assertEquals("https://www.travelguide.example/cms/how-tos-with-bbotler-how-to-plan-a-meeting", shadowOf(page).getLastLoadedUrl());
        assertFalse(menu.isOpened());
    }

    /**
     * Searches the menu's direct children for a TextView whose text equals the label, skipping
     * children that are not TextViews. If none matches, it throws an AssertionError that names the
     * missing label.
     */
    private static View item(ViewGroup menu, String label) {
        for (int i = 0; i < menu.getChildCount(); i++)
            if (menu.getChildAt(i) instanceof TextView && label.contentEquals(((TextView) menu.getChildAt(i)).getText()))
                return menu.getChildAt(i);
        throw new AssertionError("no menu item " + label);
    }
}

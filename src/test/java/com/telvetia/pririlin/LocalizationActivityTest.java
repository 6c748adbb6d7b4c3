/*
 * Drives NavigationActivity's update prompt by calling onUpdateApp directly with UpgradeInfo
 * values and watching which MaterialDialog shows, then pressing its buttons. The tests cover when
 * the prompt shows or is held back, what its negative button does when the third argument is true,
 * and where its positive button leads.
 */
package com.telvetia.pririlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.data.model.UpgradeInfo;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update prompts that the prelogin's upgrade info starts, and the answers that hold them back. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationActivityTest {

    @Test
    public void laterHoldsAnOptionalUpdateBackForThreeDaysAndDontAskAgainForThatVersionOnly() {
        NavigationActivity nav = AppDriver.start().get();
        // Used several times below, so each later call shows whether the answer just given held
        // this same version back.
        UpgradeInfo newer = new UpgradeInfo("2.1.2.00", "2.1.1.02", false);

        // Both versions are the same, so no prompt is expected.
        assertFalse(prompted(nav, new UpgradeInfo("2.1.1.02", "2.1.1.02", false)));
        assertTrue(prompted(nav, newer));
        answer(DialogAction.NEGATIVE);
        assertFalse(prompted(nav, newer));

        AppContext stored = new AppContext(nav);
        // Moves the stored reminder time three days back, so the hold left by the earlier answer
        // has run out and the same version prompts again.
        stored.setLastUpgradeRemindTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        assertTrue(prompted(nav, newer));
        answer(DialogAction.NEUTRAL);
        assertFalse(prompted(nav, newer));
        // A different newer version still prompts after NEUTRAL, so that answer holds back only
        // the version it was given for.
        assertTrue(prompted(nav, new UpgradeInfo("2.1.3.00", "2.1.1.02", false)));
    }

    @Test
    public void exitOnAMandatoryUpdateClosesTheApp() {
        NavigationActivity nav = AppDriver.start().get();
        assertTrue(prompted(nav, new UpgradeInfo("2.1.2.00", "2.1.1.02", true)));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(nav.getString(R.string.exit), prompt.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // Drains every activity started so far, so the null check after the answer sees only what
        // the exit itself started.
        while (shadowOf(nav).getNextStartedActivity() != null) { } // the start's location permission request
        answer(DialogAction.NEGATIVE);
        assertTrue(nav.isFinishing());
        assertEquals(null, shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void updateOnAnOptionalUpdateOpensTheStore() {
        NavigationActivity nav = AppDriver.start().get();
        assertTrue(prompted(nav, new UpgradeInfo("2.1.2.00", "2.1.1.02", false)));
        while (shadowOf(nav).getNextStartedActivity() != null) { } // the start's location permission request
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idle(100);
        Intent store = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.telvetia.pririlin", store.getDataString());
    }

    /** Hands the upgrade info to the activity as a stored (forced) one is, and tells whether a new prompt shows. */
    private static boolean prompted(NavigationActivity nav, UpgradeInfo info) {
        // Kept so that a dialog already shown by an earlier call does not count as a new prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        nav.onUpdateApp(info, true);
        AppDriver.idle(100);
        Dialog latest = ShadowDialog.getLatestDialog();
        // The content text must be the update message, so no other MaterialDialog is mistaken for
        // the prompt.
        return latest != before && latest instanceof MaterialDialog && latest.isShowing()
                && nav.getString(R.string.update_app_msg).equals(((MaterialDialog) latest).getContentView().getText().toString());
    }

    private static void answer(DialogAction action) {
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        prompt.getActionButton(action).performClick();
        AppDriver.idle(100);
        assertFalse(prompt.isShowing());
    }
}

/*
 * Checks developer mode in the AboutFragment reached through the DEBUG menu. Turning the developer
 * switch on opens a password dialog, and its positive button decides. A wrong password leaves the
 * switch off, developer mode off in AppContext, and map_settings hidden. With "developer" the mode
 * turns on and a calendar choice is stored. Turning the switch off resets the calendar to
 * Gregorian and hides map_settings again.
 */
package com.telvetia.pririlin.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Developer mode opens only with the developer password, and switching it off undoes its overrides. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void aWrongPasswordKeepsTheSettingsShutAndSwitchingOffResetsTheOverrides() {
        NavigationActivity nav = AppDriver.start().get();
        AboutFragment settings = (AboutFragment) AppDriver.menu(nav, "DEBUG");
        AppContext stored = new AppContext(nav);
        // The switch is found in the activity's view tree, the same view that enter toggles.
        CompoundButton developer = nav.findViewById(R.id.switch_dev);

        enter(nav, settings, "letmein");
        assertFalse(developer.isChecked());
        assertFalse(stored.getDeveloperMode());
        assertEquals(View.GONE, nav.findViewById(R.id.map_settings).getVisibility());

        enter(nav, settings, "developer");
        assertTrue(stored.getDeveloperMode());
        nav.findViewById(R.id.ethiopic).performClick();
        // The chosen calendar is stored as the text of its string resource, so the test compares
        // it with getString.
        assertEquals(nav.getString(R.string.ethiopic), stored.getSelectedCalendar());

        developer.setChecked(false);
        assertFalse(stored.getDeveloperMode());
        // Turning developer mode off sets the stored calendar back to the Gregorian text.
        assertEquals(nav.getString(R.string.gregorian), stored.getSelectedCalendar());
        assertEquals(View.GONE, nav.findViewById(R.id.map_settings).getVisibility());
    }

    /**
     * Turning the switch on shows a DialogFragment that asks for the password. reduce keeps the
     * last DialogFragment in the parent manager, and get throws if there is none. Each idle lets
     * the dialog appear and then lets the answer take effect.
     */
    private static void enter(NavigationActivity nav, AboutFragment settings, String password) {
        ((CompoundButton) nav.findViewById(R.id.switch_dev)).setChecked(true);
        AppDriver.idle(300);
        DialogFragment dialog = (DialogFragment) settings.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).reduce((a, b) -> b).get();
        ((TextView) dialog.getDialog().findViewById(R.id.custom_et_password)).setText(password);
        dialog.getDialog().findViewById(Dialog.ACTION_POSITIVE).performClick();
        AppDriver.idle(300);
    }
}

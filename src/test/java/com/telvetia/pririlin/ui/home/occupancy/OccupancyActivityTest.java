/*
 * Each test starts from SearchContext defaults and opens OccupancyActivity directly. In the first,
 * a child is added to the first room without an age and done is tapped: the screen stays open, an
 * error dialog shows required_all_children_ages, and the stored number of kids stays 0. In the
 * second, three rooms are added to the starting one; at four the add button is disabled, and done
 * stores four rooms.
 */
package com.telvetia.pririlin.ui.home.occupancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rooms and guests: child ages are required, and a search takes at most four rooms. */
@RunWith(RobolectricTestRunner.class)
public class OccupancyActivityTest {

    @Before
    public void searchFormDefaults() {
        new SearchContext(RuntimeEnvironment.getApplication()).setDefault(); // as HOME sets them
    }

    @Test
    public void aChildWithoutAnAgeKeepsTheScreenOpenWithAnError() {
        OccupancyActivity occupancy = Robolectric.buildActivity(OccupancyActivity.class).setup().get();
        RecyclerView rooms = occupancy.findViewById(R.id.recycler_view);
        // The plus icon in the first room's row adds one child whose age is still unset.
        rooms.getChildAt(0).findViewById(R.id.childs_plus_icon).performClick();
        occupancy.findViewById(R.id.done_button).performClick();
        AppDriver.idle(300);

        assertFalse(occupancy.isFinishing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(error.getWindow().getDecorView()).contains(occupancy.getString(R.string.required_all_children_ages)));
        // A fresh SearchContextRooms reads the stored count; 0 shows that the incomplete occupancy
        // was not saved.
        assertEquals(0, new SearchContextRooms(occupancy).getNoOfKids());
    }

    @Test
    public void theFourthRoomIsTheLast() {
        OccupancyActivity occupancy = Robolectric.buildActivity(OccupancyActivity.class).setup().get();
        View add = occupancy.findViewById(R.id.add_new_button);
        // Three clicks on top of the one room the defaults start with give 1 + 3 = 4 rooms.
        for (int i = 0; i < 3; i++) {
            add.performClick();
            AppDriver.idle(100);
        }

        // Once the fourth room exists, the add button is disabled.
        assertFalse(add.isEnabled());
        occupancy.findViewById(R.id.done_button).performClick();
        assertEquals(4, new SearchContextRooms(occupancy).getNoOfRooms());
    }
}

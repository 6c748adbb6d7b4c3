/*
 * Builds the saved cards screen on its own and runs it through its lifecycle with setup(). It then
 * checks that the recycler view field is no longer null.
 */
package com.telvetia.pririlin.ui.home.hotel.savedcards;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved cards screen, started on its own. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsActivityTest {

    @Test
    public void startedItShowsTheSavedCardsList() {
        SavedCardsActivity cards = Robolectric.buildActivity(SavedCardsActivity.class).setup().get();
        assertNotNull(cards.savedCardsRecyclerView);
    }
}

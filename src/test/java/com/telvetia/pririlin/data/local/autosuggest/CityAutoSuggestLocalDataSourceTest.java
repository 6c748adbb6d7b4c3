/*
 * Runs destination searches through CityAutoSuggestLocalDataSource and checks which rows come
 * back: a two-letter prefix, a word inside a city name, and neighborhoods, which appear only when
 * the search asks for them.
 */
package com.telvetia.pririlin.data.local.autosuggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvetia.pririlin.data.model.autosuggest.CityAutoSuggest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Destination search over the bundled PririlinAutosuggest.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class CityAutoSuggestLocalDataSourceTest {
    private final CityAutoSuggestLocalDataSource source = new CityAutoSuggestLocalDataSource(RuntimeEnvironment.getApplication());

    /**
     * Collects only onAutoSuggestLoaded results and ignores the country-code and no-data
     * callbacks, so an empty list stands for either no match or no answer; results rely on the
     * callback arriving before the call returns.
     */
    private List<CityAutoSuggest> search(String query, boolean withNeighborhoods) {
        List<CityAutoSuggest> found = new ArrayList<>();
        source.getAllCityAutoSuggests(new CityAutoSuggestDataSource.GetAutoSuggestCallback() {
            @Override
            public void onAutoSuggestLoaded(List<CityAutoSuggest> suggestions) {
                found.addAll(suggestions);
            }

            @Override
            public void onCountryCodeLoaded(String countryCode) {
            }

            @Override
            public void onDataNotAvailable() {
            }
        }, query, withNeighborhoods);
        return found;
    }

    @Test
    public void shortQueryMatchesTheStartOfACityName() {
        // Two letters must match exactly one bundled city, id 101, and its time zone is read back
        // with it.
        List<CityAutoSuggest> found = search("Pa", false);

        assertEquals(1, found.size());
        assertEquals("101", found.get(0).getId());
        assertEquals("Europe/Paris", found.get(0).getCityTimezone());
    }

    @Test
    public void longerQueryMatchesALaterWordOfTheCity() {
        // 'york' is not at the start of 'New York', so a match here shows that longer queries also
        // search the later words of a name.
        List<CityAutoSuggest> found = search("york", false);

        assertEquals(1, found.size());
        assertEquals("New York", found.get(0).getAccentedCityName());
    }

    @Test
    public void neighborhoodsAreAddedWhenSearchingByCityOrHotel() {
        List<CityAutoSuggest> found = search("Marais", true);

        assertEquals(1, found.size());
        // The neighborhood suggestion comes with type 1; the same query with the flag off finds
        // nothing, so this row is found only as a neighborhood.
        assertEquals(1, found.get(0).getTypeOfAutoSuggest());
        assertEquals("Le Marais", found.get(0).getNeighborhoodName());
        assertTrue(search("Marais", false).isEmpty());
    }
}

/*
 * Looks up currencies by country and countries by currency in CurrencyCountryLocalDataSource,
 * using a helper that returns the code passed to the callback, or 'none'.
 */
package com.telvetia.pririlin.data.local.currencycountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Trip currency lookups over the bundled country_currencies.db. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class CurrencyCountryLocalDataSourceTest {
    private final CurrencyCountryLocalDataSource source = new CurrencyCountryLocalDataSource(RuntimeEnvironment.getApplication());

    @Test
    public void countryGivesItsCurrencyAndUnknownCountryGivesNone() {
        assertEquals("JPY", currencyOf("JP"));
        // 'ZZ' is not in the table, so the no-data callback answers.
        assertEquals("none", currencyOf("ZZ"));
    }

    @Test
    public void sharedCurrencyListsEveryCountryUsingIt() {
        List<String> countries = new ArrayList<>();
        // The callback receives the list of countries, so addAll can serve as the callback; the
        // list must contain at least FR and DE.
        source.getCountryCodeFromCurrencyCode(countries::addAll, "EUR");

        assertTrue(countries.toString(), countries.containsAll(Arrays.asList("FR", "DE")));
        // Round trip: each country listed for EUR must map back to EUR, and the country code is
        // the assertion message.
        for (String country : countries) assertEquals(country, "EUR", currencyOf(country));
    }

    /**
     * Returns the first answer; get(0) throws if neither callback ran before the call returned.
     */
    private String currencyOf(String country) {
        List<String> answer = new ArrayList<>();
        source.getCurrencyCodeFromCountryCode(new CurrencyCountryDataSource.GetCurrencyCodeCallback() {
            @Override
            public void onCurrencyCode(String currencyCode) {
                answer.add(currencyCode);
            }

            @Override
            public void onDataNotAvailable() {
                answer.add("none");
            }
        }, country);
        return answer.get(0);
    }
}

package com.telvetia.pririlin.data.local.currencycountry;

import static org.junit.Assert.assertEquals;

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
        List<String> answers = new ArrayList<>();
        CurrencyCountryDataSource.GetCurrencyCodeCallback callback = new CurrencyCountryDataSource.GetCurrencyCodeCallback() {
            @Override
            public void onCurrencyCode(String currencyCode) {
                answers.add(currencyCode);
            }

            @Override
            public void onDataNotAvailable() {
                answers.add("none");
            }
        };

        source.getCurrencyCodeFromCountryCode(callback, "JP");
        source.getCurrencyCodeFromCountryCode(callback, "ZZ");

        assertEquals(Arrays.asList("JPY", "none"), answers);
    }

    @Test
    public void sharedCurrencyListsEveryCountryUsingIt() {
        List<String> countries = new ArrayList<>();
        source.getCountryCodeFromCurrencyCode(countries::addAll, "EUR");

        assertEquals(Arrays.asList("FR", "IT", "PT", "ES", "DE"), countries);
    }
}

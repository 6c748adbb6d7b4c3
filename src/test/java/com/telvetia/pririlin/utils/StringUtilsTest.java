package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertEquals;

import com.telvetia.pririlin.data.model.currency.Forex;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finding an item by part of its text gives the item's position in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class StringUtilsTest {

    @Test
    public void anItemMatchedInsideItsTextIsFoundAtItsListPosition() {
        assertEquals(1, StringUtils.returnIndexOfItem(Arrays.asList(new Forex("USD", "US Dollar", "1.0", false),
                new Forex("EUR", "Euro", "0.92", false)), "Euro"));
        assertEquals(2, StringUtils.returnIndexOfItem(new String[]{"recommended", "price_low_to_high", "price_high_to_low"}, "high_to_low"));
    }
}

/*
 * Turns an order amount into a coin-earning figure using a tier multiplier, taken from the
 * logged-in user or else from the search context. It also gives a coin balance cap that grows in
 * 5000-amount steps.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;

public class BBCoin {

    public static String getCoinEarnValue(Context ctx, float totalAmt, Boolean withoutDecimal) {
        Float loyaltyTierValue = 0f;
        UserPreference userPreference = new UserPreference(ctx);
        if (userPreference.getLogin())
            loyaltyTierValue = userPreference.getUser().getLoyalty_tier_value();
        else {
            loyaltyTierValue = (float) new SearchContext(ctx).getRedemptionTierValue();
        }
        // The amount is floored to a quarter and then to a whole number before the multiplier. For
        // example, 123.6 becomes 494.4, then 494, then 123.5, then 123; with tier 2 the result is
        // 246.
        double totAmt = Math.floor((Math.floor(totalAmt * 4f) / 4f)) * loyaltyTierValue;
        return ctx.getResources().getString(R.string.earn) + " " + LocaleUtils.convertToCurrentLocale(ctx, StringUtils.getPriceFormattedStringWithoutDecimal(totAmt, true));
    }

    public static String getCoinEarnValueWithoutEarnText(Context ctx, float totalAmt, Boolean withoutDecimal) {
        Float loyaltyTierValue = 0f;
        UserPreference userPreference = new UserPreference(ctx);
        if (userPreference.getLogin())
            loyaltyTierValue = userPreference.getUser().getLoyalty_tier_value();
        else {
            loyaltyTierValue = (float) new SearchContext(ctx).getRedemptionTierValue();
        }
        double totAmt = Math.floor((Math.floor(totalAmt * 4f) / 4f)) * loyaltyTierValue;
        return StringUtils.getPriceFormattedStringWithoutDecimal(totAmt, withoutDecimal);
    }

    public static int getMaxCoinBalance(float totalAmt) {
        int max = 10000;
        // The cap is a base of 10000 plus 5000 per full 5000 of amount: 12000 gives floor(2.4)=2,
        // so the cap is 20000.
        double val = max + 5000 * Math.floor(totalAmt / 5000f);
        return (int) val;
    }
}

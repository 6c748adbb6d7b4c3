/*
 * Keeps a search's start and end dates as strings in a private preferences file, plus a flag that
 * picks between two pairs of default date offsets. getStartDate resets both dates to the defaults
 * when no start date is saved or when comparing now with the saved end gives a positive result,
 * then rereads the start. It parses the saved end date with Long.valueOf, so that value must be a
 * millisecond count written as text.
 */
package com.telvetia.pririlin.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;

import java.util.Date;

public class SearchContextTrips {

    private static final String SEARCH_CONTEXT_PREFERECE = "SEARCH_CONTEXT_PREFERECE";
    private static final String START_DATE = "START_DATE";
    private static final String END_DATE = "END_DATE";
    /**
     * Flag read by setDefaultCheckinOutDates to choose the 0 and 1 offsets over the 15 and 16
     * ones.
     */
    private static final String FOR_TEST_CASES = "FOR_TEST_CASES";
    private static final String DEFAULT_SEARCH_CONTEXT = "DEFAULT_SEARCH_CONTEXT";
    private SharedPreferences sharedPreferences;
    private Context mContext;

    public SearchContextTrips(Context context) {
        this.mContext = context;
        try {
            sharedPreferences = context.getSharedPreferences(SEARCH_CONTEXT_PREFERECE, Context.MODE_PRIVATE);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    public String getEndDate() {
        return sharedPreferences.getString(END_DATE, "");
    }

    public Boolean getOngoingDatesTestcases() {
        return sharedPreferences.getBoolean(FOR_TEST_CASES, false);
    }

    public String getStartDate() {
        String startDate = sharedPreferences.getString(START_DATE, "");
        String endDate = sharedPreferences.getString(END_DATE, "");
        Logr.i("saved startdate -" + startDate);
        // The empty check comes first, so on a first run with neither date saved the reset happens
        // before the end date is parsed.
        if (startDate.isEmpty() || DateUtils.compareDates(new Date(), new Date(Long.valueOf(endDate))) > 0)
            setDefaultCheckinOutDates();
        // Rereads the key so a freshly written default is returned, since apply updates the
        // in-memory preferences at once.
        return sharedPreferences.getString(START_DATE, "");
    }

    public void setDefaultCheckinOutDates() {
        long endDate;
        // Both branches add offsets one apart to the current time, 0 and 1 when the flag is set,
        // otherwise 15 and 16, through DateUtils.addDate.
        if (getOngoingDatesTestcases()) {
            setStartDate(DateUtils.addDate(new Date().getTime(), 0));
            endDate =new Date().getTime() ;
            setEndDate(DateUtils.addDate(endDate, 1));
        } else {
            setStartDate(DateUtils.addDate(new Date().getTime(), 15));
            endDate =new Date().getTime() ;
            setEndDate(DateUtils.addDate(endDate, 16));
        }
    }

    public void setEndDate(String endDate) {
        sharedPreferences.edit().putString(END_DATE, endDate).apply();
    }

    public void setOngoingDatesTestcases(boolean isOnGoing) {
        sharedPreferences.edit().putBoolean(FOR_TEST_CASES, isOnGoing).apply();
    }

    public void setStartDate(String startDate) {
        sharedPreferences.edit().putString(START_DATE, startDate).apply();
    }


}

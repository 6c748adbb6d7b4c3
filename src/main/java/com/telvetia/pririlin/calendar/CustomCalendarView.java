/*
 * Builds and shows a modal calendar dialog that pages month by month through a range given as
 * Gregorian year-month-day strings, with the months laid out in the Hebrew calendar. The
 * constructor picks the day-count and month-name tables. createDialog resets the page titles, then
 * getMonthsDetails converts both ends to Hebrew dates, steps month by month, and stores one map
 * per page in monthsList and one title per page in noOfMonths. Those two lists line up by index
 * and feed a ViewCalendarAdapter on a ViewPager, whose title follows the current page. Clicks in
 * the adapter come back through a callback to updatecalendarView, which rebuilds every page map so
 * that at most one carries a selected day, then hands the list back to the adapter.
 */
package com.telvetia.pririlin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.icu.util.HebrewCalendar;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomCalendarView {

    /**
     * The dialog from the latest createDialog call, which disableAlertDialog dismisses.
     */
    private AlertDialog alertDialog;
    /**
     * The host activity, used to build the dialog, inflate its layout, and create the adapter and
     * the animation.
     */
    private Activity rootActivity;
    /**
     * Set in createDialog before any click can arrive, and refreshed with new data by
     * updatecalendarView.
     */
    private ViewCalendarAdapter adapter;

    private ViewPager monthsPager;

    /**
     * One map per page, in page order, built by getMonthsDetails and rewritten by
     * updatecalendarView; the adapter is given this same list object.
     */
    private ArrayList<HashMap<String, Object>> monthsList;
    /**
     * Page titles, one for each entry of monthsList at the same index; it must exist before
     * getMonthsDetails runs, since that method appends to it.
     */
    private List<String> noOfMonths;
    private HashMap<String, String> daysInMonths;
    /**
     * Day counts keyed by month number as text, read whenever isLeapYear returns true for the
     * page's year.
     */
    private HashMap<String, String> getDaysFromMonthsLeapYear;
    /**
     * Day counts keyed by month number as text, read whenever isLeapYear returns false for the
     * page's year.
     */
    private HashMap<String, String> getDaysFromMonthsNonLeapYear;
    /**
     * Month names keyed by month number as text, used to build the page titles.
     */
    private HashMap<String, String> getMonths;

    /**
     * Read only by the constructor; with this initial value it loads the Hebrew tables, whose keys
     * follow HebrewCalendar month numbers.
     */
    private String lang = "Hebrew";

    /**
     * Fills the three lookup tables once, so every later lookup in this instance uses the same
     * calendar system.
     */
    public CustomCalendarView(Activity activity) {
        this.rootActivity = activity;
        if (lang.equals("Hebrew")) {
            getDaysFromMonthsLeapYear = getDaysOfMonthsFromHebrewLeapYear();
            getDaysFromMonthsNonLeapYear = getDaysOfMonthsFromHebrewNonLeapYear();
            getMonths = getMonthsNameInHebrewEnglish();
        } else {
            getDaysFromMonthsLeapYear = getDaysOfMonthsFromLeapYear();
            getDaysFromMonthsNonLeapYear = getDaysOfMonthsFromNonLeapYear();
            getMonths = getMonthsName();

        }
    }

    /**
     * getDaysInMonths
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysInMonths() {
        // Keyed by English month name rather than by number; February is fixed at 28, so leap
        // years are not covered here.
        HashMap<String, String> daysOfMonths = new HashMap<>();
        daysOfMonths.put("January", "31");
        daysOfMonths.put("February", "28");
        daysOfMonths.put("March", "31");
        daysOfMonths.put("April", "30");
        daysOfMonths.put("May", "31");
        daysOfMonths.put("June", "30");
        daysOfMonths.put("July", "31");
        daysOfMonths.put("August", "31");
        daysOfMonths.put("September", "30");
        daysOfMonths.put("October", "31");
        daysOfMonths.put("November", "30");
        daysOfMonths.put("December", "31");
        return daysOfMonths;
    }


    /**
     * getDaysOfMonthsFromBuddhistLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromBuddhistLeapYear() {
        // Keyed by month number as text, "1" to "12"; this table and the non-leap one below hold
        // the same values.
        HashMap<String, String> daysOfMonthsLeap = new HashMap<>();
        daysOfMonthsLeap.put("1", "29");
        daysOfMonthsLeap.put("2", "30");
        daysOfMonthsLeap.put("3", "29");
        daysOfMonthsLeap.put("4", "30");
        daysOfMonthsLeap.put("5", "30");
        daysOfMonthsLeap.put("6", "30");
        daysOfMonthsLeap.put("7", "29");
        daysOfMonthsLeap.put("8", "30");
        daysOfMonthsLeap.put("9", "29");
        daysOfMonthsLeap.put("10", "30");
        daysOfMonthsLeap.put("11", "29");
        daysOfMonthsLeap.put("12", "30");
        return daysOfMonthsLeap;
    }

    /**
     * getDaysOfMonthsFromBuddhistNonLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromBuddhistNonLeapYear() {
        // Same keys and values as the leap-year table above, so a lookup gives the same count
        // whichever of the two is picked.
        HashMap<String, String> daysOfMonthsNonLeap = new HashMap<>();
        daysOfMonthsNonLeap.put("1", "29");
        daysOfMonthsNonLeap.put("2", "30");
        daysOfMonthsNonLeap.put("3", "29");
        daysOfMonthsNonLeap.put("4", "30");
        daysOfMonthsNonLeap.put("5", "30");
        daysOfMonthsNonLeap.put("6", "30");
        daysOfMonthsNonLeap.put("7", "29");
        daysOfMonthsNonLeap.put("8", "30");
        daysOfMonthsNonLeap.put("9", "29");
        daysOfMonthsNonLeap.put("10", "30");
        daysOfMonthsNonLeap.put("11", "29");
        daysOfMonthsNonLeap.put("12", "30");
        return daysOfMonthsNonLeap;
    }


    /**
     * getDaysOfMonthsFromHebrewLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromHebrewLeapYear() {
        // Keys are HebrewCalendar month numbers as text, read with String.valueOf(monthNumber).
        // This table differs from the non-leap one only at keys "11" and "12", where 30 and 29
        // swap places. Key "0" is not present, so a lookup for month 0 returns null.
        HashMap<String, String> daysOfMonthsLeap = new HashMap<>();
        daysOfMonthsLeap.put("1", "29");
        daysOfMonthsLeap.put("2", "30");
        daysOfMonthsLeap.put("3", "29");
        daysOfMonthsLeap.put("4", "30");
        daysOfMonthsLeap.put("5", "29");
        daysOfMonthsLeap.put("6", "30");
        daysOfMonthsLeap.put("7", "29");
        daysOfMonthsLeap.put("8", "30");
        daysOfMonthsLeap.put("9", "29");
        daysOfMonthsLeap.put("10", "30");
        daysOfMonthsLeap.put("11", "30");
        daysOfMonthsLeap.put("12", "29");
        return daysOfMonthsLeap;
    }

    /**
     * getDaysOfMonthsFromHebrewNonLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromHebrewNonLeapYear() {
        // Read when isLeapYear is false; from key "1" through "12" the counts alternate between 29
        // and 30.
        HashMap<String, String> daysOfMonthsNonLeap = new HashMap<>();
        daysOfMonthsNonLeap.put("1", "29");
        daysOfMonthsNonLeap.put("2", "30");
        daysOfMonthsNonLeap.put("3", "29");
        daysOfMonthsNonLeap.put("4", "30");
        daysOfMonthsNonLeap.put("5", "29");
        daysOfMonthsNonLeap.put("6", "30");
        daysOfMonthsNonLeap.put("7", "29");
        daysOfMonthsNonLeap.put("8", "30");
        daysOfMonthsNonLeap.put("9", "29");
        daysOfMonthsNonLeap.put("10", "30");
        daysOfMonthsNonLeap.put("11", "29");
        daysOfMonthsNonLeap.put("12", "30");
        return daysOfMonthsNonLeap;
    }

    /**
     * getDaysOfMonthsFromLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromLeapYear() {
        // Gregorian day counts keyed "1" to "12", with months counted from 1; only key "2" differs
        // from the non-leap table, 29 here against 28.
        HashMap<String, String> daysOfMonthsLeap = new HashMap<>();
        daysOfMonthsLeap.put("1", "31");
        daysOfMonthsLeap.put("2", "29");
        daysOfMonthsLeap.put("3", "31");
        daysOfMonthsLeap.put("4", "30");
        daysOfMonthsLeap.put("5", "31");
        daysOfMonthsLeap.put("6", "30");
        daysOfMonthsLeap.put("7", "31");
        daysOfMonthsLeap.put("8", "31");
        daysOfMonthsLeap.put("9", "30");
        daysOfMonthsLeap.put("10", "31");
        daysOfMonthsLeap.put("11", "30");
        daysOfMonthsLeap.put("12", "31");
        return daysOfMonthsLeap;
    }

    /**
     * getDaysOfMonthsFromNonLeapYear
     *
     * @return HashMap
     */
    private HashMap<String, String> getDaysOfMonthsFromNonLeapYear() {
        // Loaded only when lang is not Hebrew; even then, the choice between this table and the
        // leap one comes from isLeapYear, which applies the Hebrew cycle test.
        HashMap<String, String> daysOfMonthsNonLeap = new HashMap<>();
        daysOfMonthsNonLeap.put("1", "31");
        daysOfMonthsNonLeap.put("2", "28");
        daysOfMonthsNonLeap.put("3", "31");
        daysOfMonthsNonLeap.put("4", "30");
        daysOfMonthsNonLeap.put("5", "31");
        daysOfMonthsNonLeap.put("6", "30");
        daysOfMonthsNonLeap.put("7", "31");
        daysOfMonthsNonLeap.put("8", "31");
        daysOfMonthsNonLeap.put("9", "30");
        daysOfMonthsNonLeap.put("10", "31");
        daysOfMonthsNonLeap.put("11", "30");
        daysOfMonthsNonLeap.put("12", "31");
        return daysOfMonthsNonLeap;
    }


    /**
     * getMonthsDetails
     *
     * @param startDate, endDate, dateSeletced
     * @return ArrayList
     */
    private ArrayList<HashMap<String, Object>> getMonthsDetails(String startDate, String endDate, String dateSeletced) {

        /***************************getting starting data**********************/
        String str[] = startDate.split("-");
        // Each date string is split on '-' into year, month counted from 1, and day. A missing
        // part throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException. The method replaces monthsList, appends one title per page to
        // noOfMonths, and returns monthsList itself, so the caller and the field share one list.
        int year = Integer.parseInt(str[0]);
        int months = Integer.parseInt(str[1]);
        String startDay = str[2];

        /***************************getting ending data**********************/
        String ed[] = endDate.split("-");
        int eyear = Integer.parseInt(ed[0]);
        int emonths = Integer.parseInt(ed[1]);
        String endDay = ed[2];

        // -1 matches no HebrewCalendar month number, since those run from 0 to 12, so without a
        // selected date no page is flagged.
        int selectedMonth = -1;
        int selectedYear;

        String dateSelected=null;

        if (dateSeletced != null) {
            String sa[] = dateSeletced.split("-");
            selectedYear = Integer.parseInt(sa[0]);
            selectedMonth = Integer.parseInt(sa[1]);
            dateSelected =sa[2];
        }



        /******************************Getting date details from hebrew and english dates***************/

        Calendar englishCalendarStart = Calendar.getInstance();
        // The month number from the string is made zero-based for Calendar.set. The instant is
        // then converted to the Hebrew calendar, whose day, month and year are used from here on.
        englishCalendarStart.set(year, months - 1, Integer.parseInt(startDay));
        HebrewCalendar hebrewDate = new HebrewCalendar();
        hebrewDate.setTimeInMillis(englishCalendarStart.getTimeInMillis());

        // The Hebrew day of the month becomes the start_date of the first page.
        int day = hebrewDate.get(Calendar.DAY_OF_MONTH);
        String legitimateSDay = String.valueOf(day);     // converting from integer to string

        int sMonth = hebrewDate.get(Calendar.MONTH);
        // The Hebrew year, which is also the year passed to isLeapYear and getStartDayOfWeek for
        // the first page.
        int sYear = hebrewDate.get(Calendar.YEAR);

        // the same calendar instance is reused for the end date
        Calendar englishCalendarEnd = englishCalendarStart;
        // The start values were already read into locals, so overwriting the shared instance here
        // leaves them unchanged.
        englishCalendarEnd.set(eyear, emonths - 1, Integer.parseInt(endDay));
        HebrewCalendar hebrewDateEnd = new HebrewCalendar();
        hebrewDateEnd.setTimeInMillis(englishCalendarEnd.getTimeInMillis());

        // The Hebrew day of the end date becomes the end_date of the last page.
        int eDay = hebrewDateEnd.get(Calendar.DAY_OF_MONTH);
        String legitimateEDay = String.valueOf(eDay);     // converting from integer to string

        // Only the end month is used, in the page count below.
        int eMonth = hebrewDateEnd.get(Calendar.MONTH);
        hebrewDateEnd.get(Calendar.YEAR);

        // The month count is worked out from the Hebrew month numbers alone, and the years are not
        // compared. For example, start month 0 and end month 4 give 4 - 0 + 1 = 5. Start month 10
        // and end month 2 wrap around, giving 13 - 10 + 2 + 1 = 6.
        int totalMonths = 0;
        if (sMonth <= eMonth) {
            totalMonths = (eMonth - sMonth) + 1;
        } else {
            totalMonths = (13 - sMonth) + eMonth + 1;
        }

        // A fresh list is made on each call, so pages from an earlier range are dropped.
        monthsList = new ArrayList<>();

        HashMap<String, Object> monthsHashMap = new HashMap<>();


        // sMonth and sYear advance by one month on each pass
        for (int indexedMonths = 0; indexedMonths < totalMonths; indexedMonths++) {
            // Taken before sMonth is advanced at the bottom of the loop, so every field of this
            // page and its title use the same month.
            int monthNumber = sMonth;

            // Four cases set each page's visible day span. A single-page range runs from the start
            // day to the end day. The first of several pages runs from the start day to the
            // month's length. The last page runs from 1 to the end day, and any middle page covers
            // the whole month.
            if (indexedMonths == 0 && indexedMonths == totalMonths - 1) {
                monthsHashMap = new HashMap<>();
                String noOfDaysOfWeek = getStartDayOfWeek(sYear, monthNumber);
                monthsHashMap.put("start_day_of_the_week", noOfDaysOfWeek);
                monthsHashMap.put("start_date", legitimateSDay);
                monthsHashMap.put("end_date", legitimateEDay);
                if (monthNumber == selectedMonth) {
                    monthsHashMap.put("date_selected_status", true);
                    monthsHashMap.put("date_selected", dateSelected);
                } else {
                    monthsHashMap.put("date_selected_status", false);
                    monthsHashMap.put("date_selected", "0");
                }
                // Picks the leap or non-leap table by the Hebrew year. String.valueOf turns a
                // missing entry into the text null rather than throwing.
                monthsHashMap.put("totalnumberofDays", isLeapYear(sYear) ? String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(monthNumber))) : String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(monthNumber))));
                monthsHashMap.put("current_months", String.valueOf(monthNumber));
                monthsHashMap.put("current_year", String.valueOf(sYear));
                // Stored as an Integer, unlike the other values, which are Strings or Booleans.
                monthsHashMap.put("indexed_months", indexedMonths);
                monthsList.add(monthsHashMap);
            } else if (indexedMonths == 0 && indexedMonths != totalMonths - 1) {
                monthsHashMap = new HashMap<>();
                String noOfDaysOfWeek = getStartDayOfWeek(sYear, monthNumber);
                monthsHashMap.put("start_day_of_the_week", noOfDaysOfWeek);
                monthsHashMap.put("start_date", legitimateSDay);
                // For the first of several pages, the end is the month's full length from the day
                // table.
                monthsHashMap.put("end_date", String.valueOf((isLeapYear(sYear) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(monthNumber))));
                if (monthNumber == selectedMonth) {
                    monthsHashMap.put("date_selected_status", true);
                    monthsHashMap.put("date_selected", dateSelected);
                } else {
                    monthsHashMap.put("date_selected_status", false);
                    monthsHashMap.put("date_selected", "0");
                }
                monthsHashMap.put("totalnumberofDays", String.valueOf((isLeapYear(sYear) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(monthNumber))));
                monthsHashMap.put("current_months", String.valueOf(monthNumber));
                monthsHashMap.put("current_year", String.valueOf(sYear));
                monthsHashMap.put("indexed_months", indexedMonths);
                monthsList.add(monthsHashMap);
            } else if (indexedMonths == totalMonths - 1) {
                monthsHashMap = new HashMap<>();
                String noOfDaysOfWeek = getStartDayOfWeek(sYear, monthNumber);
                monthsHashMap.put("start_day_of_the_week", noOfDaysOfWeek);
                // The last of several pages starts at day 1.
                monthsHashMap.put("start_date", String.valueOf(1));
                monthsHashMap.put("end_date", legitimateEDay);
                if (monthNumber == selectedMonth) {
                    monthsHashMap.put("date_selected_status", true);
                    monthsHashMap.put("date_selected", dateSelected);
                } else {
                    monthsHashMap.put("date_selected_status", false);
                    monthsHashMap.put("date_selected", "0");
                }
                monthsHashMap.put("totalnumberofDays", String.valueOf((isLeapYear(sYear) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(monthNumber))));
                monthsHashMap.put("current_months", String.valueOf(monthNumber));
                monthsHashMap.put("current_year", String.valueOf(sYear));
                monthsHashMap.put("indexed_months", indexedMonths);
                monthsList.add(monthsHashMap);

            } else {
                monthsHashMap = new HashMap<>();
                String noOfDaysOfWeek = getStartDayOfWeek(sYear, monthNumber);
                monthsHashMap.put("start_day_of_the_week", noOfDaysOfWeek);
                monthsHashMap.put("start_date", String.valueOf(1));
                monthsHashMap.put("end_date", String.valueOf((isLeapYear(sYear) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(monthNumber))));
                if (monthNumber == selectedMonth) {
                    monthsHashMap.put("date_selected_status", true);
                    monthsHashMap.put("date_selected", dateSelected);
                } else {
                    monthsHashMap.put("date_selected_status", false);
                    monthsHashMap.put("date_selected", "0");
                }
                monthsHashMap.put("totalnumberofDays", String.valueOf((isLeapYear(sYear) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(monthNumber))));
                monthsHashMap.put("current_months", String.valueOf(monthNumber));
                monthsHashMap.put("current_year", String.valueOf(sYear));
                monthsHashMap.put("indexed_months", indexedMonths);
                monthsList.add(monthsHashMap);

            }

            // If no name exists for the month number, get returns null and concat throws, so the
            // catch adds the title null instead. Either way exactly one title is added per page,
            // which keeps noOfMonths aligned with monthsList. A title is the name, a space and the
            // Hebrew year, such as Tevet 5785.
            try {
                Log.e("Calendarrrrrr", "indexedMonths=" + monthNumber);
                noOfMonths.add((getMonths.get(String.valueOf(monthNumber))).concat(" ").concat(String.valueOf(sYear)));
            } catch (Exception e) {
                Log.e("Calendarrrrrr", "Exce=" + monthNumber);
                Log.e("Calendarrrrrr", "indexedMonths=" + e.toString());
                noOfMonths.add("null");
            }

            /***************************logic for increasing months by one month**********************/

            if (monthNumber >= 12) {
                sMonth = 0;
                sYear++;
            } else if (monthNumber == 4 && !isLeapYear(sYear)) {
                // Adar I (5) exists only in leap years, so a non-leap year goes from Shevat to Adar.
                sMonth = 6;
                // totalMonths was counted as if month 5 existed, so dropping one here keeps the
                // last-page test right. For example, Tevet 5785 to Nisan 5785 counts 7 - 3 + 1 =
                // 5. 5785 is not a leap year, so the loop visits months 3, 4, 6 and 7 and stops
                // after four pages, the fourth taking the last-page branch.
                totalMonths--;
            } else {
                sMonth++;
            }


        }


        return monthsList;
    }


    /**
     * getMonthsName
     *
     * @return HashMap
     */
    private HashMap<String, String> getMonthsName() {
        // Gregorian month names keyed by month number as text from "1", loaded by the constructor
        // when lang is not Hebrew.
        HashMap<String, String> monthsHashMap = new HashMap<>();
        monthsHashMap.put("1", "January");
        monthsHashMap.put("2", "February");
        monthsHashMap.put("3", "March");
        monthsHashMap.put("4", "April");
        monthsHashMap.put("5", "May");
        monthsHashMap.put("6", "June");
        monthsHashMap.put("7", "July");
        monthsHashMap.put("8", "August");
        monthsHashMap.put("9", "September");
        monthsHashMap.put("10", "October");
        monthsHashMap.put("11", "November");
        monthsHashMap.put("12", "December");
        return monthsHashMap;
    }

    /**
     * getMonthsNameInBuddhistEnglish
     *
     * @return HashMap
     */
    private HashMap<String, String> getMonthsNameInBuddhistEnglish() {
        // Keyed "1" to "12" as text, in the same shape as getMonthsName.
        HashMap<String, String> monthsHashMap = new HashMap<>();
        monthsHashMap.put("1", "Makha");          //meekha
        monthsHashMap.put("2", "Phakkhun");
        monthsHashMap.put("3", "Chittra");
        monthsHashMap.put("4", "Wisakha");
        monthsHashMap.put("5", "Chettha");
        monthsHashMap.put("6", "Asanha");
        monthsHashMap.put("7", "Sawana");
        monthsHashMap.put("8", "Phatthrabot");
        monthsHashMap.put("9", "Atsawayut");
        monthsHashMap.put("10", "Kattika");
        monthsHashMap.put("11", "Mikkhasira");
        monthsHashMap.put("12", "Putsa");
        return monthsHashMap;
    }

    /**
     * getMonthsNameInBuddhistLocale
     *
     * @return HashMap
     */
    private HashMap<String, String> getMonthsNameInBuddhistLocale() {
        // Keyed "1" to "12" like the table above, with each name written as Unicode escapes.
        HashMap<String, String> monthsHashMap = new HashMap<>();
        monthsHashMap.put("1", "\u0e21\u0e32\u0e06");
        monthsHashMap.put("2", "\u0e1c\u0e31\u0e04\u0e04\u0e38\u0e13");
        monthsHashMap.put("3", "\u0e08\u0e34\u0e15\u0e23");
        monthsHashMap.put("4", "\u0e27\u0e34\u0e2a\u0e32\u0e02");
        monthsHashMap.put("5", "\u0e40\u0e0a\u0e29\u0e10");
        monthsHashMap.put("6", "\u0e2d\u0e32\u0e2a\u0e32\u0e2c\u0e2b");
        monthsHashMap.put("7", "\u0e2a\u0e32\u0e27\u0e19");
        monthsHashMap.put("8", "\u0e20\u0e31\u0e17\u0e23\u0e1a\u0e17");
        monthsHashMap.put("9", "\u0e2d\u0e31\u0e28\u0e27\u0e22\u0e38\u0e0a");
        monthsHashMap.put("10", "\u0e01\u0e31\u0e15\u0e15\u0e34\u0e01\u0e32");
        monthsHashMap.put("11", "\u0e21\u0e34\u0e04\u0e2a\u0e34\u0e23");
        monthsHashMap.put("12", "\u0e1b\u0e38\u0e2a\u0e2a");
        return monthsHashMap;
    }

    /**
     * getMonthsNameInHebrewEnglish
     *
     * @return HashMap
     */
    private HashMap<String, String> getMonthsNameInHebrewEnglish() {
        HashMap<String, String> monthsHashMap = new HashMap<>();
        monthsHashMap.put("3", "Tevet");
        monthsHashMap.put("4", "Shevat");
        monthsHashMap.put("5", "Adar I");
        monthsHashMap.put("6", "Adar");
        monthsHashMap.put("7", "Nisan");
        monthsHashMap.put("8", "Iyar");
        monthsHashMap.put("9", "Sivan");
        monthsHashMap.put("10", "Tammuz");
        monthsHashMap.put("11", "Av");
        monthsHashMap.put("12", "Elul");
        monthsHashMap.put("0", "Tishrei");
        monthsHashMap.put("1", "Cheshvan");
        monthsHashMap.put("2", "Kislev");
        return monthsHashMap;
    }

    /**
     * getMonthsNameInHebrewLocale
     *
     * @return HashMap
     */
    private HashMap<String, String> getMonthsNameInHebrewLocale() {
        // Keys run from "1" to "12", not the 0-to-12 numbering of getMonthsNameInHebrewEnglish,
        // and each value is written as Unicode escapes.
        HashMap<String, String> monthsHashMap = new HashMap<>();
        monthsHashMap.put("1", "\u05d8\u05b5\u05d1\u05b5\u05ea");
        monthsHashMap.put("2", "\u05e9\u05b0\u05c1\u05d1\u05b8\u05d8");
        monthsHashMap.put("3", "\u05d0\u05b2\u05d3\u05b8\u05e8");
        monthsHashMap.put("4", "\u05e0\u05b4\u05d9\u05e1\u05b8\u05df");
        monthsHashMap.put("5", "\u05d0\u05b4\u05d9\u05b8\u05bc\u05e8");
        monthsHashMap.put("6", "\u05e1\u05b4\u05d9\u05d5\u05b8\u05df");
        monthsHashMap.put("7", "\u05ea\u05b7\u05bc\u05de\u05bc\u05d5\u05bc\u05d6");
        monthsHashMap.put("8", "\u05d0\u05b8\u05d1");
        monthsHashMap.put("9", "\u05d0\u05b1\u05dc\u05d5\u05bc\u05dc");
        monthsHashMap.put("10", "\u05ea\u05b4\u05bc\u05e9\u05c1\u05e8\u05b4\u05d9");
        monthsHashMap.put("11", "\u05de\u05b7\u05e8\u05b0\u05d7\u05b6\u05e9\u05b0\u05c1\u05d5\u05b8\u05df");
        monthsHashMap.put("12", "\u05db\u05b4\u05bc\u05e1\u05b0\u05dc\u05b5\u05d5");
        return monthsHashMap;
    }

    /**
     * getStartDayOfWeek
     *
     * @param currentYear, monthNumber
     * @return String
     */
    private String getStartDayOfWeek(int currentYear, int monthNumber) {

        // A new HebrewCalendar starts at the current time. Year, month and day are overwritten
        // before get forces a recompute, so only the time of day comes from now. DAY_OF_WEEK
        // follows ICU's constants, 1 for Sunday through 7 for Saturday, and is returned as text
        // for the page map.
        HebrewCalendar c = new HebrewCalendar();
        c.set(Calendar.YEAR, currentYear);
        c.set(Calendar.MONTH, monthNumber);
        c.set(Calendar.DATE, 1);
        return String.valueOf(c.get(Calendar.DAY_OF_WEEK));
    }


    /**
     * isLeapYear
     *
     * @param currentYear
     * @return boolean
     */

    private boolean isLeapYear(int currentYear) {
        // The Hebrew 19-year cycle is tested. For example, 5784 gives true and 5785 gives false.
        return ((7 * currentYear + 1) % 19) < 7;
    }

    /**
     * updatecalendarView
     *
     * @param args
     */

    private void updatecalendarView(Object... args) {

        // The adapter's click data is read by position: 0 is the click type, 1 the page index, 4
        // the page's current map and 5 the chosen day, while 2 and 3 are read as Strings. A value
        // of the wrong type at any position throws ClassCastException.
        String typeOfClickedChild = (String) args[0];   // for which case
        int mainParent = (int) args[1];
        String monthName = (String) args[2];
        String yearName = (String) args[3];
        String dateOfMonth = (String) args[5];
        HashMap<String, Object> data = (HashMap<String, Object>) args[4];

        // Every page gets a new map rather than being edited in place. The clicked page copies its
        // fields from data and is marked selected only when the type is date_selected. Every other
        // page keeps its fields with the selection cleared, so at most one page shows a chosen
        // day.
        for (int i = 0; i < monthsList.size(); i++) {
            if (i == mainParent) {
                HashMap<String, Object> monthsHashMap = new HashMap<>();
                monthsHashMap.put("start_day_of_the_week", data.get("start_day_of_the_week"));
                monthsHashMap.put("start_date", data.get("start_date"));
                monthsHashMap.put("end_date", data.get("end_date"));
                if (typeOfClickedChild.equals("date_selected")) {
                    monthsHashMap.put("date_selected_status", true);
                    monthsHashMap.put("date_selected", dateOfMonth);
                } else {
                    monthsHashMap.put("date_selected_status", false);
                    monthsHashMap.put("date_selected", "0");
                }

                monthsHashMap.put("totalnumberofDays", data.get("totalnumberofDays"));
                monthsHashMap.put("current_months", data.get("current_months"));
                monthsHashMap.put("current_year", data.get("current_year"));
                monthsHashMap.put("indexed_months", data.get("indexed_months"));
                monthsList.set(i, monthsHashMap);
            } else {
                HashMap<String, Object> monthsHashMap = new HashMap<>();
                monthsHashMap.put("start_day_of_the_week", monthsList.get(i).get("start_day_of_the_week"));
                monthsHashMap.put("start_date", monthsList.get(i).get("start_date"));
                monthsHashMap.put("end_date", monthsList.get(i).get("end_date"));
                monthsHashMap.put("date_selected_status", false);
                monthsHashMap.put("date_selected", "0");
                monthsHashMap.put("totalnumberofDays", monthsList.get(i).get("totalnumberofDays"));
                monthsHashMap.put("current_months", monthsList.get(i).get("current_months"));
                monthsHashMap.put("current_year", monthsList.get(i).get("current_year"));
                monthsHashMap.put("indexed_months", monthsList.get(i).get("indexed_months"));
                monthsList.set(i, monthsHashMap);
            }
        }
        // The same list object goes back to the adapter that was built on it.
        adapter.updateData(monthsList);
    }


    /**
     * createDialog
     *
     * @param startDate, endDate, dateSelected
     */

    @SuppressLint("ResourceType")
    public void createDialog(String startDate, String endDate, String dateSelected) {
        // Cleared first, so until the new dialog is created disableAlertDialog finds nothing to
        // dismiss.
        alertDialog = null;

        final AlertDialog.Builder alertDialogBuilder;    // instance of the custom layout
        // From Lollipop on, the builder uses the activity's theme; older releases get the
        // customDialogUnder21 style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity, R.style.customDialogUnder21);
        }
        // Back presses and outside touches do not close the dialog; only the cancel button or
        // disableAlertDialog does.
        alertDialogBuilder.setCancelable(false);
        // Inflated with no parent view; the dialog takes it through setView.
        final View calendarViewLayout = rootActivity.getLayoutInflater().inflate(R.layout.centralized_calendar_view_layout, null);

        alertDialogBuilder.setView(calendarViewLayout);

        ImageView cancelButton = calendarViewLayout.findViewById(R.id.cancel_button);
        CustomTextView headingText = calendarViewLayout.findViewById(R.id.heading_text);
        TextView monthName = calendarViewLayout.findViewById(R.id.month_name);
        ImageButton previousButton = calendarViewLayout.findViewById(R.id.previous);
        ImageButton nextButton = calendarViewLayout.findViewById(R.id.next);


        monthsPager = calendarViewLayout.findViewById(R.id.months_pager);

        // Routes adapter clicks to updatecalendarView. The varargs array is passed on as it is, so
        // the positions the adapter sends are the positions read there.
        RecylerViewClickCallBack callBack = new RecylerViewClickCallBack() {
            @Override
            public void getOnClickData(Object... data) {
                updatecalendarView(data);
            }
        };

        // The labels are reset before the months are built, so they match the new month list one
        // for one. The range is the one passed to this method.
        noOfMonths = new ArrayList<>();
        // null means no preselected day; the returned list is the same object as monthsList.
        final ArrayList<HashMap<String, Object>> monthArrayList = getMonthsDetails(startDate, endDate, null);

        Log.e("MontshDatta","---"+monthArrayList.toString());
        // Index of the last page, fixed at build time and used by the next button as its upper
        // bound.
        final int sizeOfMonths = (noOfMonths.size() - 1);
        adapter = new ViewCalendarAdapter(monthArrayList, noOfMonths, rootActivity, callBack);
        monthsPager.setAdapter(adapter);
        // The loop in getMonthsDetails runs at least once, so a first title always exists.
        monthName.setText(noOfMonths.get(0));

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = monthsPager.getCurrentItem();
                // At the first page, the pager is set to the page it is already on.
                if (pos != 0) {
                    pos = pos - 1;
                }
                monthsPager.setCurrentItem(pos);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = monthsPager.getCurrentItem();

                // At the last page the index stays put, in the same way.
                if (pos != sizeOfMonths) {
                    pos = pos + 1;
                }
                monthsPager.setCurrentItem(pos);
            }
        });

        monthsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with both swipes and button presses, since both select a
                // page.
                monthName.setText(noOfMonths.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Animation bounce;
        // The bounce animation is built here but attached only when the dialog is shown.
        bounce = AnimationUtils.loadAnimation(rootActivity, R.anim.dialog_scale_anim);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        bounce.setInterpolator(interpolator);
        bounce.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        alertDialog = alertDialogBuilder.create();
        if (alertDialog == null) {
            return;
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Removes the default window background, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final AlertDialog shownDialog = alertDialog;
            // Runs after show, when the decor view holds the content; the animation is set on its
            // first child.
            shownDialog.setOnShowListener(dialogInterface -> {

                Animation animation = bounce;

                ((ViewGroup) shownDialog.getWindow().getDecorView())
                        .getChildAt(0)
                        .setAnimation(animation);

            });

            alertDialog.setOnDismissListener(dialog -> {
            });
        }

        // The button dismisses the dialog it was built with, even if a later createDialog call
        // replaces the field.
        final AlertDialog localAlertDialogInstance = alertDialog;
        cancelButton.setOnClickListener(view -> {
            if (localAlertDialogInstance != null)
                localAlertDialogInstance.dismiss();
        });

        // Shown only after every listener is set, so the show listener runs for this display.
        alertDialog.show();
    }

    /**
     * Dismisses the dialog from the latest createDialog call; before any call, or while a new
     * dialog is being built, it does nothing.
     */
    public void disableAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

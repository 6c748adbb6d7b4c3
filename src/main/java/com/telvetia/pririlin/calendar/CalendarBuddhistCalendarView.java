/*
 * Shows a dialog with a swipeable pager of month pages that covers a check-in to check-out range
 * in the android.icu Buddhist calendar. createDialog calls getMonthsDetails, which builds one map
 * per month page and a parallel list of page titles, and both feed the adapter and the title above
 * the pager. A day click comes back through updatecalendarView, which rebuilds every page so that
 * at most the clicked one holds a selection. It then hands the list to the adapter and reports the
 * date to the callback. The constructor builds the day-count and name tables once, and nothing
 * writes to them afterwards.
 */
package com.telvetia.pririlin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.BuddhistCalendar;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarBuddhistCalendarView {
    /**
     * Holds the last dialog built by createDialog, so that disableAlertDialog can dismiss it from
     * outside.
     */
    private AlertDialog alertDialog;
    private Calendarviewcallback calendarviewcallback;
    /**
     * Holds the page titles, one for each entry of monthsList at the same index, read by the pager
     * title and the next-button limit. createDialog must replace this list before getMonthsDetails
     * appends to it.
     */
    private List<String> noOfMonths;
    /**
     * Holds the page models, one map per month under the string keys set in getMonthsDetails,
     * which updatecalendarView copies key by key.
     */
    private ArrayList<HashMap<String, Object>> monthsList;
    private HashMap<String, String> daysInMonths;
    private ViewCalendarAdapter adapter;
    private ViewPager monthsPager;
    private Activity rootActivity;
    /**
     * Maps month number "1" to "12" to a day count. It is used instead of the non-leap table when
     * isLeapYear holds for the page's Buddhist year.
     */
    private HashMap<String, String> getDaysFromMonthsLeapYear;
    private HashMap<String, String> getDaysFromMonthsNonLeapYear;
    /**
     * Maps month numbers "1" to "12" to English month names, used to build the page titles.
     */
    private HashMap<String, String> getMonths;

    /**
     * Keeps the activity for inflating and for string resources, and the callback that receives
     * date and cancel events. The three tables must exist before getMonthsDetails reads them.
     */
    public CalendarBuddhistCalendarView(Activity rootActivity, Calendarviewcallback calendarviewcallback) {
        this.calendarviewcallback = calendarviewcallback;
        this.rootActivity = rootActivity;
        getDaysFromMonthsLeapYear = getDaysOfMonthsFromBuddhistLeapYear();
        getDaysFromMonthsNonLeapYear = getDaysOfMonthsFromBuddhistNonLeapYear();
        getMonths = getMonthsNameInBuddhistEnglish();
    }

    /**
     * Differs from the non-leap table only at month "6", with 30 days instead of 29, so its twelve
     * values sum to 355 against 354. Values are strings and are looked up by the month number as a
     * string.
     */
    private HashMap<String, String> getDaysOfMonthsFromBuddhistLeapYear() {
        HashMap<String, String> map = new HashMap<>();
        map.put("1", "30");
        map.put("2", "29");
        map.put("3", "30");
        map.put("4", "29");
        map.put("5", "30");
        map.put("6", "30");
        map.put("7", "30");
        map.put("8", "29");
        map.put("9", "30");
        map.put("10", "29");
        map.put("11", "30");
        map.put("12", "29");
        return map;
    }

    /**
     * Alternates 30 and 29 days starting with 30, so the twelve months sum to 6 x 30 + 6 x 29 =
     * 354.
     */
    private HashMap<String, String> getDaysOfMonthsFromBuddhistNonLeapYear() {
        HashMap<String, String> map = new HashMap<>();
        map.put("1", "30");
        map.put("2", "29");
        map.put("3", "30");
        map.put("4", "29");
        map.put("5", "30");
        map.put("6", "29");
        map.put("7", "30");
        map.put("8", "29");
        map.put("9", "30");
        map.put("10", "29");
        map.put("11", "30");
        map.put("12", "29");
        return map;
    }

    /**
     * Expects each date as year, month and day separated by hyphens, with a 1-based month. A
     * missing part or non-numeric text throws from the array index or Integer.parseInt.
     * currentDate may be null, which means no preselected day. Besides returning the pages, this
     * assigns monthsList and appends titles to noOfMonths, so the caller must create noOfMonths
     * first.
     */
    private ArrayList<HashMap<String, Object>> getMonthsDetails(
            String checkInDate, String checkOutDate, String currentDate) {
        String splitData[] = checkInDate.split("-");
        int checkInyear = Integer.parseInt(splitData[0]);
        int checkInMonth = Integer.parseInt(splitData[1]);
        String checkInDay = splitData[2];
        String splitinData[] = checkOutDate.split("-");
        int checkOutyear = Integer.parseInt(splitinData[0]);
        int checkOutMonth = Integer.parseInt(splitinData[1]);
        String checkOutDay = splitinData[2];
        // For Selected Days
        Calendar calendar1 = Calendar.getInstance();
        // -1 can never equal a page month, which runs from 1 to 12, so with no current date every
        // page is built unselected.
        int selectedMonth = -1;
        String selectedDay = null;
        if (currentDate != null) {
            String splintData[] = currentDate.split("-");
            int year = Integer.parseInt(splintData[0]);
            int month = Integer.parseInt(splintData[1]);
            int day = Integer.parseInt(splintData[2]);
            // Same 1-based month as the check-in date. The month stored here is compared
            // against checkInMonth1 to decide which page shows the selection.
            calendar1.set(year, month - 1, day);
            // Setting the instant converts the date set above into Buddhist calendar fields. The
            // day and 1-based month read back here are what the selection check compares against.
            BuddhistCalendar checkoutcalendar1 = new BuddhistCalendar();
            checkoutcalendar1.setTimeInMillis(calendar1.getTimeInMillis());
            int getDays1 = checkoutcalendar1.get(Calendar.DATE);
            selectedDay = String.valueOf(getDays1);
            int getMonth1 = checkoutcalendar1.get(Calendar.MONTH) + 1;
            selectedMonth = getMonth1;
            int getYear1 = checkoutcalendar1.get(Calendar.YEAR);
        }
        // For CheckInDate
        Log.e("dateCalendarddd","checkInyear="+checkInyear);
        Log.e("dateCalendarddd","checkInyear="+checkInMonth);
        Log.e("dateCalendarddd","checkInyear="+checkInDay);
        // Calendar.getInstance starts from the current moment, so set replaces only the year,
        // month and day, and the time of day carries into the conversion.
        Calendar calendar = Calendar.getInstance();
        // The parsed month is 1-based and Calendar.set takes a 0-based month, so a string month of
        // 3 is March. The page months below are 1-based ("1"-"12"), as the tables are keyed.
        calendar.set(checkInyear, checkInMonth - 1, Integer.parseInt(checkInDay));
        BuddhistCalendar checkincalendar = new BuddhistCalendar();
        checkincalendar.setTimeInMillis(calendar.getTimeInMillis());
        int getDays = checkincalendar.get(Calendar.DATE);
        String checkInDate1 = String.valueOf(getDays);
        // checkInMonth1 and checkInyear1 serve as the running page month and year in the loop
        // below, starting at the check-in month.
        int checkInMonth1 = checkincalendar.get(Calendar.MONTH) + 1;
        int checkInyear1 = checkincalendar.get(Calendar.YEAR);
        Log.e("dateCalendarddd","aftercheckInyear="+checkInyear1);
        Log.e("dateCalendarddd","aftercheckInyear="+checkInMonth1);
        Log.e("dateCalendarddd","aftercheckInyear="+checkInDate1);
        // For CheckOutDate
        Calendar checkoutcalendar = Calendar.getInstance();
        checkoutcalendar.set(checkOutyear, checkOutMonth - 1, Integer.parseInt(checkOutDay));
        BuddhistCalendar checkoutbuddhistcalendar = new BuddhistCalendar();
        checkoutbuddhistcalendar.setTimeInMillis(checkoutcalendar.getTimeInMillis());
        int getDays2 = checkoutbuddhistcalendar.get(Calendar.DATE);
        String checkOutDays = String.valueOf(getDays2);
        int getMonth2 = checkoutbuddhistcalendar.get(Calendar.MONTH) + 1;
        int getYear2 = checkoutbuddhistcalendar.get(Calendar.YEAR);
        int totalNumberOfMonths;
        // A check-out month number lower than check-in means the range wraps past the year end.
        // For example, check-in month 10 and check-out month 1 give 12 - 10 + 1 + 1 = 4 pages.
        if (checkInMonth1 <= getMonth2) {
            // Equal months give 4 - 4 + 1 = 1 page, and months 4 to 6 give 3. Both branches yield
            // at least one page, so noOfMonths is never empty when createDialog reads index 0.
            totalNumberOfMonths = getMonth2 - checkInMonth1 + 1;
        } else {
            totalNumberOfMonths = 12 - checkInMonth1 + getMonth2 + 1;
        }
        monthsList = new ArrayList<HashMap<String, Object>>();

        // Each pass builds one page for the current checkInMonth1 and checkInyear1 and then
        // advances both counters. All four branches write the same nine keys and differ only in
        // start_date and end_date.
        for (int indexMonths = 0; indexMonths < totalNumberOfMonths; indexMonths++) {
            // updatecalendarView repeats these key literals, so a key renamed here must be renamed
            // there too.
            String getStartDayOfWeek = "start_day_of_the_week";
            String getStartDate = "start_date";
            String getEndDate = "end_date";
            String isDateIsSelected = "date_selected_status";
            String dateSelected = "date_selected";
            String totalNumberOfDays = "totalnumberofDays";
            String currentMonths = "current_months";
            String years = "year";
            String indexedMonths = "indexed_months";

            // A single page runs from the check-in day to the check-out day. For example, check-in
            // day 5 and check-out day 20 of one month give start 5 and end 20.
            if (indexMonths == 0 && indexMonths == totalNumberOfMonths - 1) {
                HashMap<String, Object> hashmap = new HashMap<>();
                // The first weekday is computed from the raw input month and year, not from the
                // Buddhist counters. The two pairs advance together, so they name the same month.
                hashmap.put(getStartDayOfWeek, getStartDayOfWeek(checkInyear,
                        checkInMonth));
                hashmap.put(getStartDate, checkInDate1);
                hashmap.put(getEndDate, checkOutDays);
                // The selection matches on month number alone, so the page whose month equals the
                // current date's month carries selectedDay.
                if (checkInMonth1 == selectedMonth) {
                    hashmap.put(isDateIsSelected, true);
                    hashmap.put(dateSelected, selectedDay);
                } else {
                    hashmap.put(isDateIsSelected, false);
                    hashmap.put(dateSelected, "0");
                }
                // isLeapYear is applied to the Buddhist page year and picks the table. Only month
                // 6 gives a different count.
                if (isLeapYear(checkInyear1)) {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                } else {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsNonLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                }
                hashmap.put(currentMonths, String.valueOf(checkInMonth1));
                hashmap.put(years, String.valueOf(checkInyear1));
                // indexed_months stores the loop index as an Integer, while the other values are
                // Strings or Booleans.
                hashmap.put(indexedMonths, indexMonths);
                monthsList.add(hashmap);
            } else if (indexMonths == 0 && indexMonths != totalNumberOfMonths - 1) {
                HashMap<String, Object> hashmap = new HashMap<>();
                hashmap.put(getStartDayOfWeek, getStartDayOfWeek(checkInyear,
                        checkInMonth));
                hashmap.put(getStartDate, checkInDate1);
                // The end day for the first and middle pages comes from the table of the page's
                // year, as the day count below does.
                hashmap.put(
                        getEndDate,
                        String.valueOf((isLeapYear(checkInyear1) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String
                                .valueOf(checkInMonth1))));
                if (checkInMonth1 == selectedMonth) {
                    hashmap.put(isDateIsSelected, true);
                    hashmap.put(dateSelected, selectedDay);
                } else {
                    hashmap.put(isDateIsSelected, false);
                    hashmap.put(dateSelected, "0");
                }
                if (isLeapYear(checkInyear1)) {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                } else {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsNonLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                }
                hashmap.put(currentMonths, String.valueOf(checkInMonth1));
                hashmap.put(years, String.valueOf(checkInyear1));
                hashmap.put(indexedMonths, indexMonths);
                monthsList.add(hashmap);
            } else if (indexMonths == totalNumberOfMonths - 1) {
                HashMap<String, Object> hashmap = new HashMap<>();
                hashmap.put(getStartDayOfWeek, getStartDayOfWeek(checkInyear,
                        checkInMonth));
                hashmap.put(getStartDate, String.valueOf(1));
                hashmap.put(getEndDate, checkOutDays);
                if (checkInMonth1 == selectedMonth) {
                    hashmap.put(isDateIsSelected, true);
                    hashmap.put(dateSelected, selectedDay);
                } else {
                    hashmap.put(isDateIsSelected, false);
                    hashmap.put(dateSelected, "0");
                }
                if (isLeapYear(checkInyear1)) {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                } else {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsNonLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                }
                hashmap.put(currentMonths, String.valueOf(checkInMonth1));
                hashmap.put(years, String.valueOf(checkInyear1));
                hashmap.put(indexedMonths, indexMonths);
                monthsList.add(hashmap);
            } else {
                HashMap<String, Object> hashmap = new HashMap<>();
                hashmap.put(getStartDayOfWeek, getStartDayOfWeek(checkInyear,
                        checkInMonth));
                hashmap.put(getStartDate, String.valueOf(1));
                hashmap.put(
                        getEndDate,
                        String.valueOf((isLeapYear(checkInyear1) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String
                                .valueOf(checkInMonth1))));
                if (checkInMonth1 == selectedMonth) {
                    hashmap.put(isDateIsSelected, true);
                    hashmap.put(dateSelected, selectedDay);
                } else {
                    hashmap.put(isDateIsSelected, false);
                    hashmap.put(dateSelected, "0");
                }
                if (isLeapYear(checkInyear1)) {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                } else {
                    hashmap.put(totalNumberOfDays,
                            String.valueOf(getDaysFromMonthsNonLeapYear
                                    .get(String.valueOf(checkInMonth1))));
                }
                hashmap.put(currentMonths, String.valueOf(checkInMonth1));
                hashmap.put(years, String.valueOf(checkInyear1));
                hashmap.put(indexedMonths, indexMonths);
                monthsList.add(hashmap);
            }
            // The title is the month name, a space and the Buddhist year. If the name lookup
            // fails, the text "null" is added instead, so noOfMonths keeps exactly one entry per
            // page and stays aligned with monthsList.
            try {
                noOfMonths.add(getMonths.get(String.valueOf(checkInMonth1))
                        .concat(" ").concat(String.valueOf(checkInyear1)));
                Log.e("Calendarrrrrr", "indexMonths" + checkInMonth1);
            } catch (Exception e) {
                Log.e("Calendarrrrrr", "indexMonths" + checkInMonth1);
                Log.e("Calendarrrrrr", "error" + e.toString());
                noOfMonths.add("null");
            }
            // This counter steps the raw month from the input string and is only passed to
            // getStartDayOfWeek. It advances and wraps in step with checkInMonth1.
            if (checkInMonth >= 12) {
                checkInyear++;
                checkInMonth = 1;
            } else {
                checkInMonth++;
            }
            // This counter wraps from 12 back to 1, as the months here run from 1 to 12.
            if (checkInMonth1 >= 12) {
                // Crossing month 12 moves to month 1 of the next Buddhist year. A range from month
                // 11 to month 2 yields pages 11, 12, 1 and 2, with the year raised from the third
                // page on.
                checkInyear1++;
                checkInMonth1 = 1;
            } else {
                checkInMonth1++;
            }
        }
        // This is the same list that was stored in monthsList.
        return monthsList;
    }

    // This Method For Getting Months Name InBuddhistEnglishLocale
    private HashMap<String, String> getMonthsNameInBuddhistEnglish() {
        // Its keys match the day-count tables, so the page month number serves as the lookup key
        // for both.
        HashMap<String, String> buddhistMonth = new HashMap<>();
        buddhistMonth.put("1", "Makha");
        buddhistMonth.put("2", "Phakkhun");
        buddhistMonth.put("3", "Chittra");
        buddhistMonth.put("4", "Wisakha");
        buddhistMonth.put("5", "Chettha");
        buddhistMonth.put("6", "Asanha");
        buddhistMonth.put("7", "Sawana");
        buddhistMonth.put("8", "Phatthrabot");
        buddhistMonth.put("9", "Atsawayut");
        buddhistMonth.put("10", "Kattika");
        buddhistMonth.put("11", "Mikkhasira");
        buddhistMonth.put("12", "Putsa");
        return buddhistMonth;
    }

    // This Method For Getting Months Name InBuddhistThailLocale
    private HashMap<String, String> getMonthsNameInBuddhistLocale() {
        HashMap<String, String> buddhistMonth = new HashMap<>();
        buddhistMonth.put("1", "มาฆ");
        buddhistMonth.put("2", "ผัคคุณ");
        buddhistMonth.put("3", "จิตร");
        buddhistMonth.put("4", "วิสาข");
        buddhistMonth.put("5", "เชษฐ");
        buddhistMonth.put("6", "อาสาฬห");
        buddhistMonth.put("7", "สาวน");
        buddhistMonth.put("8", "ภัทรบท");
        buddhistMonth.put("9", "อัศวยุช");
        buddhistMonth.put("10", "กัตติกา");
        buddhistMonth.put("11", "มิคสิร");
        buddhistMonth.put("12", "ปุสส");
        return buddhistMonth;
    }

    // This Method For Getting StartDayOfWeek
    private String getStartDayOfWeek(int year, int month) {
        // Creating CurruntDate Calendar
        Calendar calendar = Calendar.getInstance();
        // Sets the first of the given month from the raw 1-based month and year, keeping the
        // current time of day, before converting to Buddhist fields.
        calendar.set(year, month - 1, 1);
        BuddhistCalendar checkoutcalendar = new BuddhistCalendar();
        checkoutcalendar.setTimeInMillis(calendar.getTimeInMillis());
        // Sunday-Saturday=1-7
        checkoutcalendar.set(checkoutcalendar.get(Calendar.YEAR),
                checkoutcalendar.get(Calendar.MONTH),
                1);
        // The weekday is returned as text, for example "3" when the month starts on a Tuesday.
        int startDayOfWeek = checkoutcalendar.get(Calendar.DAY_OF_WEEK);
        return String.valueOf(startDayOfWeek);
    }

    // This Method for check whether the year is leap year or Not
    private boolean isLeapYear(int getYear) {
        // The year is a Buddhist one, 543 ahead of the Gregorian year whose February it shares.
        if ((getYear - 543) % 4 == 0) {
            // For example, 547 - 543 = 4 divides evenly, so the result is true, while 548 gives 5
            // and false. Divisibility by 4 alone decides the result.
            return true;
        } else {
            return false;
        }
    }

    // This Method is for storing that current Selected Date
    private void updatecalendarView(Object... obj) {
        // The arguments come from the click callback made in createDialog, in this fixed order:
        // marker string, page position as an Integer, Buddhist year, 1-based month, that page's
        // map, and day. All of them are strings except the position and the map. Any other order
        // or type throws ClassCastException in these casts.
        String date = (String) obj[0];
        int position = (Integer) obj[1];
        String year = (String) obj[2];
        String month = (String) obj[3];
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hashmap = (HashMap<String, Object>) obj[4];
        String getdate = (String) obj[5];
        // Every page gets a fresh map. The clicked position copies the passed map and takes the
        // selection only when the marker equals "date_selected". Every other page copies its own
        // entry with the selection cleared, so at most one page stays selected.
        for (int indexUpdateList = 0; indexUpdateList < monthsList.size(); indexUpdateList++) {
            if (indexUpdateList == position) {
                HashMap<String, Object> hashmap1 = new HashMap<>();
                hashmap1.put("start_day_of_the_week",
                        hashmap.get("start_day_of_the_week"));
                hashmap1.put("start_date", hashmap.get("start_date"));
                hashmap1.put("end_date", hashmap.get("end_date"));
                if (date.equals("date_selected")) {
                    hashmap1.put("date_selected_status", true);
                    hashmap1.put("date_selected", getdate);
                } else {
                    hashmap1.put("date_selected_status", false);
                    hashmap1.put("date_selected", "0");
                }
                hashmap1.put("totalnumberofDays",
                        hashmap.get("totalnumberofDays"));
                hashmap1.put("current_months", hashmap.get("current_months"));
                hashmap1.put("year", hashmap.get("year"));
                hashmap1.put("indexed_months", hashmap.get("indexed_months"));
                monthsList.set(indexUpdateList, hashmap1);
            } else {
                HashMap<String, Object> hashmap1 = new HashMap<>();
                hashmap1.put("start_day_of_the_week",
                        monthsList.get(indexUpdateList).get(
                                "start_day_of_the_week"));
                hashmap1.put("start_date",
                        monthsList.get(indexUpdateList).get("start_date"));
                hashmap1.put("end_date",
                        monthsList.get(indexUpdateList).get("end_date"));
                hashmap1.put("date_selected_status", false);
                hashmap1.put("date_selected", "0");
                hashmap1.put("totalnumberofDays",
                        monthsList.get(indexUpdateList).get("totalnumberofDays"));
                hashmap1.put("current_months",
                        monthsList.get(indexUpdateList).get("current_months"));
                hashmap1.put("year", monthsList.get(indexUpdateList).get("year"));
                hashmap1.put("indexed_months",
                        monthsList.get(indexUpdateList).get("indexed_months"));
                monthsList.set(indexUpdateList, hashmap1);
            }
        }
        // This needs the adapter set by createDialog, and it receives the list only after all
        // pages are rebuilt.
        adapter.updateData(monthsList);

        Calendar calendar =Calendar.getInstance();
        // The selected year, month (1-based, as on the page) and day are read as Buddhist calendar
        // fields and converted to the default calendar. Calendar.MONTH in the reported string stays
        // 0-based.
        calendar.setTimeInMillis(new BuddhistCalendar(Integer.parseInt(year),Integer.parseInt(month) - 1,Integer.parseInt(getdate)).getTimeInMillis());

        // For example, a click on page month 3, day 5 is reported with month 2 and day 5 in the
        // default calendar's year.
        String calendardata = "CalendarDay{"+calendar.get(Calendar.YEAR) +"-"+
                calendar.get(Calendar.MONTH) +"-"+
                calendar.get(Calendar.DATE)+
                "}";

        Log.e("selecteddays","Selecteddayss"+calendardata);
        // Sends the date_click resource text together with the formatted date. The cancel path in
        // createDialog sends only the cancel_click text.
        calendarviewcallback.getData(
                rootActivity.getString(R.string.date_click),
                calendardata);
    }

    /**
     * Each call builds and shows a new dialog and replaces alertDialog. The dates use the
     * hyphenated year-month-day form that getMonthsDetails parses, and selectedDate may be null.
     */
    @SuppressLint("ResourceType")
    public void createDialog(final String checkInDate, final String checkOutDate,
                             final String selectedDate) {
        alertDialog = null;
        AlertDialog.Builder builder = null;
        // Below Lollipop the builder gets the customDialogUnder21 theme, and newer versions use
        // the activity's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(rootActivity);
        } else {
            builder = new AlertDialog.Builder(rootActivity, R.style.customDialogUnder21);
        }
        // Back presses and outside taps do not close the dialog. Only the cancel image or
        // disableAlertDialog dismisses it.
        builder.setCancelable(false);
        LayoutInflater inflater = rootActivity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.centralized_calendar_view_layout, null);
        builder.setView(dialogLayout);
        ImageView cancelImageview = (ImageView) dialogLayout.findViewById(R.id.cancel_button);
        CustomTextView headingTextView = (CustomTextView) dialogLayout.findViewById(R.id.heading_text);
        final TextView monthName = (TextView) dialogLayout.findViewById(R.id.month_name);
        ImageButton previousImageButton = (ImageButton) dialogLayout.findViewById(R.id.previous);
        ImageButton nextImageButton = (ImageButton) dialogLayout.findViewById(R.id.next);
        monthsPager = (ViewPager) dialogLayout.findViewById(R.id.months_pager);


        // Day clicks pass their arguments unchanged to updatecalendarView.
        final RecylerViewClickCallBack recylerViewClickCallBack  = new RecylerViewClickCallBack() {
            @Override
            public void getOnClickData(Object... object) {
                updatecalendarView(object);
            }
        };

        // Create the Adapter passing in Months List and Month Name
        // Get Months Details
        noOfMonths = new ArrayList<String>();
        // This must run after noOfMonths is reset, because it appends one title per page. It also
        // stores the pages in the monthsList field, and this local refers to that same list.
        ArrayList<HashMap<String, Object>> monthsList = getMonthsDetails(checkInDate, checkOutDate, selectedDate);
        Log.e("MontshDatta","---"+monthsList.toString());
        // This is the index of the last page, where the next button stops.
        final int sizeOfMonths = noOfMonths.size() - 1;
        adapter = new ViewCalendarAdapter(monthsList, noOfMonths,
                rootActivity, recylerViewClickCallBack);
        monthsPager.setAdapter(adapter);
        // Index 0 exists because getMonthsDetails always produces at least one page.
        monthName.setText(noOfMonths.get(0));
        Animation dialogAnimation = AnimationUtils.loadAnimation(rootActivity, R.anim.dialog_scale_anim);
        // The interpolator shapes the scale animation that runs when the dialog shows.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        dialogAnimation.setInterpolator(interpolator);
        previousImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Moves back one page unless already on the first. The title then follows through
                // onPageSelected.
                int getCurrentPage = monthsPager.getCurrentItem();
                if (getCurrentPage != 0) {
                    getCurrentPage -= 1;
                } else {
                    getCurrentPage = getCurrentPage;
                }
                monthsPager.setCurrentItem(getCurrentPage);
            }
        });
        nextImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Moves forward one page unless already on the last index taken from noOfMonths.
                int getCurrentPage = monthsPager.getCurrentItem();
                if (getCurrentPage != sizeOfMonths) {
                    getCurrentPage += 1;
                } else {
                    getCurrentPage = getCurrentPage;
                }
                monthsPager.setCurrentItem(getCurrentPage);
            }
        });
        // Titles are looked up by page index, which relies on noOfMonths holding one entry per
        // page.
        monthsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int currentPage) {
                monthName.setText(noOfMonths.get(currentPage));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        dialogAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        alertDialog = builder.create();
        if (alertDialog == null) {
            return;
        }
        // The transparent window background lets the inflated layout's own background show. The
        // show animation and dismiss listener are attached only when a window exists.
        Window window = alertDialog.getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            // When the dialog shows, the scale animation is set on the decor view's first child.
            alertDialog.setOnShowListener(dialog -> ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0).setAnimation(dialogAnimation));
            alertDialog.setOnDismissListener(dialog -> {

            });
        }
        final AlertDialog finalAlertDialog = alertDialog;
        // Dismisses the dialog and reports cancel_click to the callback without a date.
        cancelImageview.setOnClickListener(view -> {
            if (finalAlertDialog != null) {
                finalAlertDialog.dismiss();
                calendarviewcallback.getData(
                        rootActivity.getString(R.string.cancel_click));
            }
        });
        alertDialog.show();
    }

    /**
     * Dismisses the most recent dialog from createDialog and does nothing before the first
     * createDialog call. Unlike the cancel image, it sends no callback.
     */
    public void disableAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}

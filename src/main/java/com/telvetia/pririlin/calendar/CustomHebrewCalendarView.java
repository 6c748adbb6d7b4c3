/*
 * Shows a modal month-by-month calendar for the span between two Gregorian dates, laid out in
 * Hebrew calendar months. createDialog converts the check-in and check-out strings to
 * HebrewCalendar dates, and getMonthsDetails builds one map per month page plus a matching title
 * list. These feed a ViewCalendarAdapter inside a ViewPager with previous and next buttons. A date
 * tap from the adapter comes back through updatecalendarView, which marks that one day as selected
 * across the page maps, refreshes the adapter and reports the date, converted back to the default
 * calendar, to the Calendarviewcallback. createDialog must run before any date tap, since it sets
 * the pager, adapter, page list and dialog that the other methods use.
 */
package com.telvetia.pririlin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.telvetia.pririlin.interfaces.Calendarviewcallback;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.animation.MyBounceInterpolator;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no view of its own; each createDialog call builds a fresh dialog and replaces the pager,
 * adapter, page list and title list held in the fields below.
 */
public class CustomHebrewCalendarView {

    /**
     * Day counts per Hebrew month, keyed by the HebrewCalendar month index as a string from "0" to
     * "12" and stored as strings. isLeapYear decides whether this table or the non-leap one is
     * read.
     */
    private HashMap<String, String> getDaysFromMonthsLeapYear;
    private HashMap<String, String> getDaysFromMonthsNonLeapYear;
    /**
     * Page-title names keyed by the same month index strings, filled once in the constructor.
     */
    private HashMap<String, String> getMonths;

    private HashMap<String, String> daysInMonths;
    /**
     * Titles of the pager pages, one per entry in monthsList and in the same order.
     * getMonthsDetails appends to it, and the page-change listener reads it by position.
     */
    private List<String> noOfMonths;
    private ViewPager monthsPager;
    /**
     * Set in createDialog and reused by updatecalendarView to push the rebuilt page maps.
     */
    private ViewCalendarAdapter adapter;
    private Activity rootActivity;

    /**
     * The dialog from the most recent createDialog call; disableAlertDialog dismisses it.
     */
    private AlertDialog alertDialog;

    /**
     * Receives the cancel_click string when the close icon is pressed, and the date_click string
     * with the chosen date when a day is tapped.
     */
    private Calendarviewcallback calendarviewcallback;

    /**
     * Builds the two day-length tables and the month-name table once per instance; nothing is
     * shown until createDialog is called.
     */
    public CustomHebrewCalendarView(Activity activity, Calendarviewcallback calendarviewcallback) {
        this.rootActivity = activity;
        this.calendarviewcallback = calendarviewcallback;
        getDaysFromMonthsLeapYear = getDaysOfMonthsFromHebrewLeapYear();
        getDaysFromMonthsNonLeapYear = getDaysOfMonthsFromHebrewNonLeapYear();
        getMonths = getMonthsNameInHebrewEnglish();
    }


    /**
     * Maps English Gregorian month names to their day counts as strings, with February fixed at
     * 28.
     */
    private HashMap<String, String> getDaysInMonths() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("January", "31");
        hashMap.put("February", "28");
        hashMap.put("March", "31");
        hashMap.put("April", "30");
        hashMap.put("May", "31");
        hashMap.put("June", "30");
        hashMap.put("July", "31");
        hashMap.put("August", "31");
        hashMap.put("September", "30");
        hashMap.put("October", "31");
        hashMap.put("November", "30");
        hashMap.put("December", "31");
        return hashMap;
    }

    private HashMap<String, String> getDaysOfMonthsFromHebrewLeapYear() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("0", "30");
        hashMap.put("1", "30");
        hashMap.put("2", "29");
        hashMap.put("3", "29");
        hashMap.put("4", "30");
        hashMap.put("5", "30");
        hashMap.put("6", "29");
        hashMap.put("7", "30");
        hashMap.put("8", "29");
        hashMap.put("9", "30");
        hashMap.put("10", "29");
        hashMap.put("11", "30");
        hashMap.put("12", "29");
        return hashMap;
    }

    /**
     * Index 5 is listed here too, but HebrewCalendar does not report index 5 in a non-leap year,
     * and the page loop steps from 4 straight to 6.
     */
    private HashMap<String, String> getDaysOfMonthsFromHebrewNonLeapYear() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("0", "30");
        hashMap.put("1", "29");
        hashMap.put("2", "30");
        hashMap.put("3", "29");
        hashMap.put("4", "30");
        hashMap.put("5", "30");
        hashMap.put("6", "29");
        hashMap.put("7", "30");
        hashMap.put("8", "29");
        hashMap.put("9", "30");
        hashMap.put("10", "29");
        hashMap.put("11", "30");
        hashMap.put("12", "29");
        return hashMap;
    }

    /**
     * Names follow the HebrewCalendar index order, so getMonthsDetails can build a page title from
     * the month index it is stepping through. For example, key "7" with year Y gives "Nisan Y".
     */
    private HashMap<String, String> getMonthsNameInHebrewEnglish() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("3", "Tevet");
        hashMap.put("4", "Shevat");
        hashMap.put("5", "Adar I");
        hashMap.put("6", "Adar");
        hashMap.put("7", "Nisan");
        hashMap.put("8", "Iyar");
        hashMap.put("9", "Sivan");
        hashMap.put("10", "Tammuz");
        hashMap.put("11", "Av");
        hashMap.put("12", "Elul");
        hashMap.put("0", "Tishrei");
        hashMap.put("1", "Cheshvan");
        hashMap.put("2", "Kislev");
        return hashMap;
    }

    /**
     * Keys run from 1 to 12, not 0 to 12 like the tables above, and the values are Unicode-escaped
     * strings.
     */
    private HashMap<String, String> getMonthsNameInHebrewLocale() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("1", "\u05d8\u05b5\u05d1\u05b5\u05ea");
        hashMap.put("2", "\u05e9\u05b0\u05c1\u05d1\u05b8\u05d8");
        hashMap.put("3", "\u05d0\u05b2\u05d3\u05b8\u05e8");
        hashMap.put("4", "\u05e0\u05b4\u05d9\u05e1\u05b8\u05df");
        hashMap.put("5", "\u05d0\u05b4\u05d9\u05b8\u05bc\u05e8");
        hashMap.put("6", "\u05e1\u05b4\u05d9\u05d5\u05b8\u05df");
        hashMap.put("7", "\u05ea\u05b7\u05bc\u05de\u05bc\u05d5\u05bc\u05d6");
        hashMap.put("8", "\u05d0\u05b8\u05d1");
        hashMap.put("9", "\u05d0\u05b1\u05dc\u05d5\u05bc\u05dc");
        hashMap.put("10", "\u05ea\u05b4\u05bc\u05e9\u05c1\u05e8\u05b4\u05d9");
        hashMap.put("11", "\u05de\u05b7\u05e8\u05b0\u05d7\u05b6\u05e9\u05b0\u05c1\u05d5\u05b8\u05df");
        hashMap.put("12", "\u05db\u05b4\u05bc\u05e1\u05b0\u05dc\u05b5\u05d5");
        return hashMap;
    }

    /**
     * Keys run from 1 to 12, each mapped to a Unicode-escaped string.
     */
    private HashMap<String, String> getMonthsNameInBuddhistLocale() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("1", "\u0e21\u0e32\u0e06");
        hashMap.put("2", "\u0e1c\u0e31\u0e04\u0e04\u0e38\u0e13");
        hashMap.put("3", "\u0e08\u0e34\u0e15\u0e23");
        hashMap.put("4", "\u0e27\u0e34\u0e2a\u0e32\u0e02");
        hashMap.put("5", "\u0e40\u0e0a\u0e29\u0e10");
        hashMap.put("6", "\u0e2d\u0e32\u0e2a\u0e32\u0e2c\u0e2b");
        hashMap.put("7", "\u0e2a\u0e32\u0e27\u0e19");
        hashMap.put("8", "\u0e20\u0e31\u0e17\u0e23\u0e1a\u0e17");
        hashMap.put("9", "\u0e2d\u0e31\u0e28\u0e27\u0e22\u0e38\u0e0a");
        hashMap.put("10", "\u0e01\u0e31\u0e15\u0e15\u0e34\u0e01\u0e32");
        hashMap.put("11", "\u0e21\u0e34\u0e04\u0e2a\u0e34\u0e23");
        hashMap.put("12", "\u0e1b\u0e38\u0e2a\u0e2a");
        return hashMap;

    }

    /**
     * Keys 1 to 12 map to English month names; like the locale table above, the keys start at 1
     * rather than 0.
     */
    private HashMap<String, String> getMonthsNameInBuddhistEnglish() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("1", "Makha");
        hashMap.put("2", "Phakkhun");
        hashMap.put("3", "Chittra");
        hashMap.put("4", "Wisakha");
        hashMap.put("5", "Chettha");
        hashMap.put("6", "Asanha");
        hashMap.put("7", "Sawana");
        hashMap.put("8", "Phatthrabot");
        hashMap.put("9", "Atsawayut");
        hashMap.put("10", "Kattika");
        hashMap.put("11", "Mikkhasira");
        hashMap.put("12", "Putsa");


        return hashMap;
    }

    /**
     * One map per pager page, built by getMonthsDetails and rebuilt entry by entry in
     * updatecalendarView. Each map holds start_day_of_the_week, start_date, end_date,
     * date_selected_status, date_selected, totalnumberofDays, current_months, year and
     * indexed_months.
     */
    private ArrayList<HashMap<String, Object>> monthsList;

    /**
     * Expects checkIn and checkOut as year-month-day strings with a 1-based month. date_selected
     * may be null, in which case no page opens with a selected day.
     */
    @SuppressLint("ResourceType")
    public void createDialog(String checkIn, String checkOut, String date_selected) {
        alertDialog = null;
        AlertDialog.Builder builder = null;
        // Only builds below Lollipop pass the custom dialog theme; newer builds use the activity's
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(rootActivity);
        } else {
            builder = new AlertDialog.Builder(rootActivity, R.style.customDialogUnder21);
        }

        // Back presses and outside touches do not close the dialog, so within it only the close
        // icon dismisses it, and that icon also notifies the callback.
        builder.setCancelable(false);
        View view = rootActivity.getLayoutInflater().inflate(R.layout.centralized_calendar_view_layout, null);
        builder.setView(view);

        ImageView cross_img = view.findViewById(R.id.cancel_button);
        CustomTextView heading_text = view.findViewById(R.id.heading_text);
        TextView txt_month_name = view.findViewById(R.id.month_name);
        ImageButton btn_prev = view.findViewById(R.id.previous);
        ImageButton btn_next = view.findViewById(R.id.next);
        monthsPager = view.findViewById(R.id.months_pager);
        // Date taps in the adapter arrive here with the six values that updatecalendarView unpacks
        // by position.
        RecylerViewClickCallBack dateClickRV = new RecylerViewClickCallBack() {
            @Override
            public void getOnClickData(Object... objects) {
                updatecalendarView(objects);
            }
        };
        // Reset before getMonthsDetails, because that method appends one title per page; keeping
        // the old list would mix in titles from an earlier dialog.
        noOfMonths = new ArrayList<>();
        ArrayList<HashMap<String, Object>> monthsDetails = getMonthsDetails(checkIn, checkOut, date_selected);
        Log.e("MontshDatta", "---" + monthsDetails.toString());

        // Index of the last page, captured after the titles are built so that the next button
        // stops there.
        int sizeOfMonths = noOfMonths.size() - 1;
         adapter = new ViewCalendarAdapter(monthsDetails, noOfMonths, rootActivity, dateClickRV);
        monthsPager.setAdapter(adapter);

        // getMonthsDetails always adds at least one page and one title, so index 0 exists here.
        txt_month_name.setText(noOfMonths.get(0));

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpage = monthsPager.getCurrentItem();
                // On the first page the index stays 0, so the press leaves the pager where it is.
                if (currentpage != 0) {
                    currentpage = currentpage - 1;
                }
                monthsPager.setCurrentItem(currentpage);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpage = monthsPager.getCurrentItem();
                if (currentpage != sizeOfMonths) {
                    currentpage = currentpage + 1;
                }
                monthsPager.setCurrentItem(currentpage);
            }
        });
        monthsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with swipes as well as button presses, since ViewPager
                // also calls onPageSelected when setCurrentItem changes the page.
                txt_month_name.setText(noOfMonths.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The scale animation with a bounce interpolator is attached in onShow below, once the
        // dialog window has its decor view. Its listener callbacks do nothing.
        Animation myAnim = AnimationUtils.loadAnimation(rootActivity, R.anim.dialog_scale_anim);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        myAnim.setInterpolator(interpolator);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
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


        Window window = alertDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own edges show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface arg0) {
                    ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0)
                            .setAnimation(myAnim);

                }
            });
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // The local copy pins the dialog built in this call, so the close icon dismisses this
        // dialog even if a later createDialog call replaces the field.
        final AlertDialog alertDialog = this.alertDialog;
        cross_img.setOnClickListener((View clickedView) -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
                calendarviewcallback.getData(rootActivity.getString(R.string.cancel_click));

            }
        });
        // Shown last, after every listener is attached, so the onShow animation hook is in place
        // before the window appears.
        this.alertDialog.show();

    }


    /**
     * Converts check-in, check-out and the optional selected date to HebrewCalendar fields, then
     * steps month by month from the check-in month to the check-out month, adding a page map to
     * monthsList and a title to noOfMonths for each step. Each date string is split on "-" into
     * year, 1-based month and day. A string with fewer parts throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private ArrayList<HashMap<String, Object>> getMonthsDetails(String checkIn, String checkOut, String selectedDate) {

        String[] splitCurrentCheckInDate = checkIn.split("-");

        int currencheckInYear = Integer.parseInt(splitCurrentCheckInDate[0]);
        int checkInMonths = Integer.parseInt(splitCurrentCheckInDate[1]);
        String checkInDays = splitCurrentCheckInDate[2];

        String[] splitCurrentCheckOutDate = checkOut.split("-");
        int currencheckOutYear = Integer.parseInt(splitCurrentCheckOutDate[0]);
        int checkOutMonths = Integer.parseInt(splitCurrentCheckOutDate[1]);
        String checkOutDays = splitCurrentCheckOutDate[2];

        int date_selected_month = -1;
        int date_selected_year = -1;
        String date_selected = null;

        // With no selected date, the month and year stay -1, which no page matches, so every page
        // gets date_selected_status false.
        if (selectedDate != null) {
            String[] split_date_selected = selectedDate.split("-");
            // Only year, month and day are set on a Calendar for the current moment, and that
            // instant is handed to HebrewCalendar to read the Hebrew year, month index and day of
            // month.
            Calendar calendarSelectedDate = Calendar.getInstance();
            calendarSelectedDate.set(Integer.parseInt(split_date_selected[0]), Integer.parseInt(split_date_selected[1]) - 1, Integer.parseInt(split_date_selected[2]));
            HebrewCalendar calendarSelectedHebrew = new HebrewCalendar();
            calendarSelectedHebrew.setTimeInMillis(calendarSelectedDate.getTimeInMillis());
            date_selected_year = calendarSelectedHebrew.get(Calendar.YEAR);
            date_selected_month = calendarSelectedHebrew.get(Calendar.MONTH);
            date_selected = String.valueOf(calendarSelectedHebrew.get(Calendar.DATE));
        }

        Calendar calendarStartDate = Calendar.getInstance();
        Log.e("dateCalendarddd", "checkInyear=" + currencheckInYear);
        Log.e("dateCalendarddd", "checkInyear=" + checkInMonths);
        Log.e("dateCalendarddd", "checkInyear=" + checkInDays);

        // The month is shifted to 0-based for Calendar; the same instant then gives the Hebrew
        // check-in day, month index and year.
        calendarStartDate.set(currencheckInYear, checkInMonths - 1, Integer.parseInt(checkInDays));
        HebrewCalendar calendar = new HebrewCalendar();
        calendar.setTimeInMillis(calendarStartDate.getTimeInMillis());

        // months and year are reused below as the loop's running month and year, so after the loop
        // they no longer hold the check-in date.
        int days = calendar.get(Calendar.DATE);
        String daysInString = String.valueOf(days);
        int months = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        Log.e("dateCalendarddd", "aftercheckInyear=" + year);
        Log.e("dateCalendarddd", "aftercheckInyear=" + months);
        Log.e("dateCalendarddd", "aftercheckInyear=" + daysInString);


        // Converts the Hebrew check-in date back to the default calendar. This gives the Gregorian
        // year and 1-based month, which are only logged and stepped along with the pages.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(new HebrewCalendar(year, months, Integer.parseInt(daysInString)).getTimeInMillis());
        int originalCheckInYear = calendar1.get(Calendar.YEAR);
        int originalcheckInMonths = calendar1.get(Calendar.MONTH) + 1;

        Log.e("dateCalendarddd", "originalCheckInYear=" + originalCheckInYear);
        Log.e("dateCalendarddd", "originalcheckInMonths=" + originalcheckInMonths);

        Calendar calendarEndDate = Calendar.getInstance();
        // Check-out goes through the same conversion; its Hebrew month and day mark the last page
        // and the day where it ends.
        calendarEndDate.set(currencheckOutYear, checkOutMonths - 1, Integer.parseInt(checkOutDays));
        HebrewCalendar calendarHebrew = new HebrewCalendar();
        calendarHebrew.setTimeInMillis(calendarEndDate.getTimeInMillis());

        int daysDestinationCity = calendarHebrew.get(Calendar.DATE);
        String daysDestinationCityInString = String.valueOf(daysDestinationCity);
        int monthsDestinationCity = calendarHebrew.get(Calendar.MONTH);
        int yearDestinationCity = calendarHebrew.get(Calendar.YEAR);

        int indexMonths;
        // Counts the pages, treating a Hebrew year as 13 month indexes, 0 to 12, as HebrewCalendar
        // numbers them. For example, check-in month 11 and check-out month 1 gives 13 - 11 + 1 + 1
        // = 4 pages (11, 12, 0, 1). When both dates fall in the same month, this gives a single page.
        if (months <= monthsDestinationCity) {
            indexMonths = monthsDestinationCity - months + 1; //+1 for current month offset
        } else {
            indexMonths = 13 - months + monthsDestinationCity + 1;
        }
        // Replaced on each call, so the returned list holds only this range's pages.
        monthsList = new ArrayList<>();
        for (int i = 0; i < indexMonths; i++) {

            if ((i == 0) && (i == (indexMonths - 1))) { //start date and end date are in the same month
                HashMap<String, Object> hashMap = new HashMap<>();

                // The single page runs from the check-in day to the check-out day, while
                // totalnumberofDays still gives the whole month's length from the table.
                hashMap.put("start_day_of_the_week", getStartDayOfWeek(year, months));
                hashMap.put("start_date", daysInString);
                hashMap.put("end_date", daysDestinationCityInString);

                if (months == date_selected_month && year == date_selected_year) {
                    hashMap.put("date_selected_status", true);
                    hashMap.put("date_selected", date_selected);
                } else {
                    hashMap.put("date_selected_status", false);
                    hashMap.put("date_selected", "0");
                }
                String totalNumberOfDays = isLeapYear(year) ? String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(months))) : String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(months)));
                hashMap.put("totalnumberofDays", totalNumberOfDays);
                hashMap.put("current_months", String.valueOf(months));
                hashMap.put("year", String.valueOf(year));
                hashMap.put("indexed_months", i);
                monthsList.add(hashMap);

            } else if ((i == 0) && (i != (indexMonths - 1))) { //if start date
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("start_day_of_the_week", getStartDayOfWeek(year, months));
                hashMap.put("start_date", daysInString);
                // The end of the first page, when the range continues, is read from the table
                // matching the leap rule of the page's Hebrew year.
                hashMap.put("end_date", String.valueOf(isLeapYear(year) ? getDaysFromMonthsLeapYear.get(String.valueOf(months)) : getDaysFromMonthsNonLeapYear.get(String.valueOf(months))));

                if (months == date_selected_month && year == date_selected_year) {
                    hashMap.put("date_selected_status", true);
                    hashMap.put("date_selected", date_selected);
                } else {
                    hashMap.put("date_selected_status", false);
                    hashMap.put("date_selected", "0");
                }
                String totalNumberOfDays = isLeapYear(year) ? String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(months))) : String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(months)));
                hashMap.put("totalnumberofDays", totalNumberOfDays);
                hashMap.put("current_months", String.valueOf(months));
                hashMap.put("year", String.valueOf(year));
                hashMap.put("indexed_months", i);
                monthsList.add(hashMap);

            } else if (i == (indexMonths - 1)) { //if end date
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("start_day_of_the_week", getStartDayOfWeek(year, months));
                // The last page starts on day 1 and ends on the check-out day.
                hashMap.put("start_date", String.valueOf(1));
                hashMap.put("end_date", daysDestinationCityInString);

                if (months == date_selected_month && year == date_selected_year) {
                    hashMap.put("date_selected_status", true);
                    hashMap.put("date_selected", date_selected);
                } else {
                    hashMap.put("date_selected_status", false);
                    hashMap.put("date_selected", "0");
                }

                String totalNumberOfDays = isLeapYear(year) ? String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(months))) : String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(months)));

                hashMap.put("totalnumberofDays", totalNumberOfDays);
                hashMap.put("current_months", String.valueOf(months));
                hashMap.put("year", String.valueOf(year));
                hashMap.put("indexed_months", i);

                monthsList.add(hashMap);

            } else { //months in between
                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("start_day_of_the_week", getStartDayOfWeek(year, months));
                // A month strictly between the two ends is shown whole, from day 1 to the table
                // length.
                hashMap.put("start_date", String.valueOf(1));
                hashMap.put("end_date", String.valueOf(isLeapYear(year) ? getDaysFromMonthsLeapYear.get(String.valueOf(months)) : getDaysFromMonthsNonLeapYear.get(String.valueOf(months))));
                if (months == date_selected_month && year == date_selected_year) {
                    hashMap.put("date_selected_status", true);
                    hashMap.put("date_selected", date_selected);
                } else {
                    hashMap.put("date_selected_status", false);
                    hashMap.put("date_selected", "0");
                }
                String totalNumberOfDays = isLeapYear(year) ? String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(months))) : String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(months)));

                hashMap.put("totalnumberofDays", totalNumberOfDays);
                hashMap.put("current_months", String.valueOf(months));
                hashMap.put("year", String.valueOf(year));
                hashMap.put("indexed_months", i);

                monthsList.add(hashMap);

            }
            // A null from getMonths would make concat throw. The catch then records the title
            // "null", so noOfMonths keeps exactly one title per page.
            try {
                Log.e("Calendarrrrrr", "indexMonths" + ((months)));
                String s = getMonths.get(String.valueOf(months)).concat(" ").concat(String.valueOf(year));
                noOfMonths.add(s);
            } catch (Exception e) {
                Log.e("Calendarrrrrr", "indexMonths" + (months));
                Log.e("Calendarrrrrr", "error" + e.toString());
                noOfMonths.add("null");
            }

//update year if the month is the last month of the year
            if (originalcheckInMonths >= 12) {
                originalCheckInYear = originalCheckInYear + 1;
                originalcheckInMonths = 1;

            } else {
                originalcheckInMonths = originalcheckInMonths + 1;
            }
            // After Elul (12) comes Tishrei (0) of the next Hebrew year, since HebrewCalendar
            // starts each year at Tishrei.
            if (months >= 12) {
                year = year + 1;
                months = 0;
            } else if (months == 4 && !isLeapYear(year)) {
                // Adar I (5) exists only in leap years, so a non-leap year goes from Shevat to Adar.
                months = 6;
                // indexMonths was counted as if all 13 indexes exist, so skipping index 5 removes
                // one page, and both the loop bound and the last-page test use the new value. For
                // example, Shevat (4) to Nisan (7) in a non-leap year first counts 4 pages, then
                // drops to 3: Shevat, Adar, Nisan.
                indexMonths = indexMonths - 1;
            } else {
                months = months + 1;
            }
        }

        return monthsList;

    }

    /**
     * A Hebrew year is a leap year when (7 × year + 1) mod 19 is below 7. For example, year 3
     * gives 22 mod 19 = 3, a leap year, and year 4 gives 29 mod 19 = 10, a common year.
     */
    private boolean isLeapYear(int year) {
        // Hebrew leap years follow the 19-year Metonic cycle
        int leap = (year * 7 + 1) % 19;
        if (leap <= 6) {
            Log.e("Calendarrrrrr", "isleapYear=" + leap);
            return true;
        }
        Log.e("Calendarrrrrr", "NOleapYear==" + leap);
        return false;

    }

    /**
     * objects[0] is compared with "date_selected", objects[1] is the tapped page index, objects[2]
     * and objects[3] are parsed as the Hebrew year and month index, objects[4] is the tapped
     * page's map and objects[5] is the day number as a string. Fewer values throw
     * ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
     */
    private void updatecalendarView(Object... objects) {
        String date_selected = ((String) objects[0]);
        int indexed_months = ((int) objects[1]);
        String current_month_name = ((String) objects[2]);
        String indexed_months_textview = ((String) objects[3]);
        HashMap<String, Object> hashMap = ((HashMap<String, Object>) objects[4]);
        String textview_id = ((String) objects[5]);


        // Every page map is copied into a fresh map rather than edited in place. The tapped page
        // takes its fields from objects[4], and every other page has its selection cleared, so at
        // most one day stays selected across the range.
        for (int i = 0; i < monthsList.size(); i++) {
            if (i == indexed_months) {
                HashMap<String, Object> hashMap1 = new HashMap<>();
                hashMap1.put("start_day_of_the_week", hashMap.get("start_day_of_the_week"));
                hashMap1.put("start_date", hashMap.get("start_date"));
                hashMap1.put("end_date", hashMap.get("end_date"));
                // Any first value other than "date_selected" clears the tapped page too, leaving
                // no day selected.
                if (date_selected.equals("date_selected")) {
                    hashMap1.put("date_selected_status", true);
                    hashMap1.put("date_selected", textview_id);
                } else {
                    hashMap1.put("date_selected_status", false);
                    hashMap1.put("date_selected", "0");
                }
                hashMap1.put("totalnumberofDays", hashMap.get("totalnumberofDays"));
                hashMap1.put("current_months", hashMap.get("current_months"));
                hashMap1.put("year", hashMap.get("year"));
                hashMap1.put("indexed_months", hashMap.get("indexed_months"));
                monthsList.set(i, hashMap1); //update data
            } else {
                HashMap<String, Object> hashMap1 = new HashMap<>();
                hashMap1.put("start_day_of_the_week", monthsList.get(i).get("start_day_of_the_week"));
                hashMap1.put("start_date", monthsList.get(i).get("start_date"));
                hashMap1.put("end_date", monthsList.get(i).get("end_date"));
                hashMap1.put("date_selected_status", false);
                hashMap1.put("date_selected", "0");
                hashMap1.put("totalnumberofDays", monthsList.get(i).get("totalnumberofDays"));
                hashMap1.put("current_months", monthsList.get(i).get("current_months"));
                hashMap1.put("year", monthsList.get(i).get("year"));
                hashMap1.put("indexed_months", monthsList.get(i).get("indexed_months"));

                monthsList.set(i, hashMap1); //update data
            }
        }
        // The adapter is given the rebuilt list so that the pages redraw with the new selection.
        adapter.updateData(monthsList);

        // Converts the tapped Hebrew date to the default calendar through its instant; parseInt
        // throws on non-numeric text.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(new HebrewCalendar(Integer.parseInt(current_month_name), Integer.parseInt(indexed_months_textview),
        Integer.parseInt(textview_id)).getTimeInMillis());

        // Calendar.MONTH is 0-based and is not shifted here, so a day read as year Y, MONTH 3 and
        // DATE 9 is sent as "CalendarDay{Y-3-9}".
        String s = "CalendarDay{"+calendar1.get(Calendar.YEAR)+"-"+(calendar1.get(Calendar.MONTH))+"-"+(calendar1.get(Calendar.DATE))+"}";
        Log.e("selecteddays", "Selecteddayss"+s);
        // The dialog stays open after a tap; only the callback is told about the new date.
        calendarviewcallback.getData(rootActivity.getString(R.string.date_click),s);
    }

    /**
     * Dismisses the dialog from the last createDialog call without notifying the callback, unlike
     * the close icon. It does nothing before any dialog has been created.
     */
    public void disableAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Takes a Hebrew year and month index and returns the DAY_OF_WEEK of that month's first day,
     * from 1 to 7, as a string.
     */
    private String getStartDayOfWeek(int year, int months) {
        // Builds day 1 of the given month. ICU numbers DAY_OF_WEEK from Calendar.SUNDAY as 1, so a
        // month starting on a Tuesday gives "3".
        HebrewCalendar calendar1 = new HebrewCalendar(year, months, 1);
        return String.valueOf(calendar1.get(Calendar.DAY_OF_WEEK));
    }
}

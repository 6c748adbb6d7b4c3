/*
 * Shows a modal dialog with a swipeable, month-by-month calendar over a date range and keeps track
 * of the one selected day. createDialog first resets the month labels. Then getMonthsDetails walks
 * from the start month to the end month and builds one data map per month (first weekday, first
 * and last visible day, month length, selection) plus one "Month Year" label, using lookup tables
 * built in the constructor. The maps and labels feed a ViewCalendarAdapter on a ViewPager, and the
 * previous/next buttons and the heading follow the current page. When the adapter reports a tap
 * through the callback, updatecalendarView rebuilds every map so that only the tapped month
 * carries the selection, then pushes the list back to the adapter.
 */
package com.telvetia.pririlin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Not a View itself: it holds the dialog, pager and month data between createDialog and later
 * taps. Each createDialog call overwrites these fields, so an instance tracks only its most recent
 * dialog.
 */
public class CentralizedCalendarView {

    private Activity rootActivity;
    /**
     * The dialog from the latest createDialog call; disableAlertDialog dismisses it.
     */
    private AlertDialog alertDialog;
    private ViewPager monthsPager;
    /**
     * Page labels such as "March 2021", indexed like monthsList and the pager pages;
     * getMonthsDetails appends to it, so it must be freshly created before each build.
     */
    private List<String> noOfMonths;
    private ViewCalendarAdapter adapter;

    /**
     * The tables are keyed by the month number as a string with no leading zero, e.g. "2", so
     * lookups must use String.valueOf(int) and never the raw "02" from a date string.
     */
    private HashMap<String, String> daysInMonths, getMonths, getDaysFromMonthsLeapYear, getDaysFromMonthsNonLeapYear;

    /**
     * Builds the lookup tables once; getMonthsDetails depends on them being present.
     */
    public CentralizedCalendarView(Activity rootActivity) {
        this.rootActivity = rootActivity;

        getDaysFromMonthsLeapYear = getDaysOfMonthsFromLeapYear();
        getDaysFromMonthsNonLeapYear = getDaysOfMonthsFromNonLeapYear();
        getMonths = getMonthsName();
    }

    /**
     * Splits a yyyy-MM-dd string on '-', parses year, month and day as ints and passes them
     * unchanged to CalendarDay.from; a missing part throws ArrayIndexOutOfBoundsException and a
     * non-numeric part throws NumberFormatException.
     */
    private CalendarDay calculatedayMonthsYear(String dateWithYear) {

        String[] str = dateWithYear.split("-");
        int m, d;

        int year = Integer.parseInt(str[0]);
        String month = str[1];
        if (month.substring(0,0).equals("0")) {
            m = Integer.parseInt(month.substring(1));
        } else {
            m = Integer.parseInt(month);
        }
        String date = str[2];
        if (date.substring(0,0).equals("0")) {
            d = Integer.parseInt(date.substring(1));
        } else {
            d = Integer.parseInt(date);
        }
        return CalendarDay.from(year, m, d);
    }

    /**
     * Keyed by English month name rather than month number, with February fixed at 28.
     */
    private HashMap<String, String> getDaysInMonths() {
        HashMap<String, String> daysofMonths = new HashMap<String, String>();
        daysofMonths.put("January", "31");
        daysofMonths.put("February", "28");
        daysofMonths.put("March", "31");
        daysofMonths.put("April", "30");
        daysofMonths.put("May", "31");
        daysofMonths.put("June", "30");
        daysofMonths.put("July", "31");
        daysofMonths.put("August", "31");
        daysofMonths.put("September", "30");
        daysofMonths.put("October", "31");
        daysofMonths.put("November", "30");
        daysofMonths.put("December", "31");
        return daysofMonths;
    }

    /**
     * Days per month for a leap year; it differs from the non-leap table only in February ("29").
     */
    private HashMap<String, String> getDaysOfMonthsFromLeapYear() {
        HashMap<String, String> daysofMonths = new HashMap<String, String>();
        daysofMonths.put("1", "31");
        daysofMonths.put("2", "29");
        daysofMonths.put("3", "31");
        daysofMonths.put("4", "30");
        daysofMonths.put("5", "31");
        daysofMonths.put("6", "30");
        daysofMonths.put("7", "31");
        daysofMonths.put("8", "31");
        daysofMonths.put("9", "30");
        daysofMonths.put("10", "31");
        daysofMonths.put("11", "30");
        daysofMonths.put("12", "31");
        return daysofMonths;
    }
    private HashMap<String, String> getDaysOfMonthsFromNonLeapYear() {
        HashMap<String, String> daysofMonths = new HashMap<String, String>();
        daysofMonths.put("1", "31");
        daysofMonths.put("2", "28");
        daysofMonths.put("3", "31");
        daysofMonths.put("4", "30");
        daysofMonths.put("5", "31");
        daysofMonths.put("6", "30");
        daysofMonths.put("7", "31");
        daysofMonths.put("8", "31");
        daysofMonths.put("9", "30");
        daysofMonths.put("10", "31");
        daysofMonths.put("11", "30");
        daysofMonths.put("12", "31");
        return daysofMonths;
    }

    /**
     * Shared month data: getMonthsDetails replaces it, and updatecalendarView rewrites its entries
     * in place before handing it back to the adapter.
     */
    private ArrayList<HashMap<String, Object>> monthsList;

    // Builds one data map per month between the start and end dates (yyyy-MM-dd)
    private ArrayList<HashMap<String, Object>> getMonthsDetails(String startDate, String endDate, String alreadyselectedDate) {

        // Dates are expected as yyyy-MM-dd. Months are parsed to ints for arithmetic, but day
        // parts stay raw strings, so "05" reaches the map as "05".
        String[] startDateSplit = startDate.split("-");
        int stYearValue = Integer.parseInt(startDateSplit[0]);
        int stMonthValue = Integer.parseInt(startDateSplit[1]);
        String stDateValue = startDateSplit[2];

        String[] endDateSplit = endDate.split("-");
        int enYearValue = Integer.parseInt(endDateSplit[0]);
        int enMonthValue = Integer.parseInt(endDateSplit[1]);
        String enDateValue = endDateSplit[2];

        int alMonthValue = -1;
        String alDateValue = null;
        // With no selected date, alMonthValue stays -1, which never equals a month from 1 to 12,
        // so no month starts out selected.
        if (alreadyselectedDate != null) {
            String[] alreadySelectedDateSplit = alreadyselectedDate.split("-");
            enYearValue = Integer.parseInt(alreadySelectedDateSplit[0]);
            alMonthValue = Integer.parseInt(alreadySelectedDateSplit[1]);
            alDateValue = alreadySelectedDateSplit[2];
        }

        int count;
        // Counts months by month number alone. Example: start 2020-11-15 and end 2021-02-10 give
        // 11 > 2, so count = (12 - 11) + 2 + 1 = 4 (Nov, Dec, Jan, Feb). When the start month is
        // not after the end month, the count is en - st + 1. Both branches yield at least 1.
        if (stMonthValue <= enMonthValue) {
            count = enMonthValue - stMonthValue + 1;
        } else {
            count = (12 - stMonthValue) + enMonthValue + 1;
        }

        // A new list replaces any earlier one, so calling this again does not mix ranges.
        monthsList = new ArrayList<>();
        HashMap<String, Object> monthDataMap = new HashMap<>();

        for (int i = 0; i < count; i++) {
            // The range fits in one month, so both the start and end days come from the input.
            // Example: 2021-03-05 to 2021-03-20 gives start_date "05" and end_date "20".
            if (i == 0 && i == (count - 1)) {
                monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", getStartDayOfWeek(stYearValue, stMonthValue));
                monthDataMap.put("start_date", stDateValue);
                monthDataMap.put("end_date", enDateValue);
                if (stMonthValue == alMonthValue) {
                    monthDataMap.put("date_selected_status", true);
                    monthDataMap.put("date_selected", alDateValue);
                } else {
                    monthDataMap.put("date_selected_status", false);
                    monthDataMap.put("date_selected", "0");
                }
                // Month length comes from the leap or non-leap table, keyed by the current month
                // number.
                if (isLeapYear(stYearValue)) {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(stMonthValue))));
                } else {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(stMonthValue))));
                }

                monthDataMap.put("current_months", String.valueOf(stMonthValue));
                monthDataMap.put("current_year", String.valueOf(stYearValue));
                monthDataMap.put("indexed_months", i);
                monthsList.add(monthDataMap);
            } else if (i == 0 && i != (count - 1)) {
                monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", getStartDayOfWeek(stYearValue, stMonthValue));
                monthDataMap.put("start_date", stDateValue);
                monthDataMap.put("end_date", String.valueOf((isLeapYear(stYearValue) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(stMonthValue))));
                if (stMonthValue == alMonthValue) {
                    monthDataMap.put("date_selected_status", true);
                    monthDataMap.put("date_selected", alDateValue);
                } else {
                    monthDataMap.put("date_selected_status", false);
                    monthDataMap.put("date_selected", "0");
                }
                if (isLeapYear(stYearValue)) {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(stMonthValue))));
                } else {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(stMonthValue))));
                }

                monthDataMap.put("current_months", String.valueOf(stMonthValue));
                monthDataMap.put("current_year", String.valueOf(stYearValue));
                monthDataMap.put("indexed_months", i);
                monthsList.add(monthDataMap);
            } else if (i == (count - 1)) {
                monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", getStartDayOfWeek(stYearValue, stMonthValue));
                monthDataMap.put("start_date", String.valueOf(1));
                monthDataMap.put("end_date", enDateValue);
                if (stMonthValue == alMonthValue) {
                    monthDataMap.put("date_selected_status", true);
                    monthDataMap.put("date_selected", alDateValue);
                } else {
                    monthDataMap.put("date_selected_status", false);
                    monthDataMap.put("date_selected", "0");
                }
                if (isLeapYear(stYearValue)) {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(stMonthValue))));
                } else {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(stMonthValue))));
                }

                monthDataMap.put("current_months", String.valueOf(stMonthValue));
                monthDataMap.put("current_year", String.valueOf(stYearValue));
                monthDataMap.put("indexed_months", i);
                monthsList.add(monthDataMap);
            } else {
                monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", getStartDayOfWeek(stYearValue, stMonthValue));
                monthDataMap.put("start_date", String.valueOf(1));
                monthDataMap.put("end_date", String.valueOf((isLeapYear(stYearValue) ? getDaysFromMonthsLeapYear : getDaysFromMonthsNonLeapYear).get(String.valueOf(stMonthValue))));
                if (stMonthValue == alMonthValue) {
                    monthDataMap.put("date_selected_status", true);
                    monthDataMap.put("date_selected", alDateValue);
                } else {
                    monthDataMap.put("date_selected_status", false);
                    monthDataMap.put("date_selected", "0");
                }
                if (isLeapYear(stYearValue)) {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(stMonthValue))));
                } else {
                    monthDataMap.put("totalnumberofDays", String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(stMonthValue))));
                }

                monthDataMap.put("current_months", String.valueOf(stMonthValue));
                monthDataMap.put("current_year", String.valueOf(stYearValue));
                monthDataMap.put("indexed_months", i);
                monthsList.add(monthDataMap);
            }
            // The label is built from the same stMonthValue and stYearValue as the map, so labels
            // and maps stay aligned by index.
            String monthYear = getMonths.get(String.valueOf(stMonthValue)).concat(" ").concat(String.valueOf(stYearValue));
            noOfMonths.add(monthYear);
            // Advances to the next month. After December it wraps to 1 and increments the year, so
            // Dec 2020 is followed by Jan 2021.
            if (stMonthValue >= 12) {
                stMonthValue = 1;
                stYearValue++;
            } else {
                stMonthValue++;
            }
        }
        return monthsList;
    }

    private HashMap<String, String> getMonthsName() {
        HashMap<String, String> getMonths = new HashMap<String, String>();
        getMonths.put("1", "January");
        getMonths.put("2", "February");
        getMonths.put("3", "March");
        getMonths.put("4", "April");
        getMonths.put("5", "May");
        getMonths.put("6", "June");
        getMonths.put("7", "July");
        getMonths.put("8", "August");
        getMonths.put("9", "September");
        getMonths.put("10", "October");
        getMonths.put("11", "November");
        getMonths.put("12", "December");
        return getMonths;
    }

    /**
     * Returns java.util.Calendar's DAY_OF_WEEK for the 1st of the month as a string, where 1 is
     * Sunday and 7 is Saturday. Example: year 2021, month 3 gives March 1, a Monday, so "2".
     */
    private String getStartDayOfWeek(int yearValue, int monthValue) {
        // Calendar.MONTH is zero-based
        int value = monthValue - 1;
        // The instance starts at the current time. All three fields are set before the first get,
        // so a current day such as the 31st cannot roll the target month over when the fields are
        // computed.
        Calendar cal_Month_Start = Calendar.getInstance();
        cal_Month_Start.set(Calendar.MONTH, value);
        cal_Month_Start.set(Calendar.DAY_OF_MONTH, 1);
        cal_Month_Start.set(Calendar.YEAR, yearValue);
        Log.e("FirstDayofWeeks" , "=" + cal_Month_Start.get(Calendar.DAY_OF_WEEK));
        Log.e("FirstDayofWeeks" , "=" + cal_Month_Start.get(Calendar.YEAR));
        Log.e("FirstDayofWeeks" , "=" + cal_Month_Start.get(Calendar.MONTH));
        return String.valueOf(cal_Month_Start.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Treats any year divisible by 4 as leap: 2024 gives true and February "29", while 2023 gives
     * false and "28".
     */
    private boolean isLeapYear(int stYearValue) {
        return stYearValue % 4 == 0;
    }


    /**
     * Called through the adapter's callback. The params are read positionally: [0] an action
     * string, [1] the page index of the tapped month, [4] that month's current map, [5] the chosen
     * day. Any other shape causes ClassCastException or ArrayIndexOutOfBoundsException.
     */
    private void updatecalendarView(Object... objects) {
        String from = (String) objects[0];
        int month = (Integer) objects[1];
        String date = (String) objects[2];
        String yyyy = (String) objects[3];
        HashMap<String, Object> mapObject = (HashMap<String, Object>) objects[4];
        String dt = (String) objects[5];

        for (int i = 0; i < monthsList.size(); i++) {
            // Only the page whose index equals params[1] is rebuilt from the map the adapter
            // supplied.
            if (i == month) {
                HashMap<String, Object> monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", mapObject.get("start_day_of_the_week"));
                monthDataMap.put("start_date", mapObject.get("start_date"));
                monthDataMap.put("end_date", mapObject.get("end_date"));
                // Only the action "date_selected" marks a day. Any other action clears the
                // selection on the tapped page too.
                if (from.equals("date_selected")) {
                    monthDataMap.put("date_selected_status", true);
                    monthDataMap.put("date_selected", dt);
                } else {
                    monthDataMap.put("date_selected_status", false);
                    monthDataMap.put("date_selected", "0");
                }
                monthDataMap.put("totalnumberofDays", mapObject.get("totalnumberofDays"));
                monthDataMap.put("current_months", mapObject.get("current_months"));
                monthDataMap.put("current_year", mapObject.get("current_year"));
                monthDataMap.put("indexed_months", mapObject.get("indexed_months"));
                monthsList.set(i, monthDataMap);
            } else {
                HashMap<String, Object> monthDataMap = new HashMap<>();
                monthDataMap.put("start_day_of_the_week", monthsList.get(i).get("start_day_of_the_week"));
                monthDataMap.put("start_date", monthsList.get(i).get("start_date"));
                monthDataMap.put("end_date", monthsList.get(i).get("end_date"));
                monthDataMap.put("date_selected_status", false);
                monthDataMap.put("date_selected", "0");
                monthDataMap.put("totalnumberofDays", monthsList.get(i).get("totalnumberofDays"));
                monthDataMap.put("current_months", monthsList.get(i).get("current_months"));
                monthDataMap.put("current_year", monthsList.get(i).get("current_year"));
                monthDataMap.put("indexed_months", monthsList.get(i).get("indexed_months"));
                monthsList.set(i, monthDataMap);
            }
        }
        // The list is the same object the adapter was built with, with its entries replaced by new
        // maps.
        adapter.updateData(monthsList);
    }

    /**
     * Builds and shows a fresh non-cancelable dialog. Dates use yyyy-MM-dd, and selectedDate may
     * be null when nothing is chosen yet.
     */
    @SuppressLint("ResourceType")
    public void createDialog(String startDate, String endDate, String selectedDate) {
        alertDialog = null;
        AlertDialog.Builder alertDialogBuilder;

        // Below API 21 the builder uses the customDialogUnder21 style; newer versions use the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity, R.style.customDialogUnder21);
        }
        // Back and outside taps do not close the dialog; only the cancel button or
        // disableAlertDialog do.
        alertDialogBuilder.setCancelable(false);

        final View dialogView = rootActivity.getLayoutInflater().inflate(R.layout.centralized_calendar_view_layout, null);
        alertDialogBuilder.setView(dialogView);

        ImageView cancel = dialogView.findViewById(R.id.cancel_button);
        CustomTextView open_MonthYearPicker = dialogView.findViewById(R.id.heading_text);
        TextView month_View = dialogView.findViewById(R.id.month_name);
        ImageButton previous = dialogView.findViewById(R.id.previous);
        ImageButton next = dialogView.findViewById(R.id.next);

        monthsPager = dialogView.findViewById(R.id.months_pager);

        // Forwards the adapter's click params unchanged to updatecalendarView.
        RecylerViewClickCallBack callBack = new RecylerViewClickCallBack() {
            @Override
            public void getOnClickData(Object... params) {
                updatecalendarView(params);
            }
        };
        // Must come before getMonthsDetails, which appends labels to this list; otherwise the
        // labels would fail on a null list or pile up across dialogs.
        noOfMonths = new ArrayList<>();
        // This local name shadows the field, but both refer to the list getMonthsDetails just
        // stored.
        ArrayList<HashMap<String, Object>> monthsList = getMonthsDetails(startDate, endDate, selectedDate);
        Log.e("MontshDatta" , "---" + monthsList.toString());

        // Index of the last page, used to stop the next button. Because count is always at least
        // 1, the label list is never empty and get(0) below has a value.
        final int size = noOfMonths.size() - 1;
        adapter = new ViewCalendarAdapter(monthsList, noOfMonths, rootActivity, callBack);
        monthsPager.setAdapter(adapter);
        month_View.setText(noOfMonths.get(0));
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page the index stays at 0, so previous does nothing there.
                int currentPostion = monthsPager.getCurrentItem();
                if (currentPostion != 0) {
                    currentPostion = currentPostion - 1;
                }
                monthsPager.setCurrentItem(currentPostion);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page the index stays at size, so next does nothing there.
                int currentPostion = monthsPager.getCurrentItem();
                if (currentPostion != size) {
                    currentPostion = currentPostion + 1;
                }
                monthsPager.setCurrentItem(currentPostion);
            }
        });
        monthsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the heading in step with swipes and with button presses, since
                // setCurrentItem also triggers page selection.
                month_View.setText(noOfMonths.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A scale animation with a bounce interpolator, started when the dialog is shown; its
        // listener callbacks are empty.
        android.view.animation.Animation dialogScaleAnim = AnimationUtils.loadAnimation(rootActivity, R.anim.dialog_scale_anim);
        dialogScaleAnim.setInterpolator(new MyBounceInterpolator(0.1, 10));
        dialogScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {

            }
            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }
        });

        alertDialog = alertDialogBuilder.create();
        if (alertDialog == null) {
            return;
        }

        // The transparent background lets the custom layout's own shape show instead of the
        // default dialog frame.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The animation is attached after showing, to the first child of the decor view, which
            // is the dialog's content container.
            alertDialog.setOnShowListener((dialogInterface) -> {
                ViewGroup viewGroup = (ViewGroup) alertDialog.getWindow().getDecorView();
                View view = viewGroup.getChildAt(0);
                view.setAnimation(dialogScaleAnim);
            });
            alertDialog.setOnDismissListener((dialogInterface) -> {
            });
        }

        // Copied into a final local so the lambda can capture the dialog being shown, even if a
        // later createDialog replaces the field.
        final AlertDialog finalDialog = alertDialog;
        cancel.setOnClickListener(view -> {
            if (finalDialog != null) {
                finalDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet; otherwise it dismisses only the latest one.
     */
    public void disableAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

/*
 * Shows a dialog with a ViewPager of Ethiopic calendar months covering a Gregorian check-in to
 * check-out range, and sends a clicked day back as a Gregorian date. createDialog hands the two
 * "year-month-day" strings to getMonthsDetails, which converts them to Ethiopic dates through
 * android.icu and builds one map per month page (first and last day to show, weekday of day 1,
 * month length, selection mark) plus a parallel list of "name year" titles. Both lists live in
 * fields shared with the adapter. A day click from the adapter comes back through
 * updatecalendarView, which moves the selection mark to that page, refreshes the adapter and
 * passes the Gregorian date to the Calendarviewcallback. The cancel button closes the dialog and
 * sends a cancel message instead.
 */
package com.telvetia.pririlin.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.icu.util.EthiopicCalendar;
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

/**
 * One instance drives one dialog at a time: each createDialog call replaces alertDialog,
 * monthsList, noOfMonths and adapter.
 */
public class CalendarEthiopicCalendarView
{
    private AlertDialog alertDialog;
    private Activity rootActivity;
    private Calendarviewcallback calendarviewcallback;
    /**
     * Day counts keyed by Ethiopic month index "0" to "12" as strings; only key "12", the short
     * thirteenth month, differs between the two tables (6 in a leap year, 5 otherwise).
     */
    private  HashMap<String,String> getDaysFromMonthsLeapYear;
    private HashMap<String,String> getDaysFromMonthsNonLeapYear;
    /**
     * English month names keyed "1" to "13", read with the month index plus one to build page
     * titles.
     */
    private HashMap<String,String> getMonths;
    private HashMap<String,String> daysInMonths;
    /**
     * One map per pager page, built by getMonthsDetails and rewritten entry by entry by
     * updatecalendarView; the same list object is handed to the adapter.
     */
    private ArrayList<HashMap<String,Object>> monthsList;
    private ViewPager monthsPager;
    /**
     * Page titles, one per entry of monthsList and in the same order; getMonthsDetails appends to
     * it, so it has to exist before that call, as createDialog arranges.
     */
    private List<String> noOfMonths;
    private ViewCalendarAdapter adapter;

    public CalendarEthiopicCalendarView(Activity rootActivity, Calendarviewcallback calendarviewcallback) {
        this.rootActivity=rootActivity;
        this.calendarviewcallback=calendarviewcallback;
        this.getDaysFromMonthsLeapYear=getDaysOfMonthsFromEthiopicLeapYear();
        this.getDaysFromMonthsNonLeapYear=getDaysOfMonthsFromEthiopicNonLeapYear();
        this.getMonths=getMonthsNameInEthiopicEnglish();
    }

    /**
     * Leap-year lengths keyed by the 0-based month index that EthiopicCalendar.get(MONTH) returns:
     * twelve 30-day months plus 6 days, 12 × 30 + 6 = 366.
     */
    private HashMap<String,String> getDaysOfMonthsFromEthiopicLeapYear()
    {
        HashMap<String,String> daysInMonths=new HashMap<String,String>();
        daysInMonths.put("0","30");
        daysInMonths.put("1","30");
        daysInMonths.put("2","30");
        daysInMonths.put("3","30");
        daysInMonths.put("4","30");
        daysInMonths.put("5","30");
        daysInMonths.put("6","30");
        daysInMonths.put("7","30");
        daysInMonths.put("8","30");
        daysInMonths.put("9","30");
        daysInMonths.put("10","30");
        daysInMonths.put("11","30");
        daysInMonths.put("12","6");
        return daysInMonths;
    }

    /**
     * Common-year lengths with the same keys: 12 × 30 + 5 = 365 days.
     */
    private HashMap<String,String> getDaysOfMonthsFromEthiopicNonLeapYear()
    {
        HashMap<String,String> daysInMonths=new HashMap<String,String>();
        daysInMonths.put("0","30");
        daysInMonths.put("1","30");
        daysInMonths.put("2","30");
        daysInMonths.put("3","30");
        daysInMonths.put("4","30");
        daysInMonths.put("5","30");
        daysInMonths.put("6","30");
        daysInMonths.put("7","30");
        daysInMonths.put("8","30");
        daysInMonths.put("9","30");
        daysInMonths.put("10","30");
        daysInMonths.put("11","30");
        daysInMonths.put("12","5");
        return daysInMonths;
    }

    /**
     * Builds the page maps from check-in to check-out. Each argument is "year-month-day" with a
     * 1-based Gregorian month; selecteddate may be null. Each date is converted by setting a
     * Gregorian-style Calendar and copying its milliseconds into a new EthiopicCalendar. A string
     * without three dash-separated numeric parts throws from the array index or from parseInt.
     */
    private ArrayList<HashMap<String,Object>> getMonthsDetails(String checkin,String checkout,String selecteddate)
    {
        HashMap<String,Object> monthsData;
        String start_date;
        String end_date;
        // Without a selected date these stay null and -1, and since month indexes run 0 to 12 no
        // page can match, so every page is marked unselected.
        String selecteddays=null;
        int selectedmonths=-1;
        String[] parts = checkin.split("-");
        int syear=Integer.parseInt(parts[0]);
        int smonth=Integer.parseInt(parts[1]);
        String day =parts[2];
        String[] parts1 = checkout.split("-");
        int eyear=Integer.parseInt(parts1[0]);
        int emonth=Integer.parseInt(parts1[1]);
        String eday=parts1[2];
        // One Calendar is reused for all three dates; set changes only year, month and day, so
        // each conversion keeps the current time of day from getInstance.
        Calendar calendar=Calendar.getInstance();
        if(selecteddate!=null)
        {
            String[] parts2 = selecteddate.split("-");
            int syear2=Integer.parseInt(parts2[0]);
            int smonth2=Integer.parseInt(parts2[1]);
            String day2 =parts2[2];
            // The month in the text is 1-based and Calendar.set takes it 0-based, so "2024-03-10"
            // is March 10; the check-in and check-out below are read the same way.
            calendar.set(syear2,smonth2-1,Integer.parseInt(day2));
            EthiopicCalendar ethiopicCalendar=new EthiopicCalendar();
            ethiopicCalendar.setTimeInMillis(calendar.getTimeInMillis());
            // Only the Ethiopic day and month index of the selection are kept, not its year, so
            // any page with that month index gets the mark.
            selecteddays=String.valueOf(ethiopicCalendar.get(Calendar.DATE));
            selectedmonths=ethiopicCalendar.get(Calendar.MONTH);
        }

        int indexmonths=0;

        Log.e("dateCalendarddd","checkInyear="+syear);
        Log.e("dateCalendarddd","checkInyear="+smonth);
        Log.e("dateCalendarddd","checkInyear="+day);
        calendar.set(syear,smonth-1,Integer.parseInt(day));
        EthiopicCalendar ethiopicCalendar=new EthiopicCalendar();
        ethiopicCalendar.setTimeInMillis(calendar.getTimeInMillis());
        String checkInday=String.valueOf(ethiopicCalendar.get(Calendar.DATE));
        String selectedday2=checkInday;
        // indexmonths and year become the running month index and Ethiopic year for the loop
        // below; both start at the check-in month.
        indexmonths=ethiopicCalendar.get(Calendar.MONTH);
        String selectedMonths2=String.valueOf(indexmonths);
        int year=ethiopicCalendar.get(Calendar.YEAR);
        Log.e("dateCalendarddd","aftercheckInyear="+year);
        Log.e("dateCalendarddd","aftercheckInyear="+selectedMonths2);
        Log.e("dateCalendarddd","aftercheckInyear="+selectedday2);

        calendar.set(eyear,emonth-1,Integer.parseInt(eday));
        EthiopicCalendar ethiopicCalendar2=new EthiopicCalendar();
        ethiopicCalendar2.setTimeInMillis(calendar.getTimeInMillis());
        String checkoutday=String.valueOf(ethiopicCalendar2.get(Calendar.DATE));
        int indexmonths2=ethiopicCalendar2.get(Calendar.MONTH);
        int months;
        // Counts the months inclusively; when check-out falls in an earlier month index than
        // check-in, the range wraps across the year end. For example, check-in in month 11 and
        // check-out in month 1 gives 13 - 11 + 1 + 1 = 4 pages.
        if (indexmonths2 >= indexmonths){
            months= ((indexmonths2 - indexmonths) + 1);
        } else{
            months= ((13 - indexmonths) + indexmonths2 + 1);
        }

        monthsList=new ArrayList<>();
        monthsData=new HashMap<>();
        // Each page falls into one of four cases: only page (check-in day to check-out day), first
        // of several (check-in day to month end), last (day 1 to check-out day) or middle (whole
        // month). For example, check-in on day 20 of month 3 and check-out on day 4 of month 5
        // gives pages 20–30, 1–30 and 1–4.
        for(int i=0;i<months;i++)
        {
            if(i==0&&i==months-1)
            {
                monthsData=new HashMap<>();
                // The weekday stored is that of day 1 of the month, even when check-in falls later
                // in it; date_selected is "0" whenever the month index does not match.
                monthsData.put("start_day_of_the_week", getEthiopicStartDayOfWeek(year,indexmonths));
                monthsData.put("start_date",checkInday);
                monthsData.put("end_date",checkoutday);

                if(indexmonths==selectedmonths)
                {
                    monthsData.put("date_selected_status",true);
                    monthsData.put("date_selected",selecteddays);
                }else{
                    monthsData.put("date_selected_status",false);
                    monthsData.put("date_selected","0");
                }

                // The leap test uses the running Ethiopic year, so once the loop wraps past month
                // 12 the following year's rule applies.
                boolean isLeapYear=isLeapYear(year);
                String noOfDays;
                if(isLeapYear)
                {
                     noOfDays=String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(indexmonths)));
                     monthsData.put("totalnumberofDays",noOfDays);
                }else {
                    noOfDays=String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }
                monthsData.put("current_months",String.valueOf(indexmonths));
                monthsData.put("year",String.valueOf(year));
                // indexed_months is the page position stored as an Integer, while
                // date_selected_status is a Boolean and the other values are Strings.
                monthsData.put("indexed_months",i);
                monthsList.add(monthsData);
            }else if(i==0&&i!=months-1)
            {
                // The first of several pages ends at the month's full length from the table that
                // fits the year, e.g. "30", or "6" for index 12 in a leap year.
                end_date=String.valueOf((isLeapYear(year)?getDaysFromMonthsLeapYear:getDaysFromMonthsNonLeapYear).get(String.valueOf(indexmonths)));
                monthsData=new HashMap<>();
                monthsData.put("start_day_of_the_week", getEthiopicStartDayOfWeek(year,indexmonths));
                monthsData.put("start_date",checkInday);
                monthsData.put("end_date",end_date);
                if(indexmonths==selectedmonths)
                {
                    monthsData.put("date_selected_status",true);
                    monthsData.put("date_selected",selecteddays);
                }else{
                    monthsData.put("date_selected_status",false);
                    monthsData.put("date_selected","0");
                }

                boolean isLeapYear=isLeapYear(year);
                String noOfDays;
                if(isLeapYear)
                {
                    noOfDays=String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }else {
                    noOfDays=String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }
                monthsData.put("current_months",String.valueOf(indexmonths));
                monthsData.put("year",String.valueOf(year));
                monthsData.put("indexed_months",i);
                monthsList.add(monthsData);
            }else if(i==months-1)
            {
                // The last page starts at day 1 and stops at the check-out day.
                start_date="1";
                end_date=checkoutday;
                monthsData=new HashMap<>();
                monthsData.put("start_day_of_the_week", getEthiopicStartDayOfWeek(year,indexmonths));
                monthsData.put("start_date",String.valueOf(start_date));
                monthsData.put("end_date",end_date);

                if(indexmonths==selectedmonths)
                {
                    monthsData.put("date_selected_status",true);
                    monthsData.put("date_selected",selecteddays);
                }else {
                    monthsData.put("date_selected_status",false);
                    monthsData.put("date_selected","0");
                }

                boolean isLeapYear=isLeapYear(year);
                String noOfDays;
                if(isLeapYear)
                {
                    noOfDays=String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }else {
                    noOfDays=String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }
                monthsData.put("current_months",String.valueOf(indexmonths));
                monthsData.put("year",String.valueOf(year));
                monthsData.put("indexed_months",i);
                monthsList.add(monthsData);
            }else{
                start_date="1";
                end_date=String.valueOf((isLeapYear(year)?getDaysFromMonthsLeapYear:getDaysFromMonthsNonLeapYear).get(String.valueOf(indexmonths)));
                monthsData=new HashMap<>();
                monthsData.put("start_day_of_the_week", getEthiopicStartDayOfWeek(year,indexmonths));
                monthsData.put("start_date",String.valueOf(start_date));
                monthsData.put("end_date",end_date);

                if(indexmonths==selectedmonths)
                {
                    monthsData.put("date_selected_status",true);
                    monthsData.put("date_selected",selecteddays);
                }else {
                    monthsData.put("date_selected_status",false);
                    monthsData.put("date_selected","0");
                }

                boolean isLeapYear=isLeapYear(year);
                String noOfDays;
                if(isLeapYear)
                {
                    noOfDays=String.valueOf(getDaysFromMonthsLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }else {
                    noOfDays=String.valueOf(getDaysFromMonthsNonLeapYear.get(String.valueOf(indexmonths)));
                    monthsData.put("totalnumberofDays",noOfDays);
                }
                monthsData.put("current_months",String.valueOf(indexmonths));
                monthsData.put("year",String.valueOf(year));
                monthsData.put("indexed_months",i);
                monthsList.add(monthsData);
            }
            try {
                // Titles look up indexmonths + 1 in the "1" to "13" key range and append the year,
                // e.g. index 0 in 2016 gives the first name followed by " 2016". A missing key
                // gives null and concat throws, so the catch adds "null" to keep one title per
                // page for the lookup by position.
                noOfMonths.add(getMonths.get(String.valueOf(indexmonths+1)).concat(" ").concat(String.valueOf(year)));
                Log.e("Calendarrrrrr","indexMonths"+indexmonths);
            }
            catch (Exception e)
            {
                Log.e("Calendarrrrrr","indexMonths"+indexmonths);
                Log.e("Calendarrrrrr","error"+e.toString());
                noOfMonths.add("null");
            }

            // Moves the Gregorian month forward in step with the Ethiopic one, and rolls from 12
            // over to 1 of the next year.
            if(smonth>=12)
            {
                syear=syear+1;
                smonth=1;
            }else{
                smonth++;
            }
            // Index 12 is the last month; the next page goes to index 0 of the following Ethiopic
            // year.
            if(indexmonths>=12)
            {
                year++;
                indexmonths=0;
            }else{
                indexmonths++;
            }
        }
        return monthsList;
    }

    /**
     * Month names keyed "1" to "13"; the MONTH values run from 0 to 12, so the lookup adds one.
     */
    private HashMap<String,String> getMonthsNameInEthiopicEnglish()
    {
        HashMap<String,String> months=new HashMap<>();
        months.put("5","\u1e6c\u0259rr(i)");
        months.put("6","Yäkatit");
        months.put("7","Mägabit");
        months.put("8","Miyazya");
        months.put("9","G\u0259nbo");
        months.put("10","Säne");
        months.put("11","Ḥamle");
        months.put("12","Nähase");
        months.put("13","\u1e56ag\u02b7\u0259men/\u1e56agume");
        months.put("1","Mäskäräm");
        months.put("2","\u1e6c\u0259q\u0259mt(i)");
        months.put("3","Ḫədar");
        months.put("4","Taḫśaś");
        return months;
    }


    private HashMap<String,String> getMonthsNameInEthiopiclocale()
    {
        HashMap<String,String> months=new HashMap<>();
        months.put("0","ጥር");
        months.put("1","የካቲት");
        months.put("2","መጋቢት");
        months.put("3","ሚያዝያ");
        months.put("4","ግንቦት");
        months.put("5","ሰኔ");
        months.put("6","ሐምሌ");
        months.put("7","ነሐሴ");
        months.put("8","\u1333\u1310\u121c\u1295/\u1333\u1309\u121c");
        months.put("9","መስከረም");
        months.put("10","ጥቅምት");
        months.put("11","\u1285\u12f3\u122d");
        months.put("12","\u1273\u1285\u1223\u1225");
        return months;
    }


    private String getStartDayOfWeek(int year,int month)
    {
        Calendar calendar=Calendar.getInstance();
        int mon =month-1;
        calendar.set(year,mon,1);
        EthiopicCalendar ethiopicCalendar=new EthiopicCalendar();
        ethiopicCalendar.setTimeInMillis(calendar.getTimeInMillis());
        int year2=ethiopicCalendar.get(Calendar.YEAR);
        int month2=ethiopicCalendar.get(Calendar.MONTH);
        int date =1;
        ethiopicCalendar.set(year2,month2,date);
        int day  = ethiopicCalendar.get(Calendar.DAY_OF_WEEK);
        return String.valueOf(day);
    }

    /**
     * A year is leap when it leaves remainder 3 on division by four: 2015 % 4 = 3 is leap, 2016 %
     * 4 = 0 is not. The result picks which table supplies the thirteenth month's length.
     */
    private boolean isLeapYear(int year)
    {
        return ((year % 4) == 3);
    }

    /**
     * ICU numbers Ethiopic months from 0, matching the day-table keys; DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday and is returned as text, e.g. "1".
     */
    private String getEthiopicStartDayOfWeek(int year,int month)
    {
        EthiopicCalendar ethiopicCalendar=new EthiopicCalendar(year,month,1);
        return String.valueOf(ethiopicCalendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Handles a click forwarded from the adapter. objects must hold, in order: the update type,
     * the page index as an int, the Ethiopic year and month index as strings, the clicked page's
     * map, and the day as a string. A different order or type throws ClassCastException.
     */
    private void updatecalendarView(Object... objects)
    {
        String typeofupdate= (String) objects[0];
        int index= (int) objects[1];
        String yearmonths= (String) objects[2];
        String currentmonths= (String) objects[3];
        String dates= (String) objects[5];
        HashMap<String,Object> updatedvalues= (HashMap<String, Object>) objects[4];
        // Every map is rebuilt. The clicked page takes its values from the passed map and is
        // marked only when the type is "date_selected"; every other page has its mark cleared, so
        // at most one page shows a selection afterwards.
        for (int i=0;i<monthsList.size();i++)
        {
            if(i==index)
            {
                HashMap<String, Object> monthsData=new HashMap<>();
                monthsData.put("start_day_of_the_week", updatedvalues.get("start_day_of_the_week"));
                monthsData.put("start_date",updatedvalues.get("start_date"));
                monthsData.put("end_date",updatedvalues.get("end_date"));
               if(typeofupdate.equals("date_selected"))
               {
                   monthsData.put("date_selected_status",true);
                   monthsData.put("date_selected",dates);
               }else{
                   monthsData.put("date_selected_status",false);
                   monthsData.put("date_selected","0");
               }

                monthsData.put("totalnumberofDays", updatedvalues.get("totalnumberofDays"));
                monthsData.put("current_months", updatedvalues.get("current_months"));
                monthsData.put("year", updatedvalues.get("year"));
                monthsData.put("indexed_months", updatedvalues.get("indexed_months"));
                monthsList.set(i,monthsData);
            }else{
                HashMap<String, Object> monthsData2=new HashMap<>();
                monthsData2.put("start_day_of_the_week", monthsList.get(i).get("start_day_of_the_week"));
                monthsData2.put("start_date",monthsList.get(i).get("start_date"));
                monthsData2.put("end_date",monthsList.get(i).get("end_date"));
                monthsData2.put("date_selected_status",false);
                monthsData2.put("date_selected","0");
                monthsData2.put("totalnumberofDays", monthsList.get(i).get("totalnumberofDays"));
                monthsData2.put("current_months", monthsList.get(i).get("current_months"));
                monthsData2.put("year", monthsList.get(i).get("year"));
                monthsData2.put("indexed_months", monthsList.get(i).get("indexed_months"));
                monthsList.set(i,monthsData2);
            }
        }
        adapter.updateData(monthsList);
        Calendar calendar=Calendar.getInstance();
        // Converts the clicked Ethiopic date back to milliseconds and reads it in the default
        // Calendar, whose MONTH is 0-based. With a Gregorian default, a September day is written
        // with month 8, unlike the 1-based month in the input strings. The date_click message is
        // sent whatever the update type was.
        EthiopicCalendar ethiopicCalendar=new EthiopicCalendar(Integer.parseInt(yearmonths),Integer.parseInt(currentmonths),Integer.parseInt(dates));
        calendar.setTimeInMillis(ethiopicCalendar.getTimeInMillis());
        String selecteddays="CalendarDay{"+calendar.get(Calendar.YEAR)+"-"+calendar.get(Calendar.MONTH)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+"}";
        Log.e("selecteddays","Selecteddayss"+selecteddays);
        calendarviewcallback.getData(rootActivity.getString(R.string.date_click),selecteddays);

    }

    /**
     * Closes the dialog made by the last createDialog call; before the first call alertDialog is
     * null and nothing happens.
     */
    public void disableAlertDialog() {
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
    /**
     * Builds and shows the dialog for the given range. noOfMonths is reset before getMonthsDetails
     * appends to it, then the adapter is built from both lists, and the header is set from page 0
     * before the listeners take over. Back presses and outside touches don't close it because it
     * is not cancelable; the cancel button and disableAlertDialog do.
     */
    @SuppressLint("ResourceType")
    public void createDialog(String checkin,String checkout,String selectedDate)
    {
        ImageView cancel_button;
        alertDialog = null;
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(rootActivity, R.style.customDialogUnder21);
        }
        alertDialogBuilder.setCancelable(false);
        LayoutInflater inflater = rootActivity.getLayoutInflater();
        // Inflated with no parent because setView gives the dialog its own container.
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.centralized_calendar_view_layout, null);
        alertDialogBuilder.setView(dialogView);
        cancel_button =  dialogView.findViewById(R.id.cancel_button);
        CustomTextView heading_text =  dialogView.findViewById(R.id.heading_text);
        TextView month_name=dialogView.findViewById(R.id.month_name);
        ImageButton previous=dialogView.findViewById(R.id.previous);
        ImageButton next=dialogView.findViewById(R.id.next);
        monthsPager=dialogView.findViewById(R.id.months_pager);

        // Day clicks inside the pages come back through this callback into updatecalendarView,
        // which expects the argument layout described there.
        RecylerViewClickCallBack recylerViewClickCallBack = new RecylerViewClickCallBack() {
            @Override
            public void getOnClickData(Object... objects) {
              updatecalendarView(objects);
            }
        };

        noOfMonths=new ArrayList<>();
        ArrayList<HashMap<String,Object>> monthsData=getMonthsDetails(checkin,checkout,selectedDate);
        Log.e("MontshDatta","---"+monthsData.toString());
        // Index of the last page, captured once for the next button; three months give 2.
        int size=noOfMonths.size()-1;
        adapter=new ViewCalendarAdapter(monthsData,noOfMonths,rootActivity,recylerViewClickCallBack);
        monthsPager.setAdapter(adapter);
        // There is always at least one title here: the month count is at least 1 when check-out's
        // index is not below check-in's, and at least 2 in the wrapping case.
        month_name.setText(noOfMonths.get(0));

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos=monthsPager.getCurrentItem();
                // On the first page the position stays 0, so setCurrentItem leaves the pager where
                // it is.
                if(pos!=0)
                {
                    pos--;
                }
                monthsPager.setCurrentItem(pos);
            }
        });

        next.setOnClickListener(v -> {
            int pos=monthsPager.getCurrentItem();
            if(pos!=size)
            {
                pos++;
            }
            monthsPager.setCurrentItem(pos);
        });

        monthsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step with swipes as well as button presses, since
                // setCurrentItem also fires onPageSelected when the page changes.
                month_name.setText(noOfMonths.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final Animation connectingAnimation = AnimationUtils.loadAnimation(rootActivity,
                R.anim.dialog_scale_anim);
        // The dialog_scale_anim animation runs through MyBounceInterpolator and is attached when
        // the dialog is shown.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        connectingAnimation.setInterpolator(interpolator);

        connectingAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        if(alertDialog == null){
            return;
        }
        Window window=alertDialog.getWindow();
        if(window != null) {
            // A transparent window background lets the inflated layout's own background show in
            // place of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The copy holds this dialog instance for the lambda even if a later createDialog call
            // replaces alertDialog. On show, the animation goes on the decor view's first child,
            // which holds the content.
            AlertDialog finalAlertDialog3 = alertDialog;
            alertDialog.setOnShowListener(dialog -> {
                ViewGroup root = (ViewGroup) finalAlertDialog3.getWindow().getDecorView();
                root.getChildAt(0).setAnimation(connectingAnimation);
            });
            alertDialog.setOnDismissListener(dialog -> {
            });
        }

        AlertDialog finalAlertDialog2 = alertDialog;
        // Dismisses, then calls getData with only the cancel_click text, unlike the two-argument
        // day click.
        cancel_button.setOnClickListener(v -> {
            if(finalAlertDialog2 != null){
                finalAlertDialog2.dismiss();
                calendarviewcallback.getData(rootActivity.getString(R.string.cancel_click));
            }
        });

        alertDialog.show();
    }
}

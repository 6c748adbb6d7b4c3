/*
 * Drives a countdown shown on a home-screen widget. CountDownTimer calls onTick at each interval;
 * onTick turns the remaining milliseconds into whole days, picks a pair of units according to the
 * mode flags, and writes them into RemoteViews before pushing the views through AppWidgetManager.
 * Every unit pair lands in the same two two-digit slots and two labels: the larger unit goes in
 * the days widgets and the smaller in the hours widgets. A value that is not two digits is shown
 * behind a zero pad, and its label becomes singular when the digit shown is 1.
 */
package com.telvetia.pririlin.utils;

import android.appwidget.AppWidgetManager;
import android.os.CountDownTimer;
import android.widget.RemoteViews;

import com.telvetia.pririlin.R;

public class CountDown extends CountDownTimer {
    private AppWidgetManager appWidgetManager;
    private RemoteViews views;
    private int appWidgetId;
    /**
     * onTick tests isUpcoming first, then isPast. When neither is set the third branch runs, and
     * if both are set, isUpcoming wins.
     */
    private boolean isUpcoming, isPast, isOngoing;
    /**
     * The unit labels are fixed English words, and zeroText is the padding digit placed in the
     * first slot.
     */
    private String monthsText = "months";
    private String yearText = "year";
    private String yearsText = "years";
    private String monthText = "month";
    private String daysText = "days";
    private String dayText = "day";
    private String hoursText = "hours";
    private String hourText = "hour";
    private String zeroText = "0";


    /**
     * millisInFuture sets the span counted down and countDownInterval sets how often onTick fires.
     * The views and widget id are the ones updated on each tick.
     */
    public CountDown(long millisInFuture, int countDownInterval, RemoteViews views, AppWidgetManager appWidgetManager, int appWidgetId, boolean isOnGoing, boolean isUpcoming, boolean isPast) {

        super(millisInFuture, countDownInterval);
        this.views = views;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.isOngoing = isOnGoing;
        this.isUpcoming = isUpcoming;
        this.isPast = isPast;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Counts whole days left, rounded down. For example, 100,000,000 ms gives 1 day, and the
        // remainder gives 3 hours.
        int totalDays = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
        if (isUpcoming) {
            // Months need 99 days or more, with each month counted as 30 days. So 100 days shows 3
            // months and 10 days, while 98 days falls through to days and hours.
            if (totalDays > 30 && totalDays >= 99) {
                int monthsInInt = totalDays / 30;
                int daysInInt = totalDays % 30;
                setMonthAndDaysText(monthsInInt, daysInInt);
            } else {
                setHoursAndDaysText(totalDays, millisUntilFinished);
            }
        } else if (isPast) {
            if (totalDays > 30) {
                int totalMonths = totalDays / 30;
                // Years start only above 12 thirty-day months, which means 390 days or more. For
                // example, 400 days gives 13 months, shown as 1 year 1 month.
                if (totalMonths > 12) {
                    int years = totalMonths / 12;
                    int months = totalMonths % 12;
                    setYearAndMonthText(years, months);
                } else {
                    // Between 31 and 389 days, 99 days or more shows months and days, and anything
                    // less shows days and hours.
                    if (totalDays >= 99) {
                        int months = totalMonths;
                        int days = totalDays % 30;
                        setMonthAndDaysText(months, days);
                    } else {
                        setHoursAndDaysText(totalDays, millisUntilFinished);
                    }

                }
            } else {
                setHoursAndDaysText(totalDays, millisUntilFinished);
            }
        } else {
            // With neither flag set, more than 99 days shows whole months only, otherwise whole
            // days only. The hour slots are not written here and keep whatever they last showed.
            if (totalDays > 99) {
                int month = totalDays / 30;
                setMonthText(month);
            } else {
                setDayText(totalDays);
            }
        }
        // Pushes the edited RemoteViews to the widget; the setTextViewText calls alone change
        // nothing on screen.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private void setHoursAndDaysText(int totalDays, long millisUntilFinished) {
        int daysInInt = totalDays;
        int hoursInInt;
        // Gives the hours left within the current day, 0 to 23: the remainder after whole days,
        // divided by one hour in milliseconds.
        hoursInInt = (int) ((millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));

        // A two-digit value fills both slots and gets the plural label. Any other length shows a
        // zero and then the first digit, which is exact for 0 to 9, and the label is singular when
        // that digit is 1.
        if (String.valueOf(daysInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitDays, "" + String.valueOf(daysInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(daysInInt).charAt(1));

            views.setTextViewText(R.id.tvDayLabel, daysText);

        } else {
            views.setTextViewText(R.id.firstDigitDays, zeroText);

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(daysInInt).charAt(0));

            final String daystext = String.valueOf(daysInInt).charAt(0) == '1' ? dayText : daysText;
            views.setTextViewText(R.id.tvDayLabel, daystext);

        }
        if (String.valueOf(hoursInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitHours, "" + String.valueOf(hoursInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitHours, "" + String.valueOf(hoursInInt).charAt(1));

            views.setTextViewText(R.id.tvHourLabel, hoursText);

        } else {
            views.setTextViewText(R.id.firstDigitHours, zeroText);
            // In upcoming or past mode, a zero hour count is shown as 1 in the second slot, while
            // the label still follows the real digit.
            if (isUpcoming || isPast) {
                views.setTextViewText(R.id.secondDigitHours, hoursInInt < 1 ? "1" : String.valueOf(hoursInInt).charAt(0) + "");
            } else {
                views.setTextViewText(R.id.secondDigitHours, String.valueOf(hoursInInt).charAt(0) + "");
            }
            final String hourtext = String.valueOf(hoursInInt).charAt(0) == '1' ? hourText : hoursText;
            views.setTextViewText(R.id.tvHourLabel, hourtext);

        }
    }

    /**
     * Months fill the day slots and the leftover days, 0 to 29, fill the hour slots, using the
     * same two-digit and label rule.
     */
    private void setMonthAndDaysText(int months, int days) {
        int monthsInInt = months;
        int daysInInt = days;
        if (String.valueOf(monthsInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitDays, "" + String.valueOf(monthsInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(monthsInInt).charAt(1));

            views.setTextViewText(R.id.tvDayLabel, monthsText);

        } else {
            views.setTextViewText(R.id.firstDigitDays, zeroText);

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(monthsInInt).charAt(0));
            final String monthsTxt = String.valueOf(monthsInInt).charAt(0) == '1' ? monthText : monthsText;

            views.setTextViewText(R.id.tvDayLabel, monthsTxt);

        }
        if (String.valueOf(daysInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitHours, "" + String.valueOf(daysInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitHours, "" + String.valueOf(daysInInt).charAt(1));

            views.setTextViewText(R.id.tvHourLabel, daysText);
        } else {
            views.setTextViewText(R.id.firstDigitHours, zeroText);

            views.setTextViewText(R.id.secondDigitHours, "" + String.valueOf(daysInInt).charAt(0));

            final String dayText1 = String.valueOf(daysInInt).charAt(0) == '1' ? dayText : daysText;

            views.setTextViewText(R.id.tvHourLabel, dayText1);
        }

    }

    /**
     * Writes only the day slots; it is used by the third mode alongside setMonthText.
     */
    private void setDayText(int totalDays) {
        int daysInInt = totalDays;
        if (String.valueOf(daysInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitDays, "" + String.valueOf(daysInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(daysInInt).charAt(1));

            views.setTextViewText(R.id.tvDayLabel, daysText);
        } else {
            views.setTextViewText(R.id.firstDigitDays, zeroText);

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(daysInInt).charAt(0));

            final String daystext = String.valueOf(daysInInt).charAt(0) == '1' ? dayText : daysText;
            views.setTextViewText(R.id.tvDayLabel, daystext);
        }
    }

    /**
     * Nothing is redrawn when the timer ends, so the widget keeps the last values written by
     * onTick.
     */
    @Override
    public void onFinish() {

    }

    /**
     * Years fill the day slots and months, 0 to 11, fill the hour slots, each padded and labelled
     * by the same rule as the day count.
     */
    private void setYearAndMonthText(int year, int month) {
        int years = year;
        int months = month;
        if (String.valueOf(years).length() == 2) {
            views.setTextViewText(R.id.firstDigitDays, "" + String.valueOf(years).charAt(0));

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(years).charAt(1));

            views.setTextViewText(R.id.tvDayLabel, yearsText);


        } else {
            views.setTextViewText(R.id.firstDigitDays, zeroText);

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(years).charAt(0));
            final String yearText1 = String.valueOf(years).charAt(0) == '1' ? yearText : yearsText;

            views.setTextViewText(R.id.tvDayLabel, yearText1);
        }
        if (String.valueOf(months).length() == 2) {
            views.setTextViewText(R.id.firstDigitHours, "" + String.valueOf(months).charAt(0));

            views.setTextViewText(R.id.secondDigitHours, "" + String.valueOf(months).charAt(1));

            views.setTextViewText(R.id.tvHourLabel, monthsText);

        } else {
            views.setTextViewText(R.id.firstDigitHours, zeroText);

            views.setTextViewText(R.id.secondDigitHours, "" + String.valueOf(months).charAt(0));

            final String monthsTxt = String.valueOf(months).charAt(0) == '1' ? monthText : monthsText;

            views.setTextViewText(R.id.tvHourLabel, monthsTxt);
        }
    }

    /**
     * Writes a month count into the day slots only; like setDayText, it leaves the hour slots
     * untouched.
     */
    private void setMonthText(int month) {
        int monthsInInt = month;
        if (String.valueOf(monthsInInt).length() == 2) {
            views.setTextViewText(R.id.firstDigitDays, "" + String.valueOf(monthsInInt).charAt(0));

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(monthsInInt).charAt(1));

            views.setTextViewText(R.id.tvDayLabel, monthsText);
        } else {
            views.setTextViewText(R.id.firstDigitDays, zeroText);

            views.setTextViewText(R.id.secondDigitDays, "" + String.valueOf(monthsInInt).charAt(0));

            final String monthsTxt = String.valueOf(monthsInInt).charAt(0) == '1' ? monthText : monthsText;

            views.setTextViewText(R.id.tvDayLabel, monthsTxt);
        }
    }
}

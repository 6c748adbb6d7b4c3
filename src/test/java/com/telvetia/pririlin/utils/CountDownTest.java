package com.telvetia.pririlin.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.telvetia.pririlin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget's counter: which units it shows for upcoming, ongoing and past trips. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);

    /** The counter as the widget shows it after one tick: "days digits label | hours digits label". */
    private String shown(long millis, boolean ongoing, boolean upcoming, boolean past) {
        int widget = shadowOf(widgets).createWidget(AppWidgetProvider.class, R.layout.bb_app_widget);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.bb_app_widget);
        new CountDown(millis, 60_000, views, widgets, widget, ongoing, upcoming, past).onTick(millis);
        View v = shadowOf(widgets).getViewFor(widget);
        return text(v, R.id.firstDigitDays) + text(v, R.id.secondDigitDays) + " " + text(v, R.id.tvDayLabel) + " | "
                + text(v, R.id.firstDigitHours) + text(v, R.id.secondDigitHours) + " " + text(v, R.id.tvHourLabel);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingTripsCountDaysAndHoursUnder99DaysAndMonthsBeyond() {
        assertEquals("01 day | 05 hours", shown(DAY + 5 * HOUR, false, true, false));
        assertEquals("00 days | 01 hours", shown(20 * 60_000L, false, true, false)); // under an hour still reads 1
        assertEquals("98 days | 01 hours", shown(98 * DAY, false, true, false));
        assertEquals("04 months | 00 days", shown(120 * DAY, false, true, false));
    }

    @Test
    public void ongoingTripsCountDaysLeftAndMonthsBeyond99Days() {
        assertEquals("03 days", shown(3 * DAY + 5 * HOUR, true, false, false).split(" \\|")[0]);
        assertEquals("05 months", shown(150 * DAY, true, false, false).split(" \\|")[0]);
    }

    @Test
    public void pastTripsCountYearsAndMonthsAfterAYear() {
        assertEquals("01 year | 01 month", shown(400 * DAY, false, false, true));
        assertEquals("03 months | 10 days", shown(100 * DAY, false, false, true));
    }
}

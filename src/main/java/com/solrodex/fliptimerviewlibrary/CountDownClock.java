/*
 * Drives a flip-style clock from a main-thread Handler. A start call records the start value and a
 * monotonic start time, renders once without animation, then posts tick. tick recomputes the value
 * from elapsed real time, renders it with flips and reposts itself for the next whole second since
 * the start. render splits the value into four units, either by plain division or as calendar
 * months plus a remainder, and texts turns each unit into two mapped digit strings. Every start,
 * pause and reset removes the ticker first, so a restart never runs two loops.
 */
package com.solrodex.fliptimerviewlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetia.pririlin.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A flip clock of four two-digit groups. Counting down it shows the time left until the end date, counting up the
 * time since the start date, each second. With showAll (spans of more than 31 days) the groups are months, days,
 * hours and minutes, otherwise days, hours, minutes and seconds. Digits are written through the given digit map
 * (e.g. localised numerals), and a changing digit flips over.
 */
public class CountDownClock extends LinearLayout {
    /**
     * Called from tick on the main thread; countdownAboutToFinish and countdownFinished are called
     * only while counting down.
     */
    public interface CountdownListener {
        void countdownAboutToFinish();

        void countdownFinished();

        void minuteChanged();
    }

    /**
     * Unit lengths in milliseconds; DAY works out to 86,400,000.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long ABOUT_TO_FINISH = 10 * SECOND;

    /**
     * Four groups of two digit views, left to right; which units they show depends on showAll, not
     * on the view ids.
     */
    private final TextView[][] digits = new TextView[4][];
    private final TextView[] labels = new TextView[4];
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks can find and drop the pending tick.
     */
    private final Runnable ticker = this::tick;
    private CountdownListener countdownListener;
    private Map<String, String> digitMap = new HashMap<>();
    private boolean countUp;
    private boolean showAll;
    private long startValue;
    /**
     * Taken from elapsedRealtime, so elapsed time does not jump when the wall clock is changed.
     */
    private long startedAt;
    /**
     * Calendar anchors for counting months: counting up measures from fromDate, counting down
     * measures back from toDate.
     */
    private long fromDate;
    private long toDate;
    /**
     * -1 means no minute has been seen yet, so the first tick never reports a change.
     */
    private int lastMinute = -1;
    private boolean aboutToFinishSent;

    public CountDownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_countdown_clock, this);
        digits[0] = new TextView[]{findViewById(R.id.firstDigitDays), findViewById(R.id.secondDigitDays)};
        digits[1] = new TextView[]{findViewById(R.id.firstDigitHours), findViewById(R.id.secondDigitHours)};
        digits[2] = new TextView[]{findViewById(R.id.firstDigitMinute), findViewById(R.id.secondDigitMinute)};
        digits[3] = new TextView[]{findViewById(R.id.firstDigitSecond), findViewById(R.id.secondDigitSecond)};
        labels[0] = findViewById(R.id.tvDayLabel);
        labels[1] = findViewById(R.id.tvHourLabel);
        labels[2] = findViewById(R.id.tvMinsLabel);
        labels[3] = findViewById(R.id.tvSecsLabel);
    }

    /** Counts millis down to zero; from and to are the span's dates, used for calendar months. */
    public void startCountDown(long millis, boolean showAll, HashMap<String, String> digitMap, long from, long to) {
        start(false, millis, showAll, digitMap, from, to);
    }

    /** Counts up from millis already elapsed since from. */
    public void startCountUp(long millis, boolean showAll, HashMap<String, String> digitMap, long from, long to) {
        start(true, millis, showAll, digitMap, from, to);
    }

    private void start(boolean up, long millis, boolean all, Map<String, String> map, long from, long to) {
        // Drops any queued tick so that a restart does not run two loops.
        handler.removeCallbacks(ticker);
        countUp = up;
        showAll = all;
        digitMap = map != null ? map : new HashMap<>();
        startValue = millis;
        fromDate = from;
        toDate = to;
        startedAt = SystemClock.elapsedRealtime();
        lastMinute = -1;
        aboutToFinishSent = false;
        // The first frame is plain text; a negative start value is shown as zero.
        render(Math.max(0, millis), false);
        // Posted without delay, so the first tick runs at once and sets lastMinute.
        handler.post(ticker);
    }

    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    public void pauseCountDownTimer() {
        handler.removeCallbacks(ticker);
    }

    /** Stops the clock and shows zeros. */
    public void resetCountdownTimer() {
        // Cancelling and zeroing the rotation leaves no digit half turned by a flip in progress.
        handler.removeCallbacks(ticker);
        for (TextView[] group : digits) {
            for (TextView view : group) {
                view.animate().cancel();
                view.setRotationX(0f);
            }
            show(group, 0);
        }
    }

    private void tick() {
        // Example: started at 65,000 ms counting down, 2,300 ms later the value is 62,700.
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        long value = countUp ? startValue + elapsed : startValue - elapsed;
        // The finish path returns without reposting, so the clock stops here.
        if (!countUp && value <= 0) {
            render(0, true);
            if (countdownListener != null) {
                countdownListener.countdownFinished();
            }
            return;
        }
        int minute = render(value, true);
        if (lastMinute != -1 && minute != lastMinute && countdownListener != null) {
            countdownListener.minuteChanged();
        }
        lastMinute = minute;
        // Fires once per start, on the first tick at or below ten seconds; if the clock starts
        // below ten seconds, that is the very first tick.
        if (!countUp && value <= ABOUT_TO_FINISH && !aboutToFinishSent) {
            aboutToFinishSent = true;
            if (countdownListener != null) {
                countdownListener.countdownAboutToFinish();
            }
        }
        // Delays to the next whole second since the start: an elapsed time of 2,300 gives 700, so
        // ticks land at 3,000, 4,000 and so on without drift.
        handler.postDelayed(ticker, SECOND - elapsed % SECOND);
    }

    /** Shows the span of value ms and returns its minute, so minute changes can be told. */
    private int render(long value, boolean flip) {
        // Turns the span into dates: counting down it ends at toDate and starts value ms earlier;
        // counting up it starts at fromDate.
        long start = countUp ? fromDate : toDate - value;
        long end = countUp ? fromDate + value : toDate;
        long[] units = new long[4];
        int[][] names;
        if (showAll) {
            Calendar cursor = Calendar.getInstance();
            cursor.setTimeInMillis(start);
            int months = 0;
            // Counts the whole calendar months from start that fit before end, adding each trial
            // to start afresh so month-end clamping does not pile up. Example: start Jan 31, end
            // Mar 15. Adding 1 month gives Feb 28 or 29, still before end, so months becomes 1.
            // Adding 2 gives Mar 31, past end, so the cursor goes back to start plus one month.
            while (true) {
                cursor.setTimeInMillis(start);
                cursor.add(Calendar.MONTH, months + 1);
                if (cursor.getTimeInMillis() > end) {
                    cursor.setTimeInMillis(start);
                    cursor.add(Calendar.MONTH, months);
                    break;
                }
                months++;
            }
            // The remainder after the months is split into days, hours and minutes; seconds are
            // not shown in this mode.
            long rest = end - cursor.getTimeInMillis();
            units[0] = months;
            units[1] = rest / DAY;
            units[2] = rest % DAY / HOUR;
            units[3] = rest % HOUR / MINUTE;
            names = new int[][]{{R.string.Month, R.string.Months}, {R.string.Day, R.string.Days},
                    {R.string.Hour, R.string.Hours}, {R.string.Min, R.string.Mins}};
        } else {
            // Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            units[0] = value / DAY;
            units[1] = value % DAY / HOUR;
            units[2] = value % HOUR / MINUTE;
            units[3] = value % MINUTE / SECOND;
            names = new int[][]{{R.string.Day, R.string.Days}, {R.string.Hour, R.string.Hours},
                    {R.string.Min, R.string.Mins}, {R.string.Sec, R.string.Secs}};
        }
        for (int i = 0; i < 4; i++) {
            if (flip) {
                flipTo(digits[i], units[i]);
            } else {
                show(digits[i], units[i]);
            }
            // The singular label is used only for exactly 1; 0 and 2 or more take the plural.
            labels[i].setText(names[i][units[i] == 1 ? 0 : 1]);
        }
        // Returns the minutes unit, which is group 3 with showAll and group 2 otherwise.
        return (int) (showAll ? units[3] : units[2]);
    }

    private String[] texts(long value) {
        // Clamps the value to two characters: 7 becomes "07" and 150 shows "99".
        String two = value > 99 ? "99" : (value < 10 ? "0" + value : String.valueOf(value));
        String[] out = new String[2];
        for (int i = 0; i < 2; i++) {
            String digit = String.valueOf(two.charAt(i));
            String mapped = digitMap.get(digit);
            // Digits missing from the map are shown as they are.
            out[i] = mapped != null ? mapped : digit;
        }
        return out;
    }

    private void show(TextView[] group, long value) {
        String[] texts = texts(value);
        group[0].setText(texts[0]);
        group[1].setText(texts[1]);
    }

    private void flipTo(TextView[] group, long value) {
        String[] texts = texts(value);
        for (int i = 0; i < 2; i++) {
            final TextView view = group[i];
            final String text = texts[i];
            // Digits whose text has not changed are left alone, so only changing digits flip.
            if (text.contentEquals(view.getText())) {
                continue;
            }
            // A flip still running from an earlier value is cancelled and reset, so the new flip
            // starts flat.
            view.animate().cancel();
            view.setRotationX(0f);
            // Turns the digit edge-on in 150 ms, swaps the text while it cannot be seen, then
            // turns it back in from the other side; 300 ms in all, well inside one tick.
            view.animate().rotationX(90f).setDuration(150).withEndAction(() -> {
                view.setText(text);
                view.setRotationX(-90f);
                view.animate().rotationX(0f).setDuration(150).start();
            }).start();
        }
    }
}

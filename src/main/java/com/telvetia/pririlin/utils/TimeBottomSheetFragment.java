/*
 * Bottom-sheet dialog with two wheels for choosing a start and a stop time in 15-minute steps,
 * reporting every change to the OnBottomSheetItemClicked callback. onCreateView builds both time
 * lists and wheels, preselects the given times or a default of 00:00 to 01:00, then wires the
 * close and done buttons. When one wheel moves, the other is pushed so the stop stays after the
 * start: by one hour if that other wheel has not been touched yet, otherwise by 15 minutes when
 * the two times collide or cross. The two touched flags are static, so their values carry over
 * between dialog instances.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;

import java.util.ArrayList;

public class TimeBottomSheetFragment extends DialogFragment {
    /**
     * Static flags, set true by a wheel selection or by preselecting given times and never reset
     * in this class, so a later dialog inherits them.
     */
    public static boolean isStartWheelTouched = false;
    public static boolean isStopWheelTouched = false;
    private final String startTime;
    private final String stopTime;
    /**
     * Receives the start and stop strings from calculateTime on every wheel change and again on
     * done.
     */
    private final OnBottomSheetItemClicked onBottomSheetItemClicked;
    private final boolean isMeeting;
    private CustomTextView doneBtn;
    private ArrayList<String> startTimeList;
    private ArrayList<String> stopTimeList;
    private String selectedStartTime;
    private String selectedStopTime;
    /**
     * Every setSeletion call here passes the list index minus 2, matching the setOffset(2) applied
     * in setupTimeView.
     */
    private WheelView startTimeWheelView;
    private WheelView stopTimeWheelView;
    private Context context;

    public TimeBottomSheetFragment(OnBottomSheetItemClicked onBottomSheetItemClicked, String title, String startTime, String stopTime, boolean isMeeting) {
        this.onBottomSheetItemClicked = onBottomSheetItemClicked;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.isMeeting = isMeeting;

    }

    private void addListener() {
        // Moving the start wheel marks it touched, pulls the stop time behind it, then reports the
        // pair.
        startTimeWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedStartTime = item;
                isStartWheelTouched = true;
                checkAndSetForStopTime(item);
                calculateTime();


            }
        });
        // Mirror of the start listener: the start time is adjusted against the newly chosen stop
        // time.
        stopTimeWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedStopTime = item;
                isStopWheelTouched = true;
                checkAndSetForStartTime(item);
                calculateTime();
            }
        });


    }

    /**
     * Sends the pair as two varargs, start first and stop second.
     */
    private void calculateTime() {
        String start = selectedStartTime;
        String stop = selectedStopTime;
        onBottomSheetItemClicked.onOptionSelected(start, stop);

    }


    private void changeStartTimeWheelViewSelection(String time) {
        selectedStartTime = time;
        int index = startTimeWheelView.getItems().indexOf(time);
        // For example, "01:00" is index 4 in the start list, so 2 is passed.
        startTimeWheelView.setSeletion(index - 2);
    }

    private void changeStopTimeWheelViewSelection(String time) {
        selectedStopTime = time;
        int index = stopTimeWheelView.getItems().indexOf(time);
        // For example, "01:00" is index 3 in the stop list because that list has no "00:00", so 1
        // is passed.
        stopTimeWheelView.setSeletion(index - 2);
    }

    private void checkAndSetForStartTime(String time) {
        // Removing the colon turns "10:15" into 1015, so HH:mm values compare as integers.
        int currentTime = Integer.parseInt(startTimeWheelView.getSeletedItem().substring(0, 2) + startTimeWheelView.getSeletedItem().substring(3));

        int initialStartHour = Integer.parseInt(time.substring(0, 2));
        int modifiedTime = Integer.parseInt(time.substring(0, 2) + time.substring(3));


        if (!isStartWheelTouched) {
            // Start wheel not yet touched: the start becomes one hour before the new stop, so stop
            // "05:45" gives start "04:45".
            changeStartTimeWheelViewSelection(getNewStartTimeBy1hr(initialStartHour, time));
        } else {

            // Start wheel touched: the start is stepped back 15 minutes only when the new stop is
            // earlier than or equal to it. Stop "10:00" against start "10:30" gives 1000 < 1030,
            // and the start becomes "09:45".
            if (modifiedTime < currentTime || (time.equalsIgnoreCase(startTimeWheelView.getSeletedItem()))) {
                changeStartTimeWheelViewSelection(getNewStartTimeBy15min(time));


            }
        }
    }

    private void checkAndSetForStopTime(String time) {

        int initialStopHour = Integer.parseInt(time.substring(0, 2));
        int selectedStopMin = Integer.parseInt(time.substring(3));
        int currentStopHour = Integer.parseInt(stopTimeWheelView.getSeletedItem().substring(0, 2));


        if (!isStopWheelTouched) {
            // Stop wheel not yet touched: the stop becomes one hour after the new start, so start
            // "08:30" gives stop "09:30".
            changeStopTimeWheelViewSelection(getNewStopTimeBy1hr(initialStopHour, time));

        } else {

            // initialStopHour is an int, so its leading zero drops: "09:30" becomes "9" + "30",
            // which is 930. The stop value is built the same way, so the two still order
            // correctly.
            int modifiedStopTime = Integer.parseInt(initialStopHour + time.substring(3));
            int currentStopTime = Integer.parseInt(currentStopHour + stopTimeWheelView.getSeletedItem().substring(3));


            // The stop is moved only when it is earlier than or equal to the start. Start "09:30"
            // against stop "09:15" gives 915 < 930, and the stop becomes "09:45".
            if (currentStopTime < modifiedStopTime || (time.equalsIgnoreCase(stopTimeWheelView.getSeletedItem()))) {
                changeStopTimeWheelViewSelection(getNewStopTime15Min(initialStopHour, selectedStopMin, time));
            }


        }

    }

    private void createStartTimeList(ArrayList<String> list) {
        int numOfMinute = -1;
        String hour = "";
        String minute = "";
        for (int i = 0; i <= 23; i++) {
            // Hour 23 gets only three quarters, so the list runs from "00:00" to "23:30" in 95
            // entries, and the last start, 23:30, still has a later stop, 23:45.
            numOfMinute = i == 23 ? 3 : 4;
            for (int j = 0; j < numOfMinute; j++) {
                hour = String.valueOf(i);
                minute = String.valueOf(j * 15);
                if (i < 10) {
                    hour = "0" + hour;
                }
                // Only minute 0 needs padding to "00"; 15, 30 and 45 already have two digits.
                if (j * 15 < 10) {
                    minute = "0" + minute;
                }
                String mTiming = hour + ":" + minute;
                list.add(mTiming);

            }

        }

    }

    /**
     * The list holds 95 stop times from "00:15" to "23:45" and skips "00:00", so stop index k is
     * always start index k plus 15 minutes.
     */
    private void createStopTimeList(ArrayList<String> list) {
        int numOfMinute = -1;
        String hour = "";
        String minute = "";
        for (int i = 0; i <= 23; i++) {
            numOfMinute = 4;
            for (int j = 0; j < numOfMinute; j++) {
                if (i == 0 && j == 0) {
                    continue;
                }
                hour = String.valueOf(i);
                minute = String.valueOf(j * 15);
                if (i < 10) {
                    hour = "0" + hour;
                }
                if (j * 15 < 10) {
                    minute = "0" + minute;
                }
                String mTiming = hour + ":" + minute;

                list.add(mTiming);
            }


        }


    }

    /**
     * Pads to two digits, so 9 gives "09".
     */
    private String getFormattedValue(int number) {
        return number < 10 ? "0" + number : number + "";
    }

    /**
     * Steps a time back 15 minutes. In hour 0 it clamps at "00:00", and ":00" borrows from the
     * previous hour, so "10:00" gives "09:45".
     */
    private String getNewStartTimeBy15min(String time) {
        int initialStartHour = Integer.parseInt(time.substring(0, 2));
        int modifiedTime = Integer.parseInt(time.substring(3));
        String startTime;

        if (initialStartHour < 1) {
            if (modifiedTime == 30) {
                startTime = "00:" + "15";
            } else if (modifiedTime == 45) {
                startTime = "00:" + "30";
            } else {
                startTime = "00:" + "00";
            }
        } else {
            if (modifiedTime == 15) {
                startTime = time.substring(0, 2) + ":" + "00";
            } else if (modifiedTime == 30) {
                startTime = time.substring(0, 2) + ":" + "15";
            } else if (modifiedTime == 45) {
                startTime = time.substring(0, 2) + ":" + "30";
            } else {
                startTime = getFormattedValue(Integer.parseInt(time.substring(0, 2)) - 1) + ":" + "45";
            }


        }

        return startTime;

    }

    /**
     * One hour earlier with the same minutes. Any time in hour 0 clamps to the first start item,
     * "00:00".
     */
    private String getNewStartTimeBy1hr(int hour, String time) {
        String startTime;
        if (hour < 1) {
            startTime = startTimeList.get(0);
        } else {
            startTime = ((hour - 1) < 10 ? "0" + (hour - 1) : (hour - 1)) + ":" + time.substring(3);
        }
        return startTime;
    }

    /**
     * Steps forward 15 minutes, with ":45" rolling to the next hour, so "22:45" gives "23:00". In
     * hour 23 the result stays between 23:15 and 23:45, and both ":00" and ":45" give "23:15".
     */
    private String getNewStopTime15Min(int hour, int selectedStopMin, String time) {
        String stopStopTime;

        if (hour <= 22) {
            if (selectedStopMin == 15) {
                stopStopTime = time.substring(0, 2) + ":" + "30";
            } else if (selectedStopMin == 30) {
                stopStopTime = time.substring(0, 2) + ":" + "45";
            } else if (selectedStopMin == 45) {
                stopStopTime = getFormattedValue(Integer.parseInt(time.substring(0, 2)) + 1) + ":" + "00";
            } else {
                stopStopTime = time.substring(0, 2) + ":" + "15";
            }
        } else {
            if (selectedStopMin == 15) {
                stopStopTime = "23:" + "30";
            } else if (selectedStopMin == 30) {
                stopStopTime = "23:" + "45";
            } else {
                stopStopTime = "23:" + "15";
            }
        }


        return stopStopTime;

    }

    /**
     * One hour later with the same minutes. Hour 23 clamps to the last stop item, "23:45".
     */
    private String getNewStopTimeBy1hr(int hour, String time) {
        String startTime;
        if (hour < 23) {
            startTime = ((hour + 1) < 10 ? "0" + (hour + 1) : (hour + 1)) + ":" + time.substring(3);
        } else {
            startTime = stopTimeList.get(stopTimeList.size() - 1);
        }
        return startTime;
    }

    private void setWheelViewTimer(String sTime, String eTime) {
        // The given times are used only when the start is non-null, non-empty and contains no "-".
        // The stop value is not checked.
        if (sTime != null && !sTime.contains("-") && !sTime.equalsIgnoreCase("")) {
            int startTimeIndex = startTimeWheelView.getItems().indexOf(sTime) - 2;
            int stopTimeIndex = stopTimeWheelView.getItems().indexOf(eTime) - 2;

            selectedStartTime = sTime;
            selectedStopTime = eTime;
            // Preselected times count as touched, so later wheel moves use the 15-minute rule
            // instead of the one-hour jump.
            isStartWheelTouched = true;
            isStopWheelTouched = true;
            startTimeWheelView.setSeletion(startTimeIndex);
            stopTimeWheelView.setSeletion(stopTimeIndex);
        } else {
            startTimeWheelView.setSeletion(0);
            // Index 3 selects the fourth stop item, and selectedStopTime is set to the same
            // item.
            stopTimeWheelView.setSeletion(3);

            // The default pair is "00:00" to "01:00".
            selectedStartTime = startTimeList.get(0);
            selectedStopTime = stopTimeList.get(3);
        }


    }

    private void setupColorSchemes(boolean isMeeting) {
        if (isMeeting){
            // Only meetings recolour the done text; otherwise it keeps its colour from the layout.
            doneBtn.setTextColor(context.getResources().getColor(R.color.meeting_color));
        }
    }

    private void setupTimeView(View view) {
        startTimeWheelView = view.findViewById(R.id.startTimeWheelView);
        stopTimeWheelView = view.findViewById(R.id.stopTimeWheelView);
        startTimeWheelView.setBarColor(isMeeting
        ? context.getResources().getColor(R.color.meeting_color)
        : context.getResources().getColor(R.color.recommendation_bar_color));
        stopTimeWheelView.setBarColor(isMeeting
                ? context.getResources().getColor(R.color.meeting_color)
                : context.getResources().getColor(R.color.recommendation_bar_color));

        TextView startTxt = view.findViewById(R.id.startTxt);
        TextView stopTxt = view.findViewById(R.id.stopTxt);
        startTimeList = new ArrayList<>();
        stopTimeList = new ArrayList<>();
        createStartTimeList(startTimeList);
        createStopTimeList(stopTimeList);

        // The wheel offset is set before the items. The minus-2 selection indices used elsewhere
        // depend on this value.
        stopTimeWheelView.setOffset(2);
        startTimeWheelView.setOffset(2);

        startTimeWheelView.setItems(startTimeList);
        stopTimeWheelView.setItems(stopTimeList);

        // On a 12-hour system clock, the start label gets 35 pixels of left padding and the stop
        // label 35 pixels of right padding.
        if (!DateFormat.is24HourFormat(context)) {
            startTxt.setPadding(35, 0, 0, 0);
            stopTxt.setPadding(0, 0, 35, 0);
        }


        addListener();


    }

    private void setupView(View view) {
        CustomTextView closeText = view.findViewById(R.id.close_text);
        doneBtn = view.findViewById(R.id.done_text);

        closeText.setOnClickListener(view1 -> dismiss());

        // Done reports the current pair once more before closing. Close dismisses without
        // reporting.
        doneBtn.setOnClickListener(view1 -> {
            calculateTime();
            dismiss();
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the resource lookups in setupTimeView and setupColorSchemes, which run later in
        // onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time_bottom_sheet_dialog, container, false);

        // Order matters: the lists and wheels must exist before setWheelViewTimer selects in them,
        // and setupView must find doneBtn before setupColorSchemes colours it.
        setupTimeView(v);
        setWheelViewTimer(startTime, stopTime);
        setupView(v);
        setupColorSchemes(isMeeting);

        // Docks the dialog window at the bottom with a transparent background and no dimming
        // behind it.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = FrameLayout.LayoutParams.MATCH_PARENT;
        params.y = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implementations receive the start string as args[0] and the stop string as args[1].
     */
    public interface OnBottomSheetItemClicked {
        void onOptionSelected(Object... args);
    }

}

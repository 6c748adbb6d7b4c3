/*
 * Shows a bottom sheet with two buttons and reports the tapped one as an int to an optional
 * listener: the first button gives 0 and the second gives 1. Each tap dismisses the sheet before
 * the listener runs, so one tap both closes the sheet and reports once.
 */
package com.telvetia.pririlin.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telvetia.pririlin.R;

/**
 * Bottom sheet offering the two ways to keep a booking in a calendar: option 0 writes to the
 * device calendar, option 1 builds an ICS attachment. The choice is reported once, then the sheet
 * closes.
 */
public class CaalendarBottomSheetFragment extends BottomSheetDialogFragment {
    private final OnBottomSheetItemClicked onBottomSheetItemClicked;

    /**
     * The framework needs a no-argument constructor to recreate a fragment. This one leaves the
     * listener null, so taps on a recreated sheet only close it.
     */
    public CaalendarBottomSheetFragment() {
        this(null);
    }

    public CaalendarBottomSheetFragment(OnBottomSheetItemClicked onBottomSheetItemClicked) {
        this.onBottomSheetItemClicked = onBottomSheetItemClicked;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_add_calendar_option_dialog, container, false);
        view.findViewById(R.id.btn_add_to_calendar).setOnClickListener(v -> select(0));
        view.findViewById(R.id.btn_add_outlook).setOnClickListener(v -> select(1));
        return view;
    }

    private void select(int option) {
        dismiss();
        if (onBottomSheetItemClicked != null) {
            onBottomSheetItemClicked.onOptionSelected(option);
        }
    }

    public interface OnBottomSheetItemClicked {
        void onOptionSelected(int option);
    }
}

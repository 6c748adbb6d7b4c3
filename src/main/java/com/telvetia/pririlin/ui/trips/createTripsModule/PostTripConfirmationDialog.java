/*
 * Shows a title-less confirmation dialog after a booking, offering to create a trip or, when the
 * caller says a future trip exists, to add to an existing one. onCreate inflates the layout, binds
 * the views through ButterKnife, sets the add-existing button's visibility and fills the info
 * text. Taps on either button arrive at onViewClicked, which forwards them to the
 * OnDialogButtonClick callback given to the constructor.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.config.Constants;

public class PostTripConfirmationDialog extends Dialog {
    private String dialogTitle;
    private OnDialogButtonClick onDialogButtonClick;
    private boolean isFutureTripAvailable;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_info_text)
    TextView tvInfoText;
    @Bind(R.id.btn_create_trip)
    Button btnCreateTrip;
    @Bind(R.id.btn_add_existing_trip)
    Button btnAddExistingTrip;

    public PostTripConfirmationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores a callback and the future-trip flag; with the other two,
     * onDialogButtonClick stays null and isFutureTripAvailable stays false.
     */
    public PostTripConfirmationDialog(Context context, OnDialogButtonClick onDialogButtonClick, boolean isFutureTripAvailable) {
        super(context);
        this.onDialogButtonClick = onDialogButtonClick;
        this.isFutureTripAvailable = isFutureTripAvailable;
    }

    protected PostTripConfirmationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_post_booking_dialog);
        // Binding must follow setContentView so the ids resolve in the inflated layout; the bound
        // views are null until then.
        ButterKnife.bind(this);

        if(isFutureTripAvailable){
            btnAddExistingTrip.setVisibility(View.VISIBLE);
        }else {
            btnAddExistingTrip.setVisibility(View.GONE);
        }

        tvInfoText.setText(getContext().getString(R.string.post_booking_dialog_text, Constants.MYBLACKBOOK_STRING));
    }

    @OnClick({R.id.btn_create_trip, R.id.btn_add_existing_trip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_trip:
                onDialogButtonClick.onCreateTripButtonClicked();
                break;
            case R.id.btn_add_existing_trip:
                onDialogButtonClick.onAddToExistingButtonClicked();
                break;
        }
    }

    public interface OnDialogButtonClick {
        void onCreateTripButtonClicked();
        void onAddToExistingButtonClicked();
    }

}

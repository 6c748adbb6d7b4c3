/*
 * Shows a dialog with no title and two buttons that let the user add a trip to Outlook or to
 * Google Calendar. Each tap goes to the OnDialogButtonClick callback given to the constructor.
 * onCreate inflates the layout and then runs ButterKnife.bind, which fills the button fields and
 * wires both buttons to onViewClicked. onViewClicked calls the callback without a null check. Only
 * the (Context, OnDialogButtonClick) constructor sets it, so that constructor must be used for a
 * dialog whose buttons will be tapped.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;

public class AddToCalendarOptionsDialog extends Dialog {

    @Bind(R.id.btn_add_outlook)
    Button btnAddOutlook;
    @Bind(R.id.btn_add_to_calendar)
    Button btnAddGoogleCalendar;
    /**
     * Set only by the constructor that takes a callback; the other two constructors leave it null.
     */
    private OnDialogButtonClick onDialogButtonClick;

    public AddToCalendarOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AddToCalendarOptionsDialog(Context context, OnDialogButtonClick onDialogButtonCLick) {
        super(context);
        this.onDialogButtonClick = onDialogButtonCLick;
    }

    protected AddToCalendarOptionsDialog(Context context, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_add_calendar_option_dialog);
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_add_outlook, R.id.btn_add_to_calendar})
    public void onViewClicked(View view) {
        // Ids other than the two buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_add_outlook:
                onDialogButtonClick.onAddOutlookCalendarButtonClicked();
                break;
            case R.id.btn_add_to_calendar:
                onDialogButtonClick.onAddToGoogleCalendarButtonClicked();
                break;
        }
    }

    public interface OnDialogButtonClick {
        void onAddOutlookCalendarButtonClicked();

        void onAddToGoogleCalendarButtonClicked();
    }
}

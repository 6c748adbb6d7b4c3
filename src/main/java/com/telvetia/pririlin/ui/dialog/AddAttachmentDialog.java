/*
 * Shows a non-cancelable chooser dialog with four attachment options and a Cancel button, and
 * reports the chosen option to an AddAttachmentCallBack as a fixed string key. The dialog is built
 * lazily on the first createDialogAddAttachment call and then reused, so later calls only show it
 * again. Each option dismisses the dialog before calling the callback, while Cancel only dismisses
 * it.
 */
package com.telvetia.pririlin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.AddAttachmentCallBack;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;

public class AddAttachmentDialog {

    private Activity activity;
    private AddAttachmentCallBack addAttachmentCallBack;
    /**
     * Null until the first createDialogAddAttachment call; the click listeners read this field at
     * click time, not when they are created.
     */
    private AlertDialog dialogBox;

    public AddAttachmentDialog(Activity activity, AddAttachmentCallBack addAttachmentCallBack) {
        this.activity = activity;
        this.addAttachmentCallBack = addAttachmentCallBack;
    }

    public void createDialogAddAttachment() {
        // The view, listeners and style are built only once, so a second call reuses the same
        // dialog instead of inflating a new one.
        if (dialogBox == null) {
            AlertDialog.Builder dialogBuilder;
            // Tablets get a dedicated dialog style, and phones use the default dialog theme.
            if (CentralizedCheckTablet.INSTANCE.ifTabletorNot(activity)) {
                dialogBuilder = new AlertDialog.Builder(activity, R.style.customDialogForTermsAndConditionTab);
            } else {
                dialogBuilder = new AlertDialog.Builder(activity);
            }
            // Inflated with a null parent because the AlertDialog supplies its own container; the
            // layout is handed to the builder just below.
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.add_attachment_dialog, null);
            dialogBuilder.setView(dialogLayout);
            // Back presses and taps outside the dialog do not close it, so the only ways out are
            // the five buttons.
            dialogBuilder.setCancelable(false);

            TextView take_picture = dialogLayout.findViewById(R.id.tv_take_picture);
            TextView add_image = dialogLayout.findViewById(R.id.tv_add_images);
            TextView add_video = dialogLayout.findViewById(R.id.tv_add_videos);
            TextView add_other_files = dialogLayout.findViewById(R.id.tv_add_other_files);
            TextView cancel = dialogLayout.findViewById(R.id.tv_cancel);

            // Cancel only dismisses and never calls the callback, so the caller is not told that
            // the user backed out.
            cancel.setOnClickListener(view -> {
                if (dialogBox != null) {
                    dialogBox.dismiss();
                }
            });

            // Each option dismisses first and then sends its key; these four strings are the
            // contract the callback receiver must match.
            take_picture.setOnClickListener(view -> {
                if (dialogBox != null) {
                    dialogBox.dismiss();
                }
                addAttachmentCallBack.onCallBack("click_take_picture");
            });

            add_image.setOnClickListener(view -> {
                if (dialogBox != null) {
                    dialogBox.dismiss();
                }
                addAttachmentCallBack.onCallBack("click_add_images");
            });

            add_video.setOnClickListener(view -> {
                if (dialogBox != null) {
                    dialogBox.dismiss();
                }
                addAttachmentCallBack.onCallBack("click_add_videos");
            });

            add_other_files.setOnClickListener(view -> {
                if (dialogBox != null) {
                    dialogBox.dismiss();
                }
                addAttachmentCallBack.onCallBack("click_add_other_files");
            });

            // The field is assigned here, after the listeners exist; this still works because the
            // lambdas dereference dialogBox only when clicked.
            dialogBox = dialogBuilder.create();
            if (dialogBox == null) return;
            Window window = dialogBox.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        dialogBox.show();

    }
}

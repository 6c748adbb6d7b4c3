package com.telvetia.pririlin.ui.common.dialogtoast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import com.telvetia.pririlin.R;

/**
 * The app's toast. The type picks its colour: 1 normal, 2 error, 3 warning, 4 info, 5 success.
 */
public class AppToast {
    /**
     * Index 0 is unused and equals the normal colour. Types outside 0 to 5 also fall back to the
     * normal colour.
     */
    private static final int[] TYPE_COLORS = {0xFF353A3E, 0xFF353A3E, 0xFFD50000, 0xFFFFA900, 0xFF3F51B5, 0xFF388E3C};
    private final Context context;
    private final boolean tinted;

    public AppToast(Context context) {
        this(context, true);
    }

    /**
     * With tinted false the toast keeps the system look whatever the type.
     */
    public AppToast(Context context, boolean tinted) {
        this.context = context;
        this.tinted = tinted;
    }

    /**
     * Shows the generic error message at once, as a toast of the given type.
     */
    public AppToast(Context context, int type) {
        this(context);
        // Shows the toast straight from the constructor. A null context shows nothing.
        if (context != null) show(context.getString(R.string.something_wrong), Toast.LENGTH_SHORT, type);
    }

    public void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void show(String message, int duration) {
        show(message, duration, 1);
    }

    public void show(String message, int duration, int type) {
        if (context == null || message == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // getView can be null for text toasts on newer Android versions; then the toast shows
        // untinted.
        if (tinted && view != null && view.getBackground() != null) {
            int color = type >= 0 && type < TYPE_COLORS.length ? TYPE_COLORS[type] : TYPE_COLORS[1];
            // SRC_IN replaces the background's colour but keeps its shape.
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
    }
}

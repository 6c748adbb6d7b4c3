// Stand-in for Toasty (not served): a plain Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    /** duration is Toast.LENGTH_SHORT or LENGTH_LONG; any other value counts as long. */
    public static Toast normal(Context context, CharSequence message, int duration) {
        // Toasty styles this toast with its own layout and icon; here it is a plain Toast.
        return Toast.makeText(context, message, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}

// Stand-in for DiscreteScrollView's item transformer (not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position is the item's distance from the centre in item widths: 0 centred, -1 one to the left. */
    void transformItem(View item, float position);
}

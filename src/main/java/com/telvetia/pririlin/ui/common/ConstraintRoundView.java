/*
 * ConstraintLayout whose constructors each install a rounded background with a bottom shadow built
 * by ShadowUtil.
 */
package com.telvetia.pririlin.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvetia.pririlin.R;

public class ConstraintRoundView extends ConstraintLayout {
    public ConstraintRoundView(Context context) {
        super(context);
        initBackground();
    }

    public ConstraintRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public ConstraintRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    /**
     * Runs after super in every constructor; uses margin_4 as corner radius and margin_1 as shadow
     * offset, and ShadowUtil also puts this view on a software layer.
     */
    private void initBackground() {
        setBackground(ShadowUtil.generateBackgroundWithShadow(this, R.color.white, R.dimen.margin_4, R.color.grey_5555, R.dimen.margin_1, Gravity.BOTTOM));
    }
}

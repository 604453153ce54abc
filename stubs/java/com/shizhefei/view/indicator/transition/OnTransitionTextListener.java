package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/** Stand-in for the library's OnTransitionTextListener: colour and size of selected/other tabs. */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Switches colour and size at half selection, where the library's listener blends them
            // gradually with selectPercent.
            boolean selected = selectPercent >= 0.5f;
            tv.setTextColor(selected ? selectColor : unSelectColor);
            if (selectSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? selectSize : unSelectSize);
            }
        }
    }
}

/*
 * A LinearLayout whose second child is an ImageView. setAutoLevel spaces that image from its
 * neighbours with margins set from a level of 1 to 3, taken as a fraction of the screen size.
 * onFinishInflate must run first to capture the image.
 */
package com.talbera.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AutoFloatOperatorLayout extends LinearLayout {

    /**
     * Set only when inflation yields more than two children; setAutoLevel depends on it.
     */
    private ImageView mScaleImv;

    public AutoFloatOperatorLayout(Context context) {
        super(context);
    }

    public AutoFloatOperatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFloatOperatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount > 2) {
            mScaleImv = (ImageView) getChildAt(1);
        } else {
            new IllegalArgumentException("It must contain at least two sub-views");
        }
    }

    public void setAutoLevel(int arrType, boolean isHorizontal) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScaleImv.getLayoutParams();
        // A level outside 1 to 3 keeps this default of 12 px.
        int size = 12;
        if (isHorizontal) {
            if (arrType == 3) {
                // On a 1080 px wide screen, level 3 gives 151 px, level 2 gives 97 px and level 1
                // gives 36 px of left and right margin.
                size = (int) (getScreenWidth(getContext()) * 0.14);
            } else if (arrType == 2) {
                size = (int) (getScreenWidth(getContext()) * 0.09);
            } else if (arrType == 1) {
                size = (int) (getScreenWidth(getContext()) * 0.034);
            }
            // A minimum of 4 px applies when the fraction of a small screen rounds lower.
            if (size < 4) {
                size = 4;
            }
            layoutParams.leftMargin = size;
            layoutParams.rightMargin = size;
        } else {
            // In vertical mode, level 3 uses screen height (1920 px gives 153) while levels 2 and
            // 1 use width (1080 px gives 71 and 13).
            if (arrType == 3) {
                size = (int) (getScreenHeight(getContext()) * 0.08);
            } else if (arrType == 2) {
                size = (int) (getScreenWidth(getContext()) * 0.0666);
            } else if (arrType == 1) {
                size = (int) (getScreenWidth(getContext()) * 0.0125);
            }
            if (size < 4) {
                size = 4;
            }
            layoutParams.topMargin = size;
            layoutParams.bottomMargin = size;
        }
        // Setting the params again makes the new margins take effect and requests a layout.
        mScaleImv.setLayoutParams(layoutParams);
    }

}

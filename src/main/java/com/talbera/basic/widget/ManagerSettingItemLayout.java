/*
 * Delivers a click only when the finger is lifted inside the layout's own screen bounds.
 */
package com.talbera.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 过滤外部点击事件
 *
 */
public class ManagerSettingItemLayout extends LinearLayout {
    /**
     * Listener kept aside; it is handed to the superclass only when a touch begins.
     */
    private View.OnClickListener mOnClickListener = null;

    public ManagerSettingItemLayout(Context context) {
        super(context);
    }

    public ManagerSettingItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerSettingItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the view's on-screen position and measured size, with all four edges counted as inside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // Each new touch re-registers the stored listener, undoing any removal from the
            // previous gesture.
            case MotionEvent.ACTION_DOWN:
                super.setOnClickListener(mOnClickListener);
                break;
            case MotionEvent.ACTION_UP:
                // Raw coordinates are screen coordinates, matching getLocationOnScreen; removing
                // the listener before the superclass handles the release means no click is
                // delivered.
                if (!isTouchPointInView(this, (int) event.getRawX(), (int) event.getRawY())) {
                    super.setOnClickListener(null);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

}

/*
 * A FrameLayout that intercepts every touch event, so none reach its children and all go to this
 * layout's own onTouchEvent.
 */
package com.talbera.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FloatInterFrameLayout extends FrameLayout {
    public FloatInterFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FloatInterFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN sends the whole gesture to this view instead of any child.
        return true;
    }
}

/*
 * A horizontal RecyclerView whose item views may be SwipeMenuLayout rows with right-side menus. It
 * closes menus that are open or half-swiped. While any menu is fully open, it freezes its own
 * layout and keeps the inherited mOuterScrollParent from intercepting touches; otherwise it
 * releases both.
 */
package com.talbera.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout;

public class SwipeMenuRecyclerView extends HorizontalRecyclerView {

    public SwipeMenuRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes every attached child whose right menu is open or partly scrolled (scrollX not 0) and
     * returns true if any was closed. Only current child views are checked, and layout is unfrozen
     * in every case.
     */
    public boolean cloneAllRightMenu() {
        boolean close = false;
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout mMenuLayout = (SwipeMenuLayout) itemView;
                if (mMenuLayout.isRightMenuOpen() || mMenuLayout.getScrollX() != 0) {
                    mMenuLayout.smoothCloseRightMenu();
                    close = true;
                }
            }
        }
        setLayoutFrozen(false);
        return close;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only at the start of each gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean otherViewMenuIsOpen = false;
            for (int i = 0; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                if (itemView instanceof SwipeMenuLayout) {
                    SwipeMenuLayout mMenuLayout = (SwipeMenuLayout) itemView;
                    // A row left half-swiped but not open snaps back closed.
                    if (!mMenuLayout.isRightMenuOpen() && mMenuLayout.getScrollX() != 0) {
                        mMenuLayout.smoothCloseRightMenu();

                    }
                    if (mMenuLayout.isRightMenuOpen()) {
                        otherViewMenuIsOpen = true;
                    }
                }
            }
            // With a menu open, the gesture is kept inside this list and its layout is frozen;
            // otherwise the parent may intercept again. In both branches the event still goes on
            // to super.
            if (otherViewMenuIsOpen) {
                ViewGroup outerScrollParent = mOuterScrollParent;
                if(outerScrollParent != null) {
                    outerScrollParent.requestDisallowInterceptTouchEvent(true);
                }
                setLayoutFrozen(true);
            } else {
                ViewGroup outerScrollParent = mOuterScrollParent;
                if(outerScrollParent != null) {
                    outerScrollParent.requestDisallowInterceptTouchEvent(false);
                }
                setLayoutFrozen(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

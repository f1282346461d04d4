/*
 * A floating button that the user drags around the screen by its image, moving the view by
 * rewriting its own RelativeLayout margins, so it must sit in a RelativeLayout parent. On release
 * it either counts as a tap or snaps to the nearest screen edge and records that edge in
 * alignWindow. A tap toggles between expanded and hidden states, reporting each change and each
 * finished drag through TimeCallBack. setNetworkSpeed picks the button icon from the speed, a
 * Wi-Fi check cached for a few seconds, and an idle counter that the caller raises through
 * countUntouched.
 */
package com.talbera.basic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.talbera.basic.R;
import com.talbera.bizlibrary.utils.ClickUtil;
import com.talbera.bizlibrary.utils.NetworkUtil;
import com.talbera.bizlibrary.utils.ScreenUtils;
import com.talbera.libutil.log.Clog;

public class PlayerFloatView extends LinearLayout {
    public enum MegneticGravity {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        NONE
    }

    public enum Direction {
        LEFT,
        RIGHT
    }

    /**
     * Dragging is allowed only in IDLE or MOVE; a tap closes from EXPANDED or IDLE and expands
     * from HIDE or MOVE.
     */
    private enum ControlMode {
        HIDE,
        IDLE,
        MOVE,
        EXPANDED
    }


    /**
     * Used as a pixel margin: within this distance of the right or bottom limit, a drag snaps
     * flush to that edge.
     */
    private static final int HOLD_TIME = 10;
    /**
     * Pixel distance on either axis that a touch must exceed to count as a drag rather than a tap.
     */
    private static final int MOVE_DISTANCE_MIN = 20;
    /**
     * Milliseconds during which isWifi reuses its last answer instead of querying the network
     * again.
     */
    private static final int WIFI_STATUS_INTERVAL = 3000;

    private int screenWidth;
    private int screenHeight;
    /**
     * Measured once in the constructor and used as the button size for every bounds and snap
     * calculation.
     */
    private int floatViewControlWidth;
    private int floatViewControlHeight;

    /**
     * Finger position relative to the view's top-left at ACTION_DOWN; subtracting it from a later
     * raw position gives the new margin. Example: leftMargin 100 and a touch at raw 130 gives 30,
     * so a finger at raw 200 places the view at 170.
     */
    private float mRawX;
    private float mRawY;
    private ImageView imageViewOption;

    private ControlMode controlMode;
    /**
     * Margins at ACTION_DOWN; move and up events subtract them so the drag threshold compares
     * against the down position.
     */
    int savedLeftMargin, savedTopMargin;
    //将1 2 3 4代表上、下、左、右四个方位
    private int alignWindow = 3;
    private View floatViewGlobal;
    /**
     * Set to this in the full constructor, so layout changes apply to the floating view itself.
     */
    private View floatView;
    private ViewGroup floatViewController;
    private long mLastGetIsWifiTime = 0;
    private boolean mLastIsWifi = false;
    /**
     * Raised by countUntouched and reset after a finished drag or a tap that expands, in both
     * cases only when a callback is set; at 5 or more the icons switch to their transparent
     * versions.
     */
    private int untouchedTime = 0;

    /**
     * This constructor and the next two neither inflate the layout nor call init, so
     * imageViewOption stays null; setNetworkSpeed checks for that.
     */
    public PlayerFloatView(Context context) {
        super(context);
    }

    public PlayerFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public PlayerFloatView(Context context, int screenWidth, int screenHeight) {
        super(context);
        floatView = this;
        Clog.d("menu", "w:" + screenWidth + ";h" + screenHeight);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // Inflated with a null root, so any layout params on the XML root are not applied.
        this.floatViewGlobal =
                LayoutInflater.from(context)
                        .inflate(R.layout.layout_player_float_menu, null);
        this.floatViewController = floatViewGlobal.findViewById(R.id.control_container);
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the container reports its natural size
        // before any layout pass.
        this.floatViewController.measure(0, 0);
        this.floatViewControlWidth = floatViewController.getMeasuredWidth();
        this.floatViewControlHeight = floatViewController.getMeasuredHeight();
        // Starting in MOVE means the first tap expands rather than closes.
        controlMode = ControlMode.MOVE;
        addView(floatViewGlobal);
        init(floatViewGlobal);

    }

    /**
     * Notifies onCloseAction first, then sets the HIDE state.
     */
    private void closeControllerAndFunction() {
        if (callBack != null) {
            callBack.onCloseAction();
        }
        hideController();
    }

    @SuppressLint({"SetTextI18n", "WrongViewCast"})
    private void init(View view) {
        imageViewOption = view.findViewById(R.id.imageView_close);
        // Tap toggle; it runs through performClick from the touch listener below, because that
        // listener consumes every event.
        ClickUtil.setOnFilterFastClickListener(imageViewOption, view1 -> {
            if (controlMode == ControlMode.EXPANDED || controlMode == ControlMode.IDLE) {
                closeControllerAndFunction();
            } else {
                showControllerAndFunction(true);
            }
        });

        // Returning true for every action means the view never sees the gestures itself, so tap
        // handling is done by hand in ACTION_UP.
        imageViewOption.setOnTouchListener((view1, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams paramsAction_down =
                            (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                    savedLeftMargin = paramsAction_down.leftMargin;
                    savedTopMargin = paramsAction_down.topMargin;

                    mRawX = event.getRawX() - savedLeftMargin;
                    mRawY = event.getRawY() - savedTopMargin;
                    Clog.d("menu", "按下rawX:" + event.getRawX());
                    Clog.d("menu", "按下rawY:" + event.getRawY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Both arguments have the saved margin subtracted, so this compares raw
                    // displacement from the down point. Example: down at raw 130 with margin 100
                    // gives mRawX 30; raw 145 gives a difference of 15 and no move; raw 160 gives
                    // 30 and moves the view to x 130.
                    if ((controlMode == ControlMode.IDLE
                            || controlMode == ControlMode.MOVE) &&
                            isNeedUpdateViewPosition(mRawX, event.getRawX() - savedLeftMargin,
                                                     mRawY, event.getRawY() - savedTopMargin)) {
                        Clog.d("menu", "11移动rawX:" + event.getRawX());
                        Clog.d("menu", "11移动rawY:" + event.getRawY());
                        moveViewWithFinger(floatView, event.getRawX() - mRawX,
                                           event.getRawY() - mRawY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 20 pixels of the down point on both axes counts as a tap.
                    if (!isNeedUpdateViewPosition(mRawX, event.getRawX() - savedLeftMargin,
                                                  mRawY, event.getRawY() - savedTopMargin)) {
                        imageViewOption.performClick();
                    } else {
                        if (controlMode == ControlMode.MOVE) {
                            controlMode = ControlMode.IDLE;
                        }
                        //松开
                        RelativeLayout.LayoutParams paramsAction_up =
                                (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                        // Gap between the view's bottom edge and the screen bottom.
                        int console_move_up = screenHeight - floatViewControlHeight
                                - paramsAction_up.topMargin;
                        // Gap between the view's right edge and the screen's right edge.
                        int console_move_down = screenWidth - floatViewControlWidth
                                - paramsAction_up.leftMargin;
                        // Left half of the screen: snap to whichever of the left, top or bottom
                        // edge is nearest. Codes are 1 top, 2 bottom, 3 left, 4 right.
                        if (paramsAction_up.leftMargin <= screenWidth / 2) {
                            // Nearer the top than the bottom: compare the left gap with the top
                            // gap and zero the smaller one.
                            if (paramsAction_up.topMargin <= console_move_up) {
                                if (paramsAction_up.leftMargin <= paramsAction_up.topMargin) {
                                    paramsAction_up.leftMargin = 0;
                                    this.alignWindow = 3;
                                    Clog.d("menu", "alignwindow0");
                                } else {
                                    Clog.d("menu", "alignwindow1");
                                    this.alignWindow = 1;
                                    paramsAction_up.topMargin = 0;
                                }

                            } else {
                                // Nearer the bottom: snap left if that gap is smaller, otherwise
                                // dock at the bottom 86dp above the screen edge.
                                if (paramsAction_up.leftMargin <= console_move_up) {
                                    paramsAction_up.leftMargin = 0;
                                    this.alignWindow = 3;
                                    // A left snap close to the bottom is lifted so the button
                                    // keeps the same 86dp clearance as a bottom dock.
                                    if (console_move_up <= ScreenUtils.dp2px(getContext(), 86f)) {
                                        paramsAction_up.topMargin =
                                                screenHeight - floatViewControlHeight
                                                        - ScreenUtils.dp2px(getContext(), 86f);
                                    }
                                    Clog.d("menu", "alignwindow2");
                                    Clog.d("menu",
                                           "leftMargin:" + paramsAction_up.leftMargin);
                                } else {
                                    paramsAction_up.topMargin =
                                            screenHeight - floatViewControlHeight
                                                    - ScreenUtils.dp2px(getContext(), 86f);
                                    this.alignWindow = 2;
                                    Clog.d("menu", "alignwindow3");
                                    Clog.d("menu", "topMargin:" + paramsAction_up.topMargin);
                                }
                            }
                        } else {
                            // Right half. Example with a 1080x1920 screen and a 150x150 button
                            // released at left 700, top 200: the bottom gap is 1570, so the top
                            // branch is taken; the right gap is 230, which is more than 200, so
                            // the button snaps to the top.
                            if (paramsAction_up.topMargin <= console_move_up) {
                                if (console_move_down <= paramsAction_up.topMargin) {
                                    paramsAction_up.leftMargin =
                                            screenWidth - floatViewControlWidth;
                                    this.alignWindow = 4;
                                    Clog.d("menu", "alignwindow4");
                                    Clog.d("menu",
                                           "1leftMargin:" + paramsAction_up.leftMargin);
                                } else {
                                    Clog.d("menu", "alignwindow5");
                                    this.alignWindow = 1;
                                    paramsAction_up.topMargin = 0;
                                    Clog.d("menu", "2topMargin:" + paramsAction_up.topMargin);
                                }
                            } else {
                                // Lower right: a right snap also lifts the button to 86dp above
                                // the bottom; otherwise it docks at the bottom.
                                if (console_move_down <= console_move_up) {
                                    paramsAction_up.leftMargin =
                                            screenWidth - floatViewControlWidth;
                                    paramsAction_up.topMargin =
                                            screenHeight - floatViewControlHeight
                                                    - ScreenUtils.dp2px(getContext(), 86f);
                                    this.alignWindow = 4;
                                    Clog.d("menu", "alignwindow6");
                                    Clog.d("menu",
                                           "3leftMargin:" + paramsAction_up.leftMargin);
                                    Clog.d("menu", "3screenWidth:" + screenWidth);
                                    Clog.d("menu", "3floatView_control_width:" +
                                            floatViewControlWidth);

                                } else {
                                    Clog.d("menu", "alignwindow7");

                                    paramsAction_up.topMargin =
                                            screenHeight - floatViewControlHeight
                                                    - ScreenUtils.dp2px(getContext(), 86f);
                                    this.alignWindow = 2;
                                    Clog.d("menu", "4topMargin:" + paramsAction_up.topMargin);
                                }
                            }
                        }
                        Clog.d("menu", "11移动rawX:" + event.getRawX());
                        Clog.d("menu", "11移动rawY:" + event.getRawY());

                        // Overrides the IDLE set above, so after a drag the next tap expands.
                        controlMode = ControlMode.MOVE;
                        floatView.setLayoutParams(paramsAction_up);
                        // callBack runs before moveComplete, and the idle counter is reset only
                        // when a callback is present.
                        if (callBack != null) {
                            callBack.callBack();
                            callBack.moveComplete();
                            untouchedTime = 0;
                        }
                    }
                    break;
            }
            return true;
        });

    }

    /**
     * Strictly greater than MOVE_DISTANCE_MIN on either axis; exactly 20 pixels still counts as a
     * tap.
     */
    private boolean isNeedUpdateViewPosition(float lastRawX, float rawX, float lastRawY,
                                             float rawY) {
        return Math.abs(rawX - lastRawX) > MOVE_DISTANCE_MIN
                || Math.abs(rawY - lastRawY) > MOVE_DISTANCE_MIN;
    }

    /**
     * Out-of-range positions are dropped rather than clamped, so the view stays at its last valid
     * spot while the finger is past an edge. In range, a position within 10 pixels of an edge
     * snaps to it. Example: width 1080 and button 150 give x 7 becoming 0 and x 925 becoming 930.
     */
    private void moveViewWithFinger(View view, float x, float y) {
        if (controlMode == ControlMode.EXPANDED) {
            return;
        }
        if (x < 0) {
            return;
        }
        if (x > screenWidth - floatViewControlWidth) {
            return;
        }
        if (y < 0) {
            return;
        }
        if (y > screenHeight - floatViewControlHeight) {
            return;
        }
        if (x < 10) {
            x = 0;
        }
        if (x > screenWidth - floatViewControlWidth - HOLD_TIME) {
            x = screenWidth - floatViewControlWidth;
        }
        if (y < 10) {
            y = 0;
        }
        if (y > screenHeight - floatViewControlHeight - HOLD_TIME) {
            y = screenHeight - floatViewControlHeight;
        }

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        controlMode = ControlMode.MOVE;
        view.setLayoutParams(params);
    }


    /**
     * The caller decides the tick rate; only setNetworkSpeed reads the count, treating 5 or more
     * as idle.
     */
    public void countUntouched() {
        this.untouchedTime++;
    }

    /**
     * Returns the edge code from the last snap: 1 top, 2 bottom, 3 left, 4 right. It starts at 3.
     */
    public int getAlignWindow() {
        return this.alignWindow;
    }

    public int getFloatViewControlHeight() {
        return this.floatViewControlHeight;
    }

    public int getFloatViewControlWidth() {
        return this.floatViewControlWidth;
    }

    /**
     * Changes only the state; it does not touch the view's visibility.
     */
    public void hideController() {
        controlMode = ControlMode.HIDE;
    }

    /**
     * mLastGetIsWifiTime starts at 0, so the first call always queries NetworkUtil; later calls
     * within 3000 ms return the cached result.
     */
    public boolean isWifi() {
        long now = System.currentTimeMillis();
        if (now - mLastGetIsWifiTime < WIFI_STATUS_INTERVAL) {
            return mLastIsWifi;
        }
        mLastGetIsWifiTime = now;
        mLastIsWifi = NetworkUtil.isWifi(getContext());
        return mLastIsWifi;
    }

    public void setAlignWindow(int alignWindow) {
        this.alignWindow = alignWindow;
    }

    public void setFloatViewOrientation(float orientation) {
        imageViewOption.setRotation(orientation);
    }

    /**
     * Hides unless a drag is in progress or has just snapped into the MOVE state.
     */
    public void setImageOff() {
        if (controlMode != ControlMode.MOVE) {
            hideController();
        }
    }

    /**
     * Speeds up to 60 pick the better icons, up to 150 the weak icons, and anything higher the bad
     * icons, with Wi-Fi or signal versions chosen by isWifi. Example: speed 100, not on Wi-Fi,
     * idle count 6 gives hover_signal_weak_transparent.
     */
    public void setNetworkSpeed(int speed) {
        if (imageViewOption == null) {
            return;
        }
        boolean isWiFi = isWifi();
        int icon;
        if (speed <= 60) {
            if (isWiFi) {
                icon = untouchedTime >= 5 ? R.mipmap.hover_wf_better_transparent :
                        R.mipmap.hover_wf_better;
            } else {
                icon = untouchedTime >= 5 ? R.mipmap.hover_signal_better_transparent :
                        R.mipmap.hover_signal_better;
            }
        } else if (speed <= 150) {
            if (isWiFi) {
                icon = untouchedTime >= 5 ? R.mipmap.hover_wf_weak_transparent :
                        R.mipmap.hover_wf_weak;
            } else {
                icon = untouchedTime >= 5 ? R.mipmap.hover_signal_weak_transparent :
                        R.mipmap.hover_signal_weak;
            }
        } else {
            if (isWiFi) {
                icon = untouchedTime >= 5 ?
                        R.mipmap.hover_wf_bad_transparent : R.mipmap.hover_wf_bad;
            } else {
                icon = untouchedTime >= 5 ?
                        R.mipmap.hover_signal_bad_transparent : R.mipmap.hover_signal_bad;
            }
        }
        imageViewOption.setImageResource(icon);
    }

    /**
     * Affects only later drags and snaps; the button size is not measured again.
     */
    public void setScreenHeight(int h) {
        this.screenHeight = h;
    }

    public void setScreenWidth(int w) {
        this.screenWidth = w;
    }

    public void setViewImage(int resid) {
        imageViewOption.setImageResource(resid);
    }

    /**
     * Sets EXPANDED before notifying; only a tap-triggered show resets the idle counter, and only
     * when a callback is set.
     */
    public void showControllerAndFunction(boolean isFromClick) {
        controlMode = ControlMode.EXPANDED;
        if (callBack != null) {
            callBack.onShowAction(isFromClick);
            if (isFromClick) {
                untouchedTime = 0;
            }
            callBack.callBack();
        }
    }

    /**
     * May be null; every call site checks it before use.
     */
    private TimeCallBack callBack;

    /**
     * callBack fires after both a finished drag and a show; moveComplete fires only after a drag,
     * and onCloseAction only on a tap that closes.
     */
    public interface TimeCallBack {
        void callBack();

        void moveComplete();

        void onCloseAction();

        void onShowAction(boolean isFromClick);
    }

    public void setTimerCallBack(TimeCallBack call) {
        this.callBack = call;
    }

}

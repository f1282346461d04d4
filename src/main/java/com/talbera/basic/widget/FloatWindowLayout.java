/*
 * Hosts a floating video window and its operator layer: close, back, sound, lock, rotate and size
 * buttons, plus an overlay shown when playback fails. The size level is stored under the MMKV key
 * "float_win_scale" and the rotate flag is kept in a field; both take effect through
 * requestLayout. onMeasure turns them into this view's size, and onLayout then copies that size
 * onto the EasyFloat window tagged "play_float_tag" through WindowManager. The operator layer
 * fades in and out with short alpha animations, and the isClick flag makes the buttons work only
 * while the layer is fully shown. FloatLayerTimer's onFinish callback hides the layer again.
 */
package com.talbera.basic.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbera.basic.R;
import com.talbera.basic.helper.FloatLayerTimer;
import com.talbera.bizlibrary.utils.ClickUtil;
import com.talbera.bizlibrary.utils.ScreenUtils;
import com.talbera.libutil.log.Clog;
import com.talbera.libutil.store.MMKVUtil;
import com.lzf.easyfloat.EasyFloat;

public class FloatWindowLayout extends FrameLayout implements View.OnClickListener,
        FloatLayerTimer.onFloatLayerTimerListener {

    private static final long GET_APP_SCREEN_INTERVAL_TIME = 500;  // 隔多长时间重新计算一次app屏幕的状态
    private static final int STATUS_PLAY_FAIL_RECONNECTION = 804001;    // 播放失败后需要重连

    /**
     * Callbacks to the owner of the window; they are delivered only when a listener has been set,
     * and every call site checks for null.
     */
    public interface OnFloatWinListener {

        void onFloatWinBack();

        void onFloatWinClose();

        void onFloatSound(boolean isSilent);

        void onDirect(boolean isHorizontal);

        void onRestartConnect();     // 通知外边重新连接
    }

    private String mTag = "FLOAT—WIN—LOG";
    private OnFloatWinListener listener;
    private ImageView mCloseFloatBtn;
    private ImageView mCloseFloatImv;
    private ImageView mBackImv;
    private ImageView mSoundImv;
    private ImageView mLockImv;
    private ImageView mScreenRorateImv;
    private ImageView mScaleImv;

    private ViewGroup mFloatOperatorLayout;
    private ViewGroup mPadLayout;
    private ViewGroup mPadView;
    private AutoFloatOperatorLayout mAutoOperatorLayout;
    private AutoFloatOperatorLayout mAutoOperatorVerLayout;
    private View mLayerBgLayout;
    private ImageView mBackVerImv;
    private ImageView mScaleVerImv;
    private ImageView mScreenRorateVerImv;

    private boolean mIsSoundSilent = true;  // 全局维护声音状态
    private boolean mIsShowLayer = false;   // 默认不显示操作悬浮层
    private boolean mIsDirectHorizontal = false;    // 机器显示是否横竖屏
    private boolean mIsLock = false;    // 默认没锁定
    /**
     * Becomes true only when the show animation ends, and false when either animation starts or
     * the hide animation ends; while it is false, most button taps toggle the layer instead of
     * acting.
     */
    private boolean isClick = true;     // 控制是否点击的
    private FloatLayerTimer countDownTimer;
    private long lastTounchTime;        // 上一次触摸的时间

    private ViewGroup mPlayFaillayout;
    private ViewGroup mBotomOpeLayout;
    private TextView mPlayFailOpeTv;
    private boolean mIsPlayFail = false;
    private int playFailStatus = 0;

    public FloatWindowLayout(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built with 3000 and 1000 and this view as listener; onFinish hides the layer and onTick
        // only logs, and resetTimer restarts it.
        countDownTimer = new FloatLayerTimer(3000, 1000, this);
    }

    /**
     * Scales the screen width, or the screen height once refreshAppScreenStatus has found the app
     * in landscape; for example a portrait screen 1080 px wide with scale 0.75 gives 810.
     */
    private int getFloatWindowHeight(double scale) {
        int result = (int) (ScreenUtils.getScreenWidth(getContext()) * scale);
        if (isAppScreenHorizontal) {
            result = (int) (ScreenUtils.getScreenHeight(getContext()) * scale);
        }
        return result;
    }

    /**
     * Size level shared by onMeasure, the scale button and setScaleImg; it is 2 until a level is
     * first stored.
     */
    private int getScaleLevel() {
        return MMKVUtil.decodeInt("float_win_scale", 2);
    }

    private void hide() {
        if (outAnimator != null) {
            outAnimator = null;
        }
        // The starting alpha is read from the view and clamped to 0..1, and an alpha of exactly 0
        // means the layer is already hidden, so no animation starts.
        float alpha = mFloatOperatorLayout.getAlpha();
        Clog.d(mTag, "获取到的透明度：" + alpha);
        if (alpha == 0) {
            return;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha >= 1) {
            alpha = 1;
        }
        outAnimator = new AlphaAnimation(alpha, 0);
        outAnimator.setInterpolator(new AnticipateInterpolator());
        outAnimator.setDuration(100);
        // Fill-after keeps the layer transparent once the animation stops, and onAnimationEnd then
        // also sets it GONE.
        outAnimator.setFillAfter(true);
        outAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layer counts as hidden as soon as fading starts, so a toggle during the 100
                // ms fade shows it again instead of hiding it twice.
                isClick = false;
                mIsShowLayer = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isClick = false;
                mFloatOperatorLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Clog.d(mTag, "开始隐藏：" + alpha);
        mFloatOperatorLayout.startAnimation(outAnimator);

    }

    private void layerStatusAnimation(boolean show) {
        if (show) {
            // 显示
            Clog.d(mTag, "显示");
            show();
        } else {
            // 隐藏
            Clog.d(mTag, "隐藏");
            hide();
        }
    }

    // 锁定状态
    private void lockStatus(boolean isLock) {
        // Locking hides every action button in both the horizontal and vertical bars, but not the
        // lock button (so the user can unlock) and not close_imv; the background drawable changes
        // to match the state.
        if (isLock) {
            mCloseFloatBtn.setVisibility(GONE);
            mBackImv.setVisibility(GONE);
            mSoundImv.setVisibility(GONE);
            mScreenRorateImv.setVisibility(GONE);
            mScaleImv.setVisibility(GONE);
            // 竖屏
            mBackVerImv.setVisibility(GONE);
            mScaleVerImv.setVisibility(GONE);
            mScreenRorateVerImv.setVisibility(GONE);

            mLockImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_locked));
            mLayerBgLayout.setBackground(getResources().getDrawable(R.drawable.bg_float_win_layer_alpha_2));
        } else {
            mCloseFloatBtn.setVisibility(VISIBLE);
            mBackImv.setVisibility(VISIBLE);
            mSoundImv.setVisibility(VISIBLE);
            mScreenRorateImv.setVisibility(VISIBLE);
            mScaleImv.setVisibility(VISIBLE);
            // 竖屏
            mBackVerImv.setVisibility(VISIBLE);
            mScaleVerImv.setVisibility(VISIBLE);
            mScreenRorateVerImv.setVisibility(VISIBLE);
            mLockImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_unlock));
            mLayerBgLayout.setBackground(getResources().getDrawable(R.drawable.bg_float_win_layer_alpha_4));
        }
    }

    private long lastGetScreenStatusTime;
    private boolean isAppScreenHorizontal = false;   // 获取到的app的屏幕状态

    /**
     * 刷新app当前的屏幕状态，是横屏还是竖屏
     */
    private void refreshAppScreenStatus() {
        long currentTime = System.currentTimeMillis();
        // Throttled to one refresh per 500 ms for each instance, unless the orientation has
        // changed. A difference of 0 or below still recomputes, so a clock that moved
        // backwards cannot freeze the cached state.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape == isAppScreenHorizontal && currentTime - lastGetScreenStatusTime < GET_APP_SCREEN_INTERVAL_TIME && currentTime - lastGetScreenStatusTime > 0) {
            return;
        }
        lastGetScreenStatusTime = currentTime;
        // Cleared before the check so that any orientation other than landscape, including
        // undefined, counts as portrait.
        isAppScreenHorizontal = false;
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isAppScreenHorizontal = true;
        }
    }

    /**
     * 根据悬浮窗大小等级调整底部操作栏的边距
     *
     * @param size 悬浮窗大小等级
     */
    private void resetBottomIcon(int size) {
        // Chooses side and bottom margins in dp by size level: 3 gives 10 and 8, 2 gives 6 and 4,
        // 1 gives 2 and 2, and any other level keeps 8 and 6.
        int target = ScreenUtils.dp2px(getContext(), 8);
        int bottomMargin = ScreenUtils.dp2px(getContext(), 6);
        if (size == 3) {
            target = ScreenUtils.dp2px(getContext(), 10);
            bottomMargin = ScreenUtils.dp2px(getContext(), 8);
        } else if (size == 2) {
            target = ScreenUtils.dp2px(getContext(), 6);
            bottomMargin = ScreenUtils.dp2px(getContext(), 4);
        } else if (size == 1) {
            target = ScreenUtils.dp2px(getContext(), 2);
            bottomMargin = ScreenUtils.dp2px(getContext(), 2);
        }
        Clog.d(mTag, "设置的margin:" + target);
        // The bottom bar's layout params must be FrameLayout params, or this cast throws.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mBotomOpeLayout.getLayoutParams();
        layoutParams.leftMargin = target;
        layoutParams.rightMargin = target;
        layoutParams.bottomMargin = bottomMargin;
        mBotomOpeLayout.setLayoutParams(layoutParams);
    }

    /**
     * 重新设置悬浮窗尺寸
     */
    private void resetFloatWin() {
        int width = getWidth();
        int height = getHeight();
        Clog.d(mTag, "宽高：" + width + "    " + height);
        // Copies this view's current size onto the floating window; if no floating window is
        // registered under the tag, nothing is stored or resized.
        View parentView = EasyFloat.getAppFloatView("play_float_tag");
        if (parentView == null) {
            return;
        }
        // Records in MMKV that the floating window has been sized at least once.
        MMKVUtil.encode("float_win_set", Boolean.TRUE);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) parentView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(parentView, lp);
        Clog.d(mTag, "设置了aaaa");
    }

    /**
     * 播放失败的布局
     */
    private void resetSpaceFail(int size, boolean isHorizontal) {
        // Sizes the spacer in the failure overlay as a fraction of the base dimension from
        // getFloatWindowHeight; for example horizontal level 2 on a 1080 px wide portrait screen
        // gives 1080 * 0.142 = 153 px.
        View view = mPlayFaillayout.findViewById(R.id.view_spac);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Any level other than 1, 2 or 3 keeps this 8 dp height.
        int height = ScreenUtils.dp2px(getContext(), 8);
        if (isHorizontal) {
            if (size == 3) {
                height = getFloatWindowHeight(0.222);
            } else if (size == 2) {
                height = getFloatWindowHeight(0.142);
            } else if (size == 1) {
                height = getFloatWindowHeight(0.0744);
            }
        } else {
            if (size == 3) {
                height = getFloatWindowHeight(0.342);
            } else if (size == 2) {
                height = getFloatWindowHeight(0.256);
            } else if (size == 1) {
                height = getFloatWindowHeight(0.127);
            }
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    private void scaleXY(int scale) {
        // Stores the level before requesting layout, because onMeasure reads the level back from
        // MMKV.
        MMKVUtil.encode("float_win_scale", scale);
        requestLayout();
    }

    private void setIsDirectVertical(boolean direct) {
        // A true value gives a landscape-shaped window; onMeasure swaps width and height on the
        // next pass.
        mIsDirectHorizontal = direct;
        requestLayout();
    }

    // 根据大小布局，设置按钮样式
    private void setScaleImg(int scale) {
        // Sets the same icon on the horizontal and vertical scale buttons for levels 1 to 3.
        if (scale == 3) {
            mScaleImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_3));
            mScaleVerImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_3));
        } else if (scale == 2) {
            mScaleImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_2));
            mScaleVerImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_2));
        } else if (scale == 1) {
            mScaleImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_1));
            mScaleVerImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_1));
        } else {
            mScaleImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_2));
            mScaleVerImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_size_3));
        }
    }

    private Animation inAnimator;
    private Animation outAnimator;

    private void show() {
        if (inAnimator != null) {
            inAnimator = null;
        }
        // Starting from the clamped current alpha lets a show that interrupts a hide continue from
        // the layer's present opacity.
        float alpha = mFloatOperatorLayout.getAlpha();
        Clog.d(mTag, "显示 获取到的透明度：" + alpha);
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha >= 1) {
            alpha = 1;
        }
        inAnimator = new AlphaAnimation(alpha, 1f);
        inAnimator.setInterpolator(new AnticipateInterpolator());
        inAnimator.setFillAfter(true);
        inAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layer is made visible at the start so that it fades in from GONE, but
                // buttons stay inert until the fade ends.
                isClick = false;    // 设置不能执行点击事件
                mIsShowLayer = true;
                mFloatOperatorLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isClick = true;     // 设置可以执行点击事件
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        inAnimator.setDuration(100);
        Clog.d(mTag, "开始显示：" + alpha);
        mFloatOperatorLayout.startAnimation(inAnimator);
    }

    /**
     * 切换显示隐藏状态
     */
    private void toggle() {
        // The layer cannot be toggled while the play-failure overlay is showing; mIsPlayFail is
        // cleared only by the failure button.
        if (mIsPlayFail) {
            return;
        }
        if (!mIsShowLayer) {
            layerStatusAnimation(true);
        } else {
            // Cleared here as well as in hide's start callback, so the flag is already false
            // before the animation begins.
            mIsShowLayer = false;
            layerStatusAnimation(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action button and this view itself route their clicks here through ClickUtil's
        // fast-click filter, which is set up in onFinishInflate.
        int id = v.getId();
        Clog.d(mTag, "云手机size:" + mPadLayout.getWidth() + "    " + mPadLayout.getHeight() + "    " + mPadView.getWidth() + "   " + mPadView.getHeight());
        if (id == R.id.close_btn) {
            // While the layer is hidden or still fading, a tap on a button only toggles the layer;
            // the same guard appears on each operator button below.
            if (!isClick) {
                toggle();
                return;
            }
            if (listener != null) {
                listener.onFloatWinClose();
            }
        } else if (id == R.id.layout_back || id == R.id.layout_back_ver) {
            if (!isClick) {
                toggle();
                return;
            }
            if (listener != null) {
                listener.onFloatWinBack();
            }
        } else if (id == R.id.sound_imv) {
            if (!isClick) {
                toggle();
                return;
            }
            mIsSoundSilent = !mIsSoundSilent;
            soundStatus();
        } else if (id == R.id.lock_imv) {
            if (!isClick) {
                toggle();
                return;
            }
            mIsLock = !mIsLock;
            lockStatus(mIsLock);
        } else if (id == R.id.rlContent) {
            // A tap on the content area always toggles the layer, whatever isClick is.
            float alpha = mFloatOperatorLayout.getAlpha();
            Clog.d(mTag, "操作栏隐藏或显示：" + mIsShowLayer + "   alph:" + alpha);
            toggle();
        } else if (id == R.id.rorate_screen_imv || id == R.id.rorate_screen_imv_ver) {
            if (!isClick) {
                toggle();
                return;
            }
            mIsDirectHorizontal = !mIsDirectHorizontal;
            setIsDirectVertical(mIsDirectHorizontal);
        } else if (id == R.id.scale_btn || id == R.id.scale_btn_ver) {
            if (!isClick) {
                toggle();
                return;
            }
            // Cycles the level 3 to 2 to 1 and back to 3; a stored value outside 1 to 3 is passed
            // on unchanged.
            int level = getScaleLevel();
            if (level == 3) {
                level = 2;
            } else if (level == 2) {
                level = 1;
            } else if (level == 1) {
                level = 3;
            }
            setScaleImg(level);
            scaleXY(level);
        } else if (id == R.id.tv_play_fail_ope) {
            // The button either asks the owner to reconnect or returns to the app, depending on
            // the status saved by playFail; mIsPlayFail is cleared only when a listener exists.
            if (listener != null) {
                if (playFailStatus == STATUS_PLAY_FAIL_RECONNECTION) {
                    listener.onRestartConnect();
                } else {
                    listener.onFloatWinBack();
                }
                mIsPlayFail = false;
            }
            // The overlay is hidden even when no listener is set.
            mPlayFaillayout.setVisibility(GONE);
        } else if (id == R.id.close_imv) {
            if (listener != null) {
                listener.onFloatWinClose();
            }
        }
    }

    @Override
    public void onFinish() {
        // The elapsed-time check only logs; the layer is hidden whenever it is shown at the time
        // the countdown finishes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTounchTime > 3000) {
            Clog.d(mTag, "倒计时结束，隐藏:");
        }
        if (mIsShowLayer) {
            hide();
        }
        Clog.d(mTag, "倒计时结束");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCloseFloatBtn = findViewById(R.id.close_btn);
        ClickUtil.setOnFilterFastClickListener(mCloseFloatBtn, this);
        mCloseFloatImv = findViewById(R.id.close_imv);
        ClickUtil.setOnFilterFastClickListener(mCloseFloatImv, this);

        mBackImv = findViewById(R.id.layout_back);
        ClickUtil.setOnFilterFastClickListener(mBackImv, this);
        mSoundImv = findViewById(R.id.sound_imv);
        ClickUtil.setOnFilterFastClickListener(mSoundImv, this);
        mFloatOperatorLayout = findViewById(R.id.layout_float_operator);
        mLockImv = findViewById(R.id.lock_imv);
        ClickUtil.setOnFilterFastClickListener(mLockImv, this);
        // Registers this whole view as a click target, so taps that no child consumes reach
        // onClick.
        ClickUtil.setOnFilterFastClickListener(this, this);
        mPadLayout = findViewById(R.id.layout_pad);
        mPadView = findViewById(R.id.playview);
        mScreenRorateImv = findViewById(R.id.rorate_screen_imv);
        ClickUtil.setOnFilterFastClickListener(mScreenRorateImv, this);
        mScaleImv = findViewById(R.id.scale_btn);
        ClickUtil.setOnFilterFastClickListener(mScaleImv, this);
        mAutoOperatorLayout = findViewById(R.id.layout_operator);
        mLayerBgLayout = findViewById(R.id.bg_layer_operator);
        // 竖屏
        mAutoOperatorVerLayout = findViewById(R.id.layout_operator_vertical);
        mBackVerImv = findViewById(R.id.layout_back_ver);
        ClickUtil.setOnFilterFastClickListener(mBackVerImv, this);
        mScaleVerImv = findViewById(R.id.scale_btn_ver);
        ClickUtil.setOnFilterFastClickListener(mScaleVerImv, this);
        mScreenRorateVerImv = findViewById(R.id.rorate_screen_imv_ver);
        ClickUtil.setOnFilterFastClickListener(mScreenRorateVerImv, this);

        // 播放失败
        mPlayFaillayout = findViewById(R.id.float_tip_layout);
        mBotomOpeLayout = findViewById(R.id.bottom_operator_layout);
        mPlayFailOpeTv = findViewById(R.id.tv_play_fail_ope);
        ClickUtil.setOnFilterFastClickListener(mPlayFailOpeTv, this);

        // Shows the stored size level on the scale icons before the first measure pass.
        setScaleImg(getScaleLevel());
    }

    private boolean isFirst = true;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Clog.d(mTag, "调用onLayout");
        // On the first layout pass the operator layer is faded out, so the window opens without
        // the layer.
        if (isFirst) {
            layerStatusAnimation(false);
        }
        // 刷新尺寸
        resetFloatWin();
        soundStatus();
        isFirst = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Level 1 uses half the base dimension, level 2 uses three quarters, and level 3 or any
        // other value uses all of it.
        int scale = MMKVUtil.decodeInt("float_win_scale", 2);
        double radio = 1;
        if (scale == 1) {
            radio = 0.5;
        } else if (scale == 2) {
            radio = 0.75;
        }
        // 调整位置
        resetBottomIcon(scale);
        // 横竖屏
        refreshAppScreenStatus();
        int width = getFloatWindowHeight(radio);
        Clog.d(mTag, "横竖屏：" + mIsDirectHorizontal);
        // The short side is 0.58 of the long side; with base 810 a horizontal window measures 810
        // x 469 and a vertical one 469 x 810.
        if (mIsDirectHorizontal) {
            setMeasuredDimension(width, (int) (width * 0.58));
        } else {
            setMeasuredDimension((int) (width * 0.58), width);
        }
        // Only the operator bar that matches the window's direction stays visible and receives the
        // level.
        if (mIsDirectHorizontal) {
            mAutoOperatorLayout.setVisibility(View.VISIBLE);
            mAutoOperatorLayout.setAutoLevel(scale, mIsDirectHorizontal);
            mAutoOperatorVerLayout.setVisibility(View.GONE);
        } else {
            mAutoOperatorVerLayout.setVisibility(View.VISIBLE);
            mAutoOperatorVerLayout.setAutoLevel(scale, mIsDirectHorizontal);
            mAutoOperatorLayout.setVisibility(View.GONE);
        }
        // 设置播放失败页面
        resetSpaceFail(scale, mIsDirectHorizontal);

        // The owner is told the direction on every measure pass, not only when the direction
        // changes.
        if (listener != null) {
            listener.onDirect(mIsDirectHorizontal);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Clog.d(mTag, "倒计时：" + millisUntilFinished);
    }

    /**
     * 播放失败
     *
     * @param code   错误码
     * @param status 错误码关联云手机状态
     * @param msg    错误展示
     */
    public void playFail(int code, int status, String msg) {
        // Shows the failure overlay with the message text "msg(code)" and a button label chosen by
        // status; the status is kept for the button's click.
        playFailStatus = status;
        if (mPlayFaillayout != null) {
            mPlayFaillayout.setVisibility(VISIBLE);
            TextView textView = mPlayFaillayout.findViewById(R.id.tv_float_status_tip);
            TextView textView2 = mPlayFaillayout.findViewById(R.id.tv_play_fail_ope);
            textView.setText(msg + "(" + code + ")");
            if (status == STATUS_PLAY_FAIL_RECONNECTION) {
                textView2.setText(getResources().getString(R.string.str_reconnection));
            } else {
                textView2.setText(getResources().getString(R.string.str_back_app));
            }
        }
        // Set even when the overlay has not been inflated, and from then on toggle is ignored.
        mIsPlayFail = true;
    }

    public void resetTimer() {
        // Records the touch time and restarts the countdown from its full length, so the layer
        // hides only after touches stop.
        lastTounchTime = System.currentTimeMillis();
        countDownTimer.cancel();
        countDownTimer.start();
        countDownTimer.setListener(this);
    }

    public void setListener(FloatWindowLayout.OnFloatWinListener listener) {
        this.listener = listener;
    }

    public void soundStatus() {
        // Does nothing until the views are inflated and a listener is set; otherwise it reports
        // the silent flag to the owner on every call, including each layout pass, and updates the
        // icon.
        if (listener == null || mSoundImv == null) {
            return;
        }
        listener.onFloatSound(mIsSoundSilent);
        if (mIsSoundSilent) {
            mSoundImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_sound_off));
        } else {
            mSoundImv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_float_sound_on));
        }
    }
}

/*
 * Stand-in for EasyFloat (com.lzf.easyfloat), the floating-window library, which is not served. It shows an app-wide
 * float window (the layout inflated into a window of the application's window manager) and keeps it by tag, with
 * the members the app calls.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, View> APP_FLOATS = new HashMap<>();
    private static final Map<String, OnFloatCallbacks> CALLBACKS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The content view of the app float window shown under this tag, or null when none is showing. */
    public static View getAppFloatView(String tag) {
        return APP_FLOATS.get(tag);
    }

    public static void dismissAppFloat(String tag) {
        View view = APP_FLOATS.remove(tag);
        OnFloatCallbacks callbacks = CALLBACKS.remove(tag);
        if (view == null) return;
        ((WindowManager) view.getContext().getSystemService(Activity.WINDOW_SERVICE)).removeView(view);
        if (callbacks != null) callbacks.dismiss();
    }

    public static final class Builder {
        private final Activity activity;
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private int gravity = Gravity.TOP | Gravity.START;
        private int x;
        private int y;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern pattern) {
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public void show() {
            dismissAppFloat(tag);
            android.content.Context app = activity.getApplicationContext();
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = gravity;
            lp.x = x;
            lp.y = y;
            ((WindowManager) app.getSystemService(Activity.WINDOW_SERVICE)).addView(view, lp);
            APP_FLOATS.put(tag, view);
            if (callbacks != null) CALLBACKS.put(tag, callbacks);
            if (invokeView != null) invokeView.invoke(view);
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }
}

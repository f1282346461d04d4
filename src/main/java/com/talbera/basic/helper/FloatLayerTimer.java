package com.talbera.basic.helper;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer callbacks to an optional listener. With no listener set, the countdown
 * still runs and its callbacks are dropped.
 */
public class FloatLayerTimer extends CountDownTimer {

    onFloatLayerTimerListener listener;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public FloatLayerTimer(long millisInFuture, long countDownInterval, onFloatLayerTimerListener listener) {
        // CountDownTimer posts through a Handler bound to the constructing thread's Looper, so
        // callbacks arrive on that thread.
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long m) {
        if (listener != null) {
            listener.onTick(m);
        }
    }

    public void setListener(onFloatLayerTimerListener listener) {
        this.listener = listener;
    }

    public interface onFloatLayerTimerListener {
        void onTick(long m);

        void onFinish();
    }
}

package com.talbera.basic.utils

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.talbera.bizlibrary.utils.DateUtil

/**
 * Drives a CountDownTimer that swaps a send button for a countdown label while it runs and
 * restores the button at the end. onTick hides and disables sendSmsButton and writes the remaining
 * whole seconds to smsTime, formatted by DateUtil when type is PROBABLY, otherwise with timeName
 * appended, or through tickFormat from the secondary constructor. onFinish sets isFinish, restores
 * the button with the text given to setText, then calls the onCountDownFinish hook.
 */
abstract class TimeCountUtil(
    private val type: String,
    private val timeName: String,
    private val sendSmsButton: TextView?,
    private val smsTime: TextView?, millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    companion object {
        const val PROBABLY = "probably"
        const val SECOND = "second"
    }

    var isFinish = false
        private set

    private var textContent = ""

    /** The view counted down on by the (view, millis, interval, format) form. */
    protected lateinit var mView: TextView
        private set

    private var tickFormat: String? = null

    /**
     * Counts down on [view], showing [format] (a %d takes the seconds left) on each tick. The
     * caller overrides onFinish to put the view back.
     */
    constructor(view: TextView, millisInFuture: Long, countDownInterval: Long, format: String) :
        this(SECOND, "", null, view, millisInFuture, countDownInterval) {
        // The primary constructor has already run with this view as smsTime and no button, so
        // ticks write into this view.
        mView = view
        tickFormat = format
    }

    override fun onFinish() {
        isFinish = true
        if (smsTime != null) {
            smsTime.visibility = View.GONE
        }
        sendSmsButton?.apply {
            visibility = View.VISIBLE
            text = textContent
            isClickable = true
        } ?: let {
            smsTime?.text = textContent
        }

        onCountDownFinish()
    }

    protected open fun onCountDownFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        //防止点击
        sendSmsButton?.apply {
            isClickable = false
            visibility = View.GONE
        }
        smsTime?.apply {
            visibility = View.VISIBLE
        }
        // Integer division truncates, e.g. 59800 ms left shows 59.
        val count = millisUntilFinished / 1000
        val msg: String = if (type == PROBABLY) {
            smsTime?.context?.let {
                DateUtil.getProbablyDate(it, count) ?: count.toString()
            } ?: count.toString()
        } else {
            count.toString()
        }
        // A non-null tickFormat takes precedence over msg and timeName; e.g. format "%ds" with 42
        // gives "42s".
        smsTime?.text = tickFormat?.let { String.format(it, count) } ?: "$msg${timeName}"
    }

    /**
     * 设置倒计时结束后显示的文字
     */
    fun setText(text: String) {
        textContent = text
    }

}

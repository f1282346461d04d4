/*
 * A non-cancellable loading dialog with an endlessly spinning icon and optional hint text. It
 * stays on screen for at least DELAY_TIME ms: show() records startTime, and dismiss() delays
 * super.dismiss() by whatever part of that time is left. setLoadingHint only has an effect if it
 * is called before the view is created.
 */
package com.talbera.bizlibrary.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.talbera.bizlibrary.databinding.BaseDialogLoadingBinding
import com.talbera.libutil.log.Clog

class LoadingDialog : BaseCenterDialog<BaseDialogLoadingBinding>() {
    protected var strLoadingHint = ""
    var startTime: Long = 0
    override val restorable = false

    companion object {
        private const val DELAY_TIME = 600
    }

    private fun setInfiniteRotationAnimation(view: ImageView) {
        // The pivot is 0.5 of the view's own size on both axes, so the icon spins about its
        // center. It makes one linear turn per second and repeats forever.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        view.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        val endTime = System.currentTimeMillis()
        val intervalTime = endTime - startTime
        // For example, if show() ran at 1000 and dismiss() runs at 1250, 250 ms have passed, so
        // super.dismiss() is posted to the main looper 350 ms later. If show() never ran,
        // startTime is 0 and the dialog closes at once.
        if (intervalTime < DELAY_TIME) {
            val delayTime = DELAY_TIME - intervalTime
            Handler(Looper.getMainLooper()).postDelayed({ super.dismiss() }, delayTime)
        } else {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setInfiniteRotationAnimation(ivLoading)
            // An empty hint leaves the text set in the layout.
            if (strLoadingHint.isNotEmpty()) {
                tvLoadHint.text = strLoadingHint
            }
        }
    }

    fun setLoadingHint(str: String) {
        strLoadingHint = str
    }

    override fun show(manager: FragmentManager) {
        super.show(manager)
        startTime = System.currentTimeMillis()
        Clog.d("LoadingDialog","startTime:$startTime")
    }
}

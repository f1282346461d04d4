/*
 * Shows a centered dialog that fetches a captcha image, lets the user type the code and passes
 * that code to a callback. onViewCreated maps the incoming type to a request type, starts the
 * first image load, wires the reload, close and submit clicks, then clears the input and asks for
 * the keyboard after a delay. loadImage fetches and decodes the image on an IO coroutine and
 * switches to the main thread for every view change. The Timer that showSoftInput creates is
 * cancelled again in onDestroyView.
 */
package com.talbera.basic.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogValidCodeBinding
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.image.CompressBitmapUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 验证码弹窗
 */
class ImageVerifyCodeDialog(private var type: String = "", private val okCallback: (String) -> Unit = {}) :
    BaseCenterDialog<DialogValidCodeBinding>() {

    // Holds the pending keyboard request; showSoftInput replaces it and onDestroyView cancels and
    // clears it.
    private var timer: Timer? = null
    override val restorable = false

    /**
     * 协程设置默认dispatcher =IO
     */
    private fun createCoroutineScope(): CoroutineScope {
        // Each call builds a new scope on the IO dispatcher, and nothing in this class cancels it.
        return CoroutineScope(Dispatchers.IO)
    }

    private fun initDialogStyle() {
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Width is 80% of the screen, so a 1080 px wide display gives 864 px; height follows
            // the content.
            window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * 清空验证码输入框
     */
    fun emptyImageCode() {
        binding.etImageCode.setText("")
    }

    fun loadImage() {
        // The spinner shows and both the image and the retry text hide until this attempt ends.
        binding.progress.visibility = View.VISIBLE
        binding.ivVerifyCode.visibility = View.GONE
        binding.tvObtainAgain.visibility = View.GONE
        createCoroutineScope().launch {
            val response = CaptchaDataSource().loadImage(type)
            Clog.d("LoadCaptchaImageUtil", "body")
            try {
                // A null response leaves the image hidden and offers the retry text.
                if (response == null) {
                    withContext(Dispatchers.Main) {
                        binding.tvObtainAgain.visibility = View.VISIBLE
                    }
                } else {
                    Clog.d("LoadCaptchaImageUtil", "bodybody != null")
                    val inputStream = response.byteStream()
                    // Decodes with RGB_565; a null bitmap is treated like a failed fetch and shows
                    // the retry text.
                    val bitmap = CompressBitmapUtil.compressBitmap(inputStream, 0, Bitmap.Config.RGB_565)
                    if (bitmap != null) {
                        Clog.d("LoadCaptchaImageUtil", "bitmap != null")
                        withContext(Dispatchers.Main) {
                            binding.ivVerifyCode.visibility = View.VISIBLE
                            binding.ivVerifyCode.setImageBitmap(bitmap)
                            binding.tvObtainAgain.visibility = View.GONE
                            Clog.d("LoadCaptchaImageUtil", "imageView:" + binding.ivVerifyCode.visibility)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Clog.d("LoadCaptchaImageUtil", "bitmap == null")
                            binding.tvObtainAgain.visibility = View.VISIBLE
                        }
                    }
                    // The stream and response are closed after both the decoded and the
                    // null-bitmap branch; the catch block closes the response if anything inside
                    // the try throws.
                    inputStream.close()
                    response.close()
                }
            } catch (e: Exception) {
                response?.close()
                withContext(Dispatchers.Main) {
                    binding.tvObtainAgain.visibility = View.VISIBLE
                }
            }

            // Runs after every branch of the try, including a caught exception, so the spinner
            // clears once that attempt settles.
            withContext(Dispatchers.Main) {
                binding.progress.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
    }

    override fun onStart() {
        super.onStart()
        initDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvDialogTitle.paint.isFakeBoldText = true

        // Maps ACCOUNT_PASSWORD to SIGN_IN with the login label, SMS_CODE to SMS, and anything
        // else, including the empty default, to MAIL. Later loadImage calls send the mapped value.
        if (type == "ACCOUNT_PASSWORD") {
            type = "SIGN_IN"
            binding.tvSend.setText(R.string.str_login)
        } else if (type == "SMS_CODE") {
            type = "SMS"
            binding.tvSend.setText(R.string.str_get_captcha)
        } else {
            type = "MAIL"
            binding.tvSend.setText(R.string.str_get_captcha)
        }
        //加载图片
        loadImage()

        //点击重新加载
        binding.ivVerifyCode.setOnFilterFastClickListener {
            // Tapping the image itself fetches a new captcha.
            loadImage()
        }
        //获取验证码
        binding.tvObtainAgain.setOnFilterFastClickListener {
            loadImage()
        }
        binding.tvObtainAgainTips.setOnFilterFastClickListener {
            loadImage()
        }

        //关闭
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
        }
        //发送验证码
        binding.tvSend.setOnFilterFastClickListener {
            val code = binding.etImageCode.text.toString()
            // Empty input only shows a toast and keeps the dialog open, so the callback never
            // receives an empty code.
            if (TextUtils.isEmpty(code)) {
                ToastHelper.show(requireActivity().getString(R.string.str_enter_graphic_captcha))
                return@setOnFilterFastClickListener
            }

            // The callback gets the raw typed text before the dialog closes.
            okCallback.invoke(code)
            dismiss()
        }

        //清空验证码输入框
        emptyImageCode()
        //显示软键盘
        showSoftInput()
    }

    fun showSoftInput() {
        // Cancelling the previous timer first leaves at most one pending keyboard request.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val editText = binding.etImageCode ?: return
                // The task runs on the timer thread, so it posts to the view to open the keyboard
                // on the UI thread.
                editText.post { KeyboardUtils.showSoftInput(editText) }
            }
        }, 500)
    }


}

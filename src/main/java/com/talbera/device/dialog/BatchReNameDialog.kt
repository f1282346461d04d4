/*
 * Shows a centered batch-rename dialog with a name field and two steppers, a start count and an
 * end count, and passes the three values to okCallback when OK is pressed. The +/- click handlers
 * only change startSerial or endSerial and write the value back into its EditText. The
 * TextWatchers installed in onViewCreated then clamp, zero-pad and update button states, so typed
 * and clicked changes run through the same logic. startSerial caps the end value at 10^startSerial
 * − 1 and sets its zero-padded width, and the name watcher limits the text to 14 width units. Each
 * watcher may call setText on its own field, which re-enters that watcher before the outer call
 * continues.
 */
package com.talbera.device.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogBatchRenameBinding
import com.talbera.basic.helper.StringHelper
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.libutil.log.Clog
import kotlin.math.pow

/**
 * okCallback defaults to a no-op, so the dialog can be built without a listener. It receives the
 * raw name text, not the trimmed text the watcher measures.
 */
@SuppressLint("SetTextI18n")
class BatchReNameDialog(
    private val okCallback: (content: String, startCount: Int, endCount: String) -> Unit = { _, _, _ -> }
) :
    BaseCenterDialog<DialogBatchRenameBinding>() {

    companion object {
        private const val TAG = "BatchReNameDialog"
    }

    // Kept in 1..4 by the start watcher, default 3. It is the exponent for the largest end value
    // and the digit width the end value is padded to.
    private var startSerial = 3
    // Stored as a string so that leading zeros survive, e.g. "001". It is passed to okCallback
    // exactly as the end watcher last stored it.
    private var endSerial = "001"
    override val restorable = false

    private fun onCancelClick(view: View) {
        dismiss()
    }

    // Sends whatever startSerial and endSerial hold at the moment. OK can only be clicked while
    // updateOkButton has last enabled it.
    private fun onOkClick(binding: DialogBatchRenameBinding, view: View) {
        val content = binding.editContent.text.toString()
        okCallback.invoke(content, startSerial, endSerial)
        dismiss()
    }

    // setText("") fires the name watcher, which finds nothing to trim or count.
    private fun onClearClick(binding: DialogBatchRenameBinding, view: View) {
        binding.editContent.setText("")
    }

    // There is no lower bound here. setText fires the start watcher, which raises values below 1
    // back to 1, so 1 − 1 = 0 is shown as 1.
    private fun onStartSubtractClick(binding: DialogBatchRenameBinding, view: View) {
        startSerial -= 1
        binding.etStartSerialCount.setText("$startSerial")
    }

    // There is no upper bound here. The start watcher triggered by setText caps 5 back to 4.
    private fun onStartAddClick(binding: DialogBatchRenameBinding, view: View) {
        startSerial += 1
        binding.etStartSerialCount.setText("$startSerial")
    }

    private fun onEndSubtractClick(binding: DialogBatchRenameBinding, view: View) {
        // Parses the stored string, so "010" gives 10 and the field receives "9". The end watcher
        // then pads that to "009" when startSerial is 3.
        val endSerialInt = endSerial.toInt()
        var currentSub = endSerialInt - 1
        // Reaching 1 disables subtract at once. The end watcher does the same again when it sees
        // the value 1.
        if (currentSub == 1) {
            binding.ivEndSerialSubtract.isEnabled = false
            binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract_disable)
        }
        endSerial = "$currentSub"
        binding.etEndSerialCount.setText(endSerial)
    }

    private fun onEndAddClick(binding: DialogBatchRenameBinding, view: View) {
        // For example, "009" becomes "10" and the end watcher pads it to "010". Values above the
        // maximum are pulled back by the same watcher.
        endSerial = "${endSerial.toInt() + 1}"
        binding.etEndSerialCount.setText(endSerial)
    }

    // The only place OK's enabled state and background change. The start and end watchers call it
    // with false when their field is empty and with true when both fields have text.
    private fun updateOkButton(enable: Boolean) {
        val binding = this.binding
        if (enable) {
            binding.tvOk.isEnabled = true
            binding.tvOk.setBackgroundResource(R.drawable.bg_theme_btn_enable)
        } else {
            binding.tvOk.isEnabled = false
            binding.tvOk.setBackgroundResource(R.drawable.bg_f1f2f6_20)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Runs on every start: it blocks outside-touch dismissal and sets the width to 80% of
            // the screen. For example, 1080 px gives 864 px, and the height wraps the content.
            window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        run {
            val binding = this.binding
            // The end field starts at "001", value 1. Its initial setText runs before the watcher
            // is attached, so subtract has to be disabled by hand here.
            binding.ivEndSerialSubtract.isEnabled = false
            binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract_disable)
            binding.tvCancel.setOnClickListener(::onCancelClick)
            binding.tvOk.setOnClickListener { onOkClick(binding, it) }
            binding.clearContent.setOnClickListener { onClearClick(binding, it) }
            binding.editContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Trims characters <= ' ' by moving i forward to the first visible character, then
                // j back from the end. All-blank text leaves i = j + 1, which gives an empty slice
                // and a count of 0.
                override fun afterTextChanged(s: Editable?) {
                    var matchStr: CharSequence = s.toString()
                    var i = 0
                    var j = matchStr.length - 1
                    var isStop = false
                    while (i <= j) {
                        val charAt = if (isStop) matchStr[j] else matchStr[i]
                        //空白或控制字符
                        val containControl = charAt <= ' '
                        if (!isStop) {
                            if (!containControl) {
                                isStop = true
                            } else {
                                i++
                            }
                        } else {
                            if (!containControl) {
                                break
                            } else {
                                j--
                            }
                        }
                    }
                    matchStr = matchStr.subSequence(i, j + 1)
                    var count = 0
                    var index = 0
                    while (index < matchStr.length) {
                        //半角非标点字符计1，其余计2
                        val isSymbol = matchStr[index] in ' '..'z' &&
                            !StringHelper.punctuationFormat(matchStr[index].toString())
                        count += if (isSymbol) 1 else 2
                        //大于栏位输入字数
                        if (count > 14) {
                            // i + index maps the cut back into the untrimmed text, so leading
                            // blanks are kept and the overflowing character is dropped. For
                            // example, eight CJK characters reach 16 at index 7, leaving the first
                            // seven (14 units). The re-entered watcher then counts 14 and stops.
                            matchStr = s!!.subSequence(0, i + index).toString()
                            binding.editContent.setText(matchStr)
                            // Places the cursor after the kept text.
                            binding.editContent.setSelection(matchStr.length)
                            break
                        }
                        index++
                    }
                }
            })
            val etStartSerialCount = binding.etStartSerialCount
            // The initial text is set before the watcher is attached, so no clamping or button
            // update runs for it.
            etStartSerialCount.setText("$startSerial")
            etStartSerialCount.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // An empty start field disables OK. Nothing else changes until a digit is
                        // entered.
                        if (s.isEmpty()) {
                            updateOkButton(false)
                        } else {
                            // OK is enabled only if the end field has text too. A non-empty start
                            // value never disables it.
                            if (!binding.etEndSerialCount.text.isNullOrEmpty()) {
                                updateOkButton(true)
                            }
                            // Non-numeric or overflowing text parses as 0 and is then clamped to
                            // 1.
                            val originSerial = try {
                                "${s}".toInt()
                            } catch (e: Exception) {
                                0
                            }
                            when {
                                // setText re-enters this watcher with the clamped text, and that
                                // nested call runs to completion first. The outer call then
                                // continues with startSerial clamped, but originSerial still holds
                                // the typed value.
                                originSerial < 1 -> {
                                    startSerial = 1
                                    binding.etStartSerialCount.setText("$startSerial")
                                }
                                originSerial > 4 -> {
                                    startSerial = 4
                                    binding.etStartSerialCount.setText("$startSerial")
                                }
                                else -> {
                                    startSerial = originSerial
                                }
                            }
                            // At 1 only add is enabled, at 4 only subtract is enabled, and at 2 or
                            // 3 both are enabled.
                            when (startSerial) {
                                1 -> {
                                    binding.ivStartSerialSubtract.isEnabled = false
                                    binding.ivStartSerialAdd.isEnabled = true
                                    binding.ivStartSerialSubtract.setImageResource(R.mipmap.ic_subtract_disable)
                                    binding.ivStartSerialAdd.setImageResource(R.mipmap.ic_add)
                                }
                                4 -> {
                                    binding.ivStartSerialSubtract.isEnabled = true
                                    binding.ivStartSerialAdd.isEnabled = false
                                    binding.ivStartSerialAdd.setImageResource(R.mipmap.ic_add_disable)
                                    binding.ivStartSerialSubtract.setImageResource(R.mipmap.ic_subtract)
                                }
                                else -> {
                                    binding.ivStartSerialSubtract.isEnabled = true
                                    binding.ivStartSerialAdd.isEnabled = true
                                    binding.ivStartSerialAdd.setImageResource(R.mipmap.ic_add)
                                    binding.ivStartSerialSubtract.setImageResource(R.mipmap.ic_subtract)
                                }
                            }
                            try {
                                // For example, startSerial 2 gives 99.0, so an end value of 500 is
                                // cut to "99". That setText runs the end watcher, which stores it.
                                val maxStartSerialCount =
                                    10.0.pow(startSerial.toDouble()).minus(1)
                                val originEndSerialStr = binding.etEndSerialCount.text.toString()
                                if (originEndSerialStr.toInt() > maxStartSerialCount) {
                                    binding.etEndSerialCount.setText("${maxStartSerialCount.toInt()}")
                                } else {
                                    // This local shadows the endSerial field. The loop adds zeros
                                    // for startSerial minus the digit count of originSerial, but
                                    // toInt() below removes them again. The end field therefore
                                    // receives its plain integer, e.g. "001" becomes "1", and the
                                    // end watcher re-pads it to the new width.
                                    var endSerial = ""
                                    for (i0 in 0 until startSerial - "${originSerial}".length) {
                                        endSerial += "0"
                                    }
                                    endSerial += originEndSerialStr

                                    binding.etEndSerialCount.setText("${endSerial.toInt()}")
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            })
            val etEndSerialCount = binding.etEndSerialCount
            etEndSerialCount.setText(endSerial)
            etEndSerialCount.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        val input = "$s"
                        // An empty end field disables OK and stops here, leaving endSerial and the
                        // buttons unchanged.
                        if (input.isEmpty()) {
                            updateOkButton(false)
                            return
                        }
                        if (!binding.etStartSerialCount.text.isNullOrEmpty()) {
                            updateOkButton(true)
                        }
                        val length = input.length
                        Clog.d(
                            TAG,
                            "序号位数：$startSerial"
                        )
                        Clog.d(
                            TAG,
                            "当前文案长度：$length"
                        )
                        // For example, startSerial 3 gives 999. Comparing as BigInteger keeps long
                        // digit strings from overflowing Int.
                        val max = 10.0.pow(startSerial.toDouble()).minus(1).toInt()
                        when {
                            input.toBigInteger() > max.toBigInteger() -> {
                                endSerial = max.toString()
                                // setText re-enters with max, whose length equals startSerial, so
                                // the nested call takes the else branch and stores it.
                                binding.etEndSerialCount.setText(endSerial)
                                binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text?.length
                                    ?: 0)
                            }
                            // An all-zero value such as "000" leaves the text and endSerial
                            // unchanged, so the button states below use the previous endSerial.
                            input.toInt() == 0 -> {
                            }
                            // The value is at most max here, so any extra length can only be
                            // leading zeros. For example, startSerial 3 and "0012" keep the last
                            // three characters, "012".
                            length > startSerial -> {
                                val subLength: Int = length - startSerial
                                endSerial = input.substring(subLength)
                                Clog.d(
                                    TAG,
                                    "删0：$endSerial"
                                )
                                Clog.d(
                                    TAG,
                                    "设置文案：$endSerial"
                                )
                                binding.etEndSerialCount.setText(endSerial)
                                binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text!!.length)
                            }
                            length < startSerial -> {
                                // For example, "5" with startSerial 3 becomes "005". The nested
                                // watcher call sees a matching length and stores it in the else
                                // branch.
                                var makeZeroStr = ""
                                for (i in 0 until startSerial - length) {
                                    makeZeroStr += "0"
                                }
                                makeZeroStr += input
                                Clog.d(
                                    TAG,
                                    "加0：$makeZeroStr"
                                )
                                endSerial = makeZeroStr

                                if (startSerial - length > 0) {
                                    Clog.d(
                                        TAG,
                                        "设置文案：$endSerial"
                                    )
                                    binding.etEndSerialCount.setText(endSerial)
                                    binding.etEndSerialCount.setSelection(binding.etEndSerialCount.text?.length
                                        ?: 0)
                                }
                            }
                            else -> {
                                endSerial = input
                            }

                        }
                        try {
                            // Compares the stored value as an integer: 1 disables subtract, max
                            // disables add, and anything between enables both. If endSerial cannot
                            // be parsed, both stay enabled.
                            when (endSerial.toInt()) {
                                1 -> {
                                    binding.ivEndSerialAdd.isEnabled = true
                                    binding.ivEndSerialSubtract.isEnabled = false
                                    binding.ivEndSerialAdd.setImageResource(R.mipmap.ic_add)
                                    binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract_disable)
                                }
                                max -> {
                                    binding.ivEndSerialAdd.isEnabled = false
                                    binding.ivEndSerialSubtract.isEnabled = true
                                    binding.ivEndSerialAdd.setImageResource(R.mipmap.ic_add_disable)
                                    binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract)
                                }
                                else -> {
                                    binding.ivEndSerialAdd.isEnabled = true
                                    binding.ivEndSerialSubtract.isEnabled = true
                                    binding.ivEndSerialAdd.setImageResource(R.mipmap.ic_add)
                                    binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract)
                                }
                            }
                        } catch (_: Exception) {
                            binding.ivEndSerialAdd.isEnabled = true
                            binding.ivEndSerialSubtract.isEnabled = true
                            binding.ivEndSerialAdd.setImageResource(R.mipmap.ic_add)
                            binding.ivEndSerialSubtract.setImageResource(R.mipmap.ic_subtract)
                        }
                    }
                }
            })
            // The +/- handlers only write the new value. The watchers above clamp it, pad it and
            // set every button state.
            binding.ivStartSerialSubtract.setOnClickListener {
                onStartSubtractClick(binding,
                    it)
            }
            binding.ivStartSerialAdd.setOnClickListener(fun(view) {
                onStartAddClick(binding,
                    view)
            })
            binding.ivEndSerialSubtract.setOnClickListener {
                onEndSubtractClick(binding,
                    it)
            }
            binding.ivEndSerialAdd.setOnClickListener(fun(view) {
                onEndAddClick(binding,
                    view)
            })
        }
    }
}

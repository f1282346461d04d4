/*
 * Bottom sheet for choosing how long a share lasts: either a custom number of days or hours,
 * capped by maxAddTime, or the remaining time. The day and hour toggles, the text watcher and the
 * two mode rows all write the same state: the checkboxes, the text and unitMode. The watcher and
 * the toggle listeners clamp the number to the cap for the chosen unit. Confirm reads that state,
 * turns the number into seconds and passes seconds and mode to resultCallback, whose default only
 * dismisses the dialog.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogSharingAddTimeBinding
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import java.util.concurrent.TimeUnit

/**
 * 分享时间弹窗
 */
class SharingAddTimeDialog(
    private val maxAddTime: Long = 0,
    private val selectCount: Int = 0
) : BaseBottomDialog<DialogSharingAddTimeBinding>() {
    /**
     * Both caps truncate the millisecond limit, so 90,000,000 ms (25 hours) gives maxDays 1 and
     * maxHours 25, and a limit under one day gives maxDays 0.
     */
    private val maxDays = TimeUnit.MILLISECONDS.toDays(maxAddTime)
    private val maxHours = TimeUnit.MILLISECONDS.toHours(maxAddTime)
    private var unitMode = MODE_CUSTOM
    override val restorable = false

    /**
     * Receives the duration in seconds and the mode string; assigning a new callback drops the
     * default dismiss, so the new one must close the dialog itself if that is wanted.
     */
    var resultCallback: (time: Long, mode: String) -> Unit = { _, _ -> dismiss() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvSelectCount.text =
                String.format(resources.getString(R.string.str_selected_device_count), selectCount)
            tvTimeTip.text =
                requireActivity().resources.getString(R.string.str_sharing_max_add_time) + DateUtil.getIntervalTimes(requireActivity(), maxAddTime)
            etTime.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Clamps typed input to the cap for the current unit. setText runs this watcher
                // again, but the value then equals the cap, so it does not loop. Empty text,
                // including the clear done when switching to remaining time, is left alone.
                override fun afterTextChanged(s: Editable) {
                    val content = etTime.text.toString().trim()
                    if (TextUtils.isEmpty(content)) return
                    if (cbDay.isChecked) {
                        if (content.toInt() > maxDays) {
                            etTime.setText(maxDays.toString())
                        }
                    } else {
                        if (content.toInt() > maxHours) {
                            etTime.setText(maxHours.toString())
                        }
                    }
                    // Needed because setText resets the cursor position.
                    etTime.setSelection(etTime.text!!.length) // 光标移至文字结尾
                }
            })
            // Switching unit applies the cap again: 30 entered as hours with maxDays 1 becomes 1
            // once days is chosen.
            llCheckDay.setOnClickListener {
                cbDay.isChecked = true
                cbHour.isChecked = false
                val content = etTime.text.toString().trim()
                if (TextUtils.isEmpty(content)) return@setOnClickListener
                if (content.toInt().toLong() > maxDays) {
                    etTime.setText(maxDays.toString())
                }
            }
            llCheckHour.setOnClickListener {
                cbDay.isChecked = false
                cbHour.isChecked = true
                val content = etTime.text.toString().trim()
                if (TextUtils.isEmpty(content)) return@setOnClickListener
                if (content.toInt().toLong() > maxHours) {
                    etTime.setText(maxHours.toString())
                }
            }
            tvConfirm.setOnFilterFastClickListener {
                // The empty and zero checks apply only in custom mode, since remaining mode clears
                // and disables the field.
                if (unitMode == MODE_CUSTOM) {
                    if (etTime.text.toString().isEmpty()) {
                        ToastHelper.show(resources.getString(R.string.str_enter_share_duration))
                        return@setOnFilterFastClickListener
                    }

                    if (etTime.text.toString().toInt() <= 0) {
                        ToastHelper.show(resources.getString(R.string.str_sharing_minimum_1_hour))
                        return@setOnFilterFastClickListener
                    }
                }

                val time = if (unitMode == MODE_CUSTOM) {
                    // Days are multiplied by 86,400 and hours by 3,600, so 2 days yields 172,800.
                    // When the day box is unchecked the number counts as hours, and remaining mode
                    // sends 0.
                    if (cbDay.isChecked) {
                        etTime.text.toString().toLong() * 24 * 60 * 60
                    } else {
                        etTime.text.toString().toLong() * 60 * 60
                    }
                } else {
                    0L
                }
                resultCallback(time, unitMode)
            }

            ivClose.setOnFilterFastClickListener {
                dismiss()
            }

            llCustomLeftTime.setOnClickListener {
                cbUserLeftTime.isChecked = false
                cbCustomLeftTime.isChecked = true
                unitMode = MODE_CUSTOM
                etTime.isEnabled = true
                llCheckDay.isEnabled = true
                llCheckHour.isEnabled = true
            }

            // Clearing the text before disabling the inputs leaves confirm sending 0 with
            // MODE_REMAINING, and the watcher ignores the empty text.
            llUseLeftTime.setOnClickListener {
                cbCustomLeftTime.isChecked = false
                cbUserLeftTime.isChecked = true
                unitMode = MODE_REMAINING

                etTime.setText("")
                etTime.isEnabled = false
                llCheckDay.isEnabled = false
                llCheckHour.isEnabled = false
            }
        }
    }

    companion object {
        private const val MODE_CUSTOM = "CUSTOM"
        private const val MODE_REMAINING = "REMAINING"
    }
}

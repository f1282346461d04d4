/*
 * Derives display values from lists of InstanceBean: joined or listed ids, the entries with the
 * earliest or latest expTime, remaining-time text for a TextView or as styled text, and a name cut
 * to a display width. For shared instances (insShareStatus 2), remaining time is measured from
 * shareEndTime against GlobalData.severTime rather than taken from the bean's own left time. No
 * state is kept between calls.
 */
package com.talbera.basic.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.libutil.log.Clog

object InsDataHelper {
    private const val MAX_PAD_NAME_LENGTH = 22

    /**
     * Null and empty lists both give an empty string. Otherwise the ids are joined with commas and
     * no spaces, so ids 3 and 7 give "3,7".
     */
    fun getInsIds(insList: List<InstanceBean>?): String {
        if (insList.isNullOrEmpty()) {
            return ""
        }
        return insList.joinToString(",") {
            it.instanceId.toString()
        }
    }

    fun getInstanceIds(insList: List<InstanceBean>?): List<Long> {
        val idList = ArrayList<Long>()
        insList?.forEach {
            idList.add(it.instanceId)
        }
        return idList
    }

    /**
     * Returns null for a null or empty list; on a tie, minByOrNull keeps the first entry with the
     * smallest expTime.
     */
    fun getMiniRemainingTime(insList: List<InstanceBean>?): InstanceBean? {
        return insList?.minByOrNull { item -> item.expTime }
    }

    fun getMaxiRemainingTime(insList: List<InstanceBean>?): InstanceBean? {
        return insList?.maxByOrNull { item -> item.expTime }
    }

    fun setLeftTime(tvRemainTime: TextView, currentIns: InstanceBean) {
        tvRemainTime.visibility = View.VISIBLE
        var leftTime = currentIns.getLeftTime(tvRemainTime.context)
        // An empty left-time string is taken to mean the instance has expired.
        if (leftTime.isEmpty()) {
            tvRemainTime.text = tvRemainTime.context.resources.getString(R.string.str_expired)
        } else {
            Clog.d("setLeftTime", "${currentIns.instanceName} getGrantStatus:${currentIns.insShareStatus}")
            if (2 == currentIns.insShareStatus) {
                // A shared instance with no end time hides the view, yet the text below is still
                // set from the instance's own left time.
                if (currentIns.shareEndTime == 0L) {
                    tvRemainTime.visibility = View.GONE
                } else {
                    leftTime = DateUtil.getIntervalTimes(tvRemainTime.context, currentIns.shareEndTime - GlobalData.severTime)
                }
            }
            tvRemainTime.text = tvRemainTime.context.resources.getString(R.string.str_left) + leftTime
        }
    }

    fun getInstanceLeftTimeStr(context: Context, title: String, currentIns: InstanceBean): CharSequence {
        var time = title + currentIns.getLeftTime(context)
        // The sum equals the title only when getLeftTime returned an empty string, and that case
        // is treated as expired.
        if (time == title) {
            return context.resources.getString(R.string.str_expired)
        } else {
            if (2 == currentIns.insShareStatus) {
                // For shared instances, the interval is returned without the title prefix or the
                // due-soon marker.
                return DateUtil.getIntervalTimes(context, currentIns.shareEndTime - GlobalData.severTime)
            }
            if (currentIns.expReminderMark != 0) {
                val tipEpire = "(" + context.resources.getString(R.string.str_due_soon) + ")"
                time += tipEpire
                val spannableString = SpannableString(time)
                // If time is 20 characters long and the suffix is 6, the span runs from index 14
                // to 20, so only the suffix is coloured.
                val typeInfoStart = time.length - tipEpire.length
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_warn)), typeInfoStart, time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannableString
            } else {
                return time
            }
        }
    }

    fun getShortPadName(currentIns: InstanceBean?): String {
        if (currentIns == null || TextUtils.isEmpty(currentIns.instanceName)) {
            return ""
        }
        val padName: String = currentIns.instanceName
        var index = 0
        var strLen = 0
        // Characters from space through 'z' count 1 and all others count 2, including '{', '|',
        // '}' and '~'. The loop stops at the first character that pushes the total past 22 and
        // keeps everything before it, so 30 ASCII characters keep 22 and 12 width-2 characters
        // keep 11. Because index starts at 0, the first character is always kept.
        for (i in padName.indices) {
            val c: Char = padName[i]
            if (c.code in 32..122) {
                strLen += 1
            } else {
                strLen += 2
            }
            if (strLen > MAX_PAD_NAME_LENGTH) {
                break
            }
            index = i
        }
        return padName.substring(0, index + 1)
    }
}

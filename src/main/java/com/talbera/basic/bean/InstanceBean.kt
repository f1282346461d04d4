package com.talbera.basic.bean

import android.content.Context
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.DateUtil
import java.io.Serializable

/**
 * A cloud phone instance of the subscribe lists. Times are epoch milliseconds, compared with the
 * server time GlobalData.severTime; marks are 1 when set.
 * @param tagName the name the user gave the instance
 * @param insShareStatus 0 not shared, 1 shared by this user, 2 shared with this user
 * @param insShareCodeStatus 1 when a share code exists
 * @param leftTimeSeconds seconds of use left
 * @param expReminderMark not 0 when the instance expires soon; [expReminder] says so
 * @param disableReason why the instance is disabled
 * @param proxyIpId bound proxy, 0 for none
 * @param apkUploadUrl where APKs for this instance are uploaded
 */
data class InstanceBean(
    var instanceId: Long = 0,
    var instanceName: String = "",
    var instanceCode: String = "",
    var tagName: String = "",
    var groupId: Long = 0,
    var spuId: Long = 0,
    var spuIcon: String = "",
    var osVersion: String = "",
    var region: String? = null,
    var proxyIpId: Long = 0,
    var insShareStatus: Int = 0,
    var insShareCodeStatus: Int = 0,
    var shareEndTime: Long = 0,
    var expTime: Long = 0,
    var leftTimeSeconds: Long = 0,
    var expReminderMark: Int = 0,
    var expReminder: String = "",
    var disableMark: Int = 0,
    var maintainMark: Int = 0,
    var offlineMark: Int = 0,
    var disableReason: String = "",
    var apkUploadUrl: String = ""
) : Serializable {

    /** Ticked in a selection list; not part of equality. */
    var isSelect: Boolean = false
        @JvmName("assignSelect") set

    fun setSelect(select: Boolean) {
        isSelect = select
    }

    /** Time of use left, e.g. "3 days 4 hours"; empty once expired. */
    fun getLeftTime(context: Context): String =
        DateUtil.getIntervalTimes(context, expTime - GlobalData.severTime)

    /** Time left of the current share; empty once it has ended. */
    fun getSharingLeftTime(context: Context): String =
        DateUtil.getIntervalTimes(context, shareEndTime - GlobalData.severTime)

    companion object {
        /** A placeholder with instanceId 0, for pages not yet bound to an instance. */
        fun crateEmptyBean(): InstanceBean = InstanceBean()
    }
}

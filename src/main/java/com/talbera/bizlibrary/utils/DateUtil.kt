/*
 * Formats durations into localized strings and converts between epoch milliseconds and patterned
 * dates. Duration helpers take a Context only to read unit strings from resources, and return an
 * empty string when it is null. Date helpers build a fresh SimpleDateFormat with Locale.CHINA and
 * the default time zone on each call.
 */
package com.talbera.bizlibrary.utils

import android.content.Context
import com.talbera.bizlibrary.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    const val FORMAT_YYYY_MM_DD_DASH = "yyyy-MM-dd"
    const val FORMAT_YYYY_MM_DD = "yyyy.MM.dd"
    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy.MM.dd HH:mm"
    const val FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_HH_MM = "HH:mm"
    const val FORMAT_LOG = "yyyy-MM-dd HH:mm:ss:SSS"
    const val FORMAT_FILE_NAME = "yyyy-MM-dd-HH-mm-ss"

    @JvmStatic
    fun convertMillisToDaysHoursMinutes(context: Context?, milliseconds: Long): String {
        if (context == null) return ""
        // Seconds are dropped and every unit is printed even when zero: 90061000 ms gives 1, days
        // unit, 1, hours unit, 1, minute unit.
        val totalSeconds = milliseconds / 1000 // 转换为秒
        val minutes = totalSeconds / 60 % 60
        val totalHours = totalSeconds / 60 / 60
        val hours = totalHours % 24
        val days = totalHours / 24
        val builder = StringBuilder()
        builder.append(days)
        builder.append(unit(context, R.string.base_days))
        builder.append(hours)
        builder.append(unit(context, R.string.base_hours))
        builder.append(minutes)
        builder.append(unit(context, R.string.base_minute))
        return builder.toString()
    }

    @JvmStatic
    fun convertMillisToHours(context: Context?, seconds: Long): String {
        if (context == null) return ""
        // The argument is read as seconds and shown with up to two decimals, with trailing zeros
        // dropped: 5400 gives 1.5 and 4000 gives 1.11, each followed by the hours unit.
        val totalHours = (seconds / 3600.0)
        val format = DecimalFormat("#.##")
        return "${format.format(totalHours)}${unit(context, R.string.base_hours)}"
    }

    @JvmStatic
    fun currentHour(): Int {
        val calendar = Calendar.getInstance()
        // 0 to 23 in the device's default time zone.
        return calendar[Calendar.HOUR_OF_DAY]
    }

    private fun formatter(pattern: String): SimpleDateFormat {
        // A new instance per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return SimpleDateFormat(pattern, Locale.CHINA)
    }

    private fun unit(context: Context, id: Int): String {
        return context.resources.getString(id)
    }

    @JvmStatic
    fun getIntervalTimes(context: Context?, intervalMilli: Long): String {
        if (context == null) return ""
        if (intervalMilli <= 0) return ""
        val d = 86400000L //天
        val h = 3600000L  //时
        val m = 60000L    //分
        val s = 1000L     //秒
        var reset = 0L
        var day = 0L
        var hour = 0L
        var minute = 0L
        var second = 0L
        //天
        day = intervalMilli / d
        reset = intervalMilli - day * d
        //时
        hour = reset / h
        reset -= hour * h
        //分
        minute = reset / m
        reset -= minute * m
        //秒
        second = reset / s
        val dayS = unit(context, R.string.base_days)
        val hourS = unit(context, R.string.base_hours)
        val minuteS = unit(context, R.string.base_minute)
        val secondS = unit(context, R.string.base_second)
        // Shows at most two units, starting from the first nonzero one and leaving out the second
        // if it is zero. Minutes are never followed by seconds. For example, 90061000 ms gives 1
        // day 1 hour, 3720000 ms gives 1 hour 2 minutes, and anything under one second gives an
        // empty string.
        return if (day > 0) {
            val hourMr = if (hour > 0) "$hour$hourS" else ""
            "$day$dayS$hourMr"
        } else if (hour > 0) {
            val minuteMr = if (minute > 0) "$minute${minuteS}" else ""
            "$hour$hourS$minuteMr"
        } else {
            if (minute > 0) {
                "$minute$minuteS"
            } else{
                if (second > 0) "$second$secondS" else ""
            }
        }
    }

    @JvmStatic
    fun getProbablyDate(context: Context?, totalSeconds: Long): String {
        if (context == null) return ""
        // 计算各个时间单位
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        var str = ""
        // Shows only the largest whole unit, truncated: 7300 s gives 2 hours, 125 s gives 2
        // minutes, and 0 gives 0 seconds.
        str = if (totalSeconds >= 86400) { // 如果总时长大于或等于1天
            val days = totalSeconds / 86400
            "$days${unit(context, R.string.base_days)}"
        } else if (totalSeconds >= 3600) { // 如果总时长大于或等于1小时
            val hours = totalSeconds / 3600 // 计算小时数
            "$hours${unit(context, R.string.base_hours)}"
        } else if (totalSeconds >= 60) { // 如果不足1天但大于或等于1分钟
            "$minutes${unit(context, R.string.base_minute)}"
        } else {
            "$seconds${unit(context, R.string.base_second)}" // 否则仅显示秒数
        }
        return str
    }

    @JvmStatic
    fun getSecondsTimes(intervalMilli: Long): Long {
        // Truncates, so 1999 ms gives 1; non-positive input gives 0.
        if (intervalMilli <= 0) return 0L
        return intervalMilli / 1000
    }

    @JvmStatic
    fun longToDateTime(time: Long): String {
        return timeToFormat(time, FORMAT_YYYY_MM_DD_HH_MM_SS)
    }


    @JvmStatic
    fun nowToFormat(format: String): String {
        return timeToFormat(System.currentTimeMillis(), format)
    }

    @JvmStatic
    fun parse(time: String, format: String): Date? {
        var date: Date? = null
        try {
            // Any parse failure yields null rather than an exception.
            date = formatter(format).parse(time)
        } catch (_: Exception) {
        }
        return date
    }

    @JvmStatic
    fun timeToFormat(time: Long, format: String): String {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds.
        return formatter(format).format(time)
    }
}

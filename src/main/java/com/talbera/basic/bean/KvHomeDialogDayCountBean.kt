package com.talbera.basic.bean

/**
 * How many times the home advert dialog was shown on [dateDay] (yyyy.MM.dd); kept as JSON in MMKV.
 */
data class KvHomeDialogDayCountBean(
    var dateDay: String = "",
    var todayCount: Int = 0
)

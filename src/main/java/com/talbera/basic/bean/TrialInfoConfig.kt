package com.talbera.basic.bean

/**
 * Answer of get-experience-qual, kept in the GlobalData fields of the same names.
 * @param trialQualification 1 when the account may still claim a free trial device
 * @param maxShareDuration longest sharing period in seconds; 0 means no limit
 * @param trialImagePath picture shown on the trial page
 */
data class TrialInfoConfig(
    var trialQualification: Int = 0,
    var maxShareDuration: Long = 0,
    var trialImagePath: String = ""
)

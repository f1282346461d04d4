package com.talbera.basic

import android.app.Application

/**
 * Process-wide holders that every layer above bizlibrary reads. The Application sets
 * [APPLICATION] first thing in onCreate, in every process, before any other code runs.
 */
object SingletonHolder {

    /**
     * The running Application. lateinit, so Java callers see it as a static field and any read
     * before the Application has set it throws UninitializedPropertyAccessException.
     */
    lateinit var APPLICATION: Application

    /**
     * Whether the user has accepted the privacy agreement. The Application loads it from MMKV
     * `agree_private_agreement`; the splash screen writes it when the user answers. Device
     * identifiers are read only while it is true.
     */
    @Volatile
    var AGREE_PRIVACY: Boolean = false
}

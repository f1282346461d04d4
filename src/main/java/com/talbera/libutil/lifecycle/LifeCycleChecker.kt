/*
 * Reports whether an Activity, or the Activity hosting a Fragment, is still usable. A null input,
 * a detached Fragment, or a finishing or destroyed Activity gives false.
 */
package com.talbera.libutil.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * @des get activity / fragment lifecycle
 */
object LifeCycleChecker {
    @JvmStatic
    fun isActivitySurvival(activity: Activity?): Boolean {
        activity ?: return false
        return !(activity.isDestroyed || activity.isFinishing)
    }

    @JvmStatic
    fun isFragmentSurvival(fragment: Fragment?): Boolean {
        fragment ?: return false
        return isActivitySurvival(fragment.activity)
    }
}

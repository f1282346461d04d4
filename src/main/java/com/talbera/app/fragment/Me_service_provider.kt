package com.talbera.app.fragment

import androidx.fragment.app.Fragment
import com.talbera.basic.serviceprovider.IMeFragmentService

/**
 * Each call builds a new MeFragment.
 */
fun provideMeFragmentService(): IMeFragmentService {
    return object : IMeFragmentService {
        override fun getMeFragment(): Fragment {
            return MeFragment()
        }
    }
}

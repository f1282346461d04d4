package com.talbera.basic.serviceprovider;

import androidx.fragment.app.Fragment;

/**
 * Supplies the "Mine" tab of the home screen. Kotlin callers read it as {@code meFragment}.
 */
public interface IMeFragmentService {

    /** A new "Mine" page. */
    Fragment getMeFragment();
}

package com.talbera.basic.serviceprovider;

import androidx.fragment.app.Fragment;

/**
 * Supplies the cloud-phone tab of the home screen. Kotlin callers read it as
 * {@code deviceFragment}.
 */
public interface IDeviceFragmentService {

    /** A new device list page. */
    Fragment getDeviceFragment();
}

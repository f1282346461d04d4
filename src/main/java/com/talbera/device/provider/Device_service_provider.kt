/*
 * Exposes the device screen through the shared IDeviceFragmentService interface as an anonymous
 * object.
 */
package com.talbera.device.provider

import androidx.fragment.app.Fragment
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.device.fragment.DeviceFragment

fun provideDeviceFragmentService(): IDeviceFragmentService {
    return object : IDeviceFragmentService {
        /**
         * Each call returns a new DeviceFragment.
         */
        override fun getDeviceFragment(): Fragment {
            return DeviceFragment()
        }
    }
}

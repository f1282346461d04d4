package com.talbera.basic.bean

/**
 * A cloud phone instance; the renewal-by-code page names the instances it renews this way.
 */
typealias CPhoneInstanceBean = InstanceBean

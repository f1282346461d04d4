package com.talbera.device.bean

/**
 * Control-ownership change reported by the SDK (500010): status 2 revoked, 4 granted.
 */
data class PowerPermissionStateBean(val status: Int = 0)

/**
 * Control state reported by the SDK (500012): isRevoke 1 when the owner may take control back, isControl 1 when
 * this client holds control.
 */
data class PowerStateBean(val isRevoke: Int = 0, val isControl: Int = 0)

package com.talbera.libutil.file

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the array is null or has no bytes. */
@OptIn(ExperimentalContracts::class)
fun ByteArray?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

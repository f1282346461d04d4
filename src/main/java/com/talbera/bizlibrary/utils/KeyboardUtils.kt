package com.talbera.bizlibrary.utils

/** The keyboard helper of libutil, under the name the activities and dialogs call it by. */
typealias KeyboardUtils = com.talbera.libutil.keyboard.KeyboardUtil

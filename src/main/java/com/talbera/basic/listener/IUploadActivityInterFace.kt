package com.talbera.basic.listener

/**
 * The upload screen, as its pages see it.
 */
interface IUploadActivityInterFace {

    /** Redraws the selected count and size from GlobalUploadData. */
    fun setBottomBarData()
}

/*
 * Builds the two scan upload view models for AbstractSavedStateViewModelFactory, ignoring the key
 * and the saved-state handle and creating each model with no arguments. The first class check that
 * matches decides, and any other requested class throws IllegalArgumentException.
 */
package com.talbera.scan.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ScanUploadViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return when {
            modelClass.isAssignableFrom(UploadApkManageViewModel::class.java) -> {
                UploadApkManageViewModel() as T
            }
            modelClass.isAssignableFrom(UploadFileViewModel::class.java) -> {
                UploadFileViewModel() as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}

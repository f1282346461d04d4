/*
 * Supplies the upload fragment service as an anonymous object whose getter builds a new
 * UploadApkManageFragment on every call.
 */
package com.talbera.scan.provider

import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.scan.fragment.UploadApkManageFragment

fun getUploadFragmentService(): IUploadFragmentService = object : IUploadFragmentService {
    override fun getUploadApkManagerFragment(): IUploadingFragmentInterFace = UploadApkManageFragment()
}

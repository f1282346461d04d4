package com.talbera.basic.serviceprovider;

import com.talbera.basic.listener.IUploadingFragmentInterFace;

/**
 * Supplies the APK page of the upload screen.
 */
public interface IUploadFragmentService {

    /** A new APK page. */
    IUploadingFragmentInterFace getUploadApkManagerFragment();
}

package com.talbera.basic.listener;

import com.talbera.basic.data.db.room.entity.UploadFileEntity;

import java.util.List;

/**
 * The APK page of the upload screen, as the screen sees it. Declared in Java so that Kotlin
 * callers can read {@link #getCheckApkList()} as the property {@code checkApkList}.
 */
public interface IUploadingFragmentInterFace {

    /** Unchecks every app and file of the page. */
    void clearAdapterCheck();

    /** The APKs currently checked. */
    List<UploadFileEntity> getCheckApkList();
}

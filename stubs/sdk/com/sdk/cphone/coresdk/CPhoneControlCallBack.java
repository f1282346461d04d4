// Stand-in for the cloud-phone streaming SDK's player callback (not served): connection, error and function codes.
package com.sdk.cphone.coresdk;

import androidx.lifecycle.Lifecycle;

public interface CPhoneControlCallBack {
    Lifecycle getLifecycle();

    void onConnect(int code, String message);

    void onError(int code, String message);

    void onFunction(int code, String message);
}

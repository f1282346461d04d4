/*
 * Stand-in for the QQ sign-in SDK's entry class (com.tencent.tauth.Tencent). The SDK is not served. Its real job is
 * to sign a user in through the QQ app and report the result to an IUiListener; here there is no QQ app, so a
 * sign-in never succeeds on its own: a login result handed to onActivityResultData is reported as cancelled (when
 * the page was cancelled) or as an error, never as a completed sign-in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {
    /** Request code of the QQ sign-in page. */
    public static final int REQUEST_LOGIN = 11101;
    /** Error code reported when sign-in is not possible. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private Tencent() {
    }

    /**
     * Hands an activity result to the listener when it is the result of a QQ sign-in page.
     *
     * @return true when the result belonged to a QQ sign-in and was reported, else false
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ sign-in is not available", null));
        }
        return true;
    }
}

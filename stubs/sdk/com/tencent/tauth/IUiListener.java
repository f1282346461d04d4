/*
 * Stand-in for the QQ sign-in SDK's result listener (com.tencent.tauth.IUiListener): told when a sign-in completes
 * (with the SDK's JSON answer), fails or is cancelled.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

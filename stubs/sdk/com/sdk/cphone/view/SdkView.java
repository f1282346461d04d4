/*
 * Stand-in for the cloud-phone streaming SDK's SdkView (com.sdk.cphone.view), which renders a remote device's
 * screen. The SDK is not served; here it is a plain view that builds the control instance and passes the touches
 * it receives to it (recorded there).
 */
package com.sdk.cphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sdk.cphone.coresdk.CPhoneControlCallBack;
import com.sdk.cphone.coresdk.CPhoneControlInstance;
import com.sdk.cphone.coresdk.LoginAuthParams;
import com.sdk.cphone.coresdk.PlayParams;

public class SdkView extends FrameLayout {
    private CPhoneControlInstance instance;

    public SdkView(Context context) {
        super(context);
    }

    public SdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in renders nothing, so the orientation changes nothing. */
    public void setOrientation(int orientation) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || instance == null || !instance.playing) return false;
        instance.touches.add(event.getAction() + ":" + (int) event.getX() + "," + (int) event.getY());
        return true;
    }

    public class Builder {
        private LoginAuthParams auth;
        private PlayParams params;
        private CPhoneControlCallBack callback;

        public Builder setAuthParam(LoginAuthParams auth) {
            this.auth = auth;
            return this;
        }

        public Builder setPlayParams(PlayParams params) {
            this.params = params;
            return this;
        }

        public Builder setPlayerCallback(CPhoneControlCallBack callback) {
            this.callback = callback;
            return this;
        }

        public CPhoneControlInstance build() {
            instance = new CPhoneControlInstance(auth, params, callback);
            return instance;
        }
    }
}

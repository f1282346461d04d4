/*
 * Stand-in for the cloud-phone streaming SDK's SdkView (com.sdk.cphone.view), which renders a remote device's
 * screen. The SDK is not served; here it is a plain view that the player's layouts can hold.
 */
package com.sdk.cphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SdkView extends FrameLayout {
    public SdkView(Context context) {
        super(context);
    }

    public SdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

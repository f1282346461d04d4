/*
 * Stand-in for uCrop's image engine interface (com.yalantis.ucrop.UCropImageEngine, as in the uCrop fork that lets
 * the app load pictures with its own image library). uCrop is not served; see UCrop.java.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    /** Shows the picture at url in imageView. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Decodes the picture at url, at most maxWidth x maxHeight, and hands it to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}

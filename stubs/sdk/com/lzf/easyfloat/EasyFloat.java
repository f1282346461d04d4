/*
 * Stand-in for EasyFloat (com.lzf.easyfloat), the floating-window library, which is not served. It keeps the
 * app-wide float windows by tag, with the members the app calls.
 */
package com.lzf.easyfloat;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, View> APP_FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    /** The content view of the app float window shown under this tag, or null when none is showing. */
    public static View getAppFloatView(String tag) {
        return APP_FLOATS.get(tag);
    }
}

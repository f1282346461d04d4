// Stand-in for the cloud-phone streaming SDK's device utilities (not served): no H.265 decoder here.
package com.sdk.cphone.base.utils;

public final class Util {
    private Util() {
    }

    public static boolean isH265DecoderSupport() {
        return false;
    }
}

// Stand-in for the cloud-phone streaming SDK's log utility (not served): the SDK's run log lives in one folder.
package com.sdk.cphone.coresdk;

import android.content.Context;
import java.io.File;

public final class SDKLogUtil {

    private SDKLogUtil() {
    }

    /** The folder the SDK writes its run log into. */
    public static String getPath(Context context) {
        return new File(context.getFilesDir(), "cphone_sdk_log").getAbsolutePath();
    }

    /** Deletes the log files in the folder. */
    public static void clean(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Starts a new log (the stand-in writes none). */
    public static void install() {
    }
}

// Stand-in for EasyFloat's overlay permission helper (not served): checks the overlay permission, and asks for it
// through the system's overlay settings screen, reporting the state it has then.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        result.permissionResult(checkPermission(activity));
    }
}

package com.htc.htcalexa.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs, as declared in the manifest.
 */
public class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /** True when every permission is granted. */
    public static boolean checkPermissions(Context context) {
        return getMissingPermissions(context).length == 0;
    }

    /** Asks for the permissions that are not granted yet. */
    public static void requestPermissions(Activity activity, int requestCode) {
        activity.requestPermissions(getMissingPermissions(activity), requestCode);
    }

    private static String[] getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}

/*
 * Checks whether the app currently holds one runtime permission, comparing the support library's
 * ContextCompat check result against PackageManager.PERMISSION_GRANTED.
 */
package vsg.giniapps.com.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionHandler {

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

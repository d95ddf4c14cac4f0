/*
 * Asks the user for a fixed set of runtime permissions on API 23 and later. requestPermissions
 * builds the list and checks it with hasPermissions. If any permission is missing, it asks for all
 * of them at once, tagged with requestCode, and the activity's result callback can match that code
 * through getRequestCode. Below API 23 nothing is requested and hasPermissions reports true.
 */
package com.ixmerex.browsearn.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {

    /**
     * Tag sent with the permission request and handed back in the activity's permission result
     * callback.
     */
    private final int requestCode = 10;

    public final void requestPermissions(Activity activity) {
        if (isMarshmallowOrLater()) {
            try {
                String[] permissions = { Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS
                };

                // The whole array is passed even when only one permission is missing.
                if (!hasPermissions(activity, permissions)) ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final boolean isMarshmallowOrLater() {
        // The same M check as in hasPermissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null){
            for (String permission  : permissions){
                // Any result other than granted counts as missing.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
            }
        }
        // A null context also reaches this line and reports true.
        return true;
    }

    public final int getRequestCode() {
        return requestCode;
    }
}

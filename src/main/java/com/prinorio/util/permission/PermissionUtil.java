/*
 * Checks and requests Android runtime permissions for storage, SMS and contacts. Each
 * getXPermission method checks its permission group and, if any permission is missing, starts a
 * request with that group's request code and returns false; the result then reaches the Activity,
 * where verifyPermissions can check the granted results. The storage method also sets up the app
 * paths through FileUtils when the permissions are already held.
 */
package com.prinorio.util.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.prinorio.util.FileUtils;

public class PermissionUtil {
    
    /**
     * Id to identify a storage permission request.
     */
    public static final int REQUEST_STORAGE = 0x1002;

    /**
     * Request codes are distinct so the Activity's permission result callback can tell which group
     * a response belongs to.
     */
    public static final int REQUEST_SMS = 0x1003;

    public static final int REQUEST_CONTACTS = 0x1004;
    
    /**
     * Permissions required to read and write sd card.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] PERMISSIONS_SMS = {
            Manifest.permission.READ_SMS
    };

    public static String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.GET_ACCOUNTS
    };
    
    /**
     * An empty grantResults array passes the loop and returns true.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * checkSelfPermission and requestPermissions are API 23 Activity methods; the lint suppression
     * hides the API level warning for these calls.
     */
    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Activity activity,String[] permissions) {
        // All permissions in the array must be granted; an empty array returns true.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean hasSelfPermission(Activity activity,String permission) {

        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }
    
    @SuppressLint("NewApi")
    public static boolean getStoragePermission(Activity activity) {
        // When the request is made, false is returned and FileUtils.initAppPath is not called
        // here; it runs only when both storage permissions are already held.
        if (!hasSelfPermission(activity, PERMISSIONS_STORAGE)) {
            activity.requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
            return false;
        }else {
            FileUtils.initAppPath();
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean getSMSPermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_SMS)) {
            activity.requestPermissions(PERMISSIONS_SMS, REQUEST_SMS);
            return false;
        }
        return true;
    }


    @SuppressLint("NewApi")
    public static boolean getContactsPermission(Activity activity) {
        if (!hasSelfPermission(activity, PERMISSIONS_CONTACTS)) {
            activity.requestPermissions(PERMISSIONS_CONTACTS, REQUEST_CONTACTS);
            return false;
        }
        return true;
    }

}

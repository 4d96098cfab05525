/*
 * Reads the app fields of a report from the package manager of the given Activity: the app id from
 * manifest meta-data, the version name and first install time from the package info, and the
 * package name as bundle id. A lookup that throws NameNotFoundException is logged under the
 * "NortaLor" tag and becomes null, so callers must handle null for every field except the bundle
 * id.
 */
package com.nortalor.tools;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * App fields of the reports. The app id is the application's meta-data "NortaLor.AppId"; without
 * it reporting is off.
 */
public class HyAppApis {

    public static String getAppId(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey("NortaLor.AppId")) {
                // A number in android:value comes back as an Integer.
                return String.valueOf(metaData.get("NortaLor.AppId"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NortaLor", e.getMessage(), e);
        }
        // Also reached when the meta-data is absent or lacks the key, so null here means reporting
        // is off.
        return null;
    }

    public static String getAppVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? null : info.versionName;
    }

    public static String getBundleId(Activity activity) {
        return activity.getPackageName();
    }

    public static String getAppInstallTime(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        // The install time is formatted with the default pattern, in the device's default time
        // zone.
        return info == null ? null : NortaLorUtils.getTimeFormate(info.firstInstallTime, null);
    }

    private static PackageInfo getPackageInfo(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NortaLor", e.getMessage(), e);
            return null;
        }
    }
}

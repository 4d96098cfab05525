/*
 * Gathers the device fields of reports from static Build values, secure settings, display
 * resources and system services. Each method reads live values on every call and nothing is
 * cached. getDistinctId and getAndroidID return the same value.
 */
package com.nortalor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

/**
 * Device fields of the reports.
 */
public class HyDeviceApis {

    /** The device is the distinct user: its Android id. */
    public static String getDistinctId(Activity activity) {
        return getAndroidID(activity);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsType() {
        return "Android";
    }

    public static String getAndroidID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** "tablet" for a large screen or bigger, else "phone". */
    public static String getDeviceType(Activity activity) {
        // Masking screenLayout keeps only the size bits. The size constants rise from small
        // through normal and large to xlarge, so ">= LARGE" covers both large and xlarge.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE". */
    public static String getNetworkType(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which maps to "NONE".
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    public static String getCarrier(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    /** Hours from UTC now, e.g. 8.0. */
    public static double getZoneOffset() {
        // getOffset includes any daylight saving in effect now. Dividing by 3,600,000 ms per hour
        // gives hours, so 19,800,000 ms becomes 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public static boolean getIsEmulator(Activity activity) {
        // The activity argument goes unused. The check looks only at the build fingerprint and
        // model strings.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    public static String getSystemLanguageType(Activity activity) {
        // This is the language code of the configuration's primary locale, such as "en" or "zh".
        return activity.getResources().getConfiguration().locale.getLanguage();
    }
}

/*
 * Supplies one UUID per install. The first getInstance call in a process reads a saved id from
 * private shared preferences, or derives a new one and saves it. Later calls return the same
 * object, so the value stays fixed for the process and, through the saved preference, across
 * restarts.
 */
package com.brarolin.sdk.utils.nohunxiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备 UUID：取不到 OAID / IMEI 时使用。由 ANDROID_ID 生成（取不到或是已知的错误值时随机生成），
 * 生成后保存，之后一直返回同一个值。
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    // 部分早期机型所有设备都返回这个 ANDROID_ID
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static DeviceUuidFactory sInstance;

    private final UUID mUuid;

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceUuidFactory(context.getApplicationContext());
        }
        return sInstance;
    }

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // A saved id always takes precedence, so a later change of ANDROID_ID never alters an
            // id that is already stored.
            mUuid = UUID.fromString(id);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same ANDROID_ID always
            // maps to the same UUID, even after the preference is lost.
            mUuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        } else {
            mUuid = UUID.randomUUID();
        }
        // apply writes asynchronously. The value in memory is already final, so callers can use it
        // before the write completes.
        prefs.edit().putString(PREFS_DEVICE_ID, mUuid.toString()).apply();
    }

    public UUID getDeviceUuid() {
        return mUuid;
    }
}

/*
 * Decides whether the app runs on an emulator from system properties, the camera-flash feature and
 * the sensor count. It reads every value first. A listed name in ro.hardware marks an emulator
 * outright; otherwise six suspicious traits are counted, and more than three marks one. On a
 * positive result, the callback gets a summary of all readings and the method returns true.
 */
package com.brarolin.sdk.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

/**
 * 模拟器检测：读系统属性和硬件特征。硬件名是已知模拟器的直接判定；否则统计可疑项
 * （无基带、无编译风味、主板/平台为空或为通用值、无闪光灯、传感器很少），超过 3 项判定为模拟器。
 */
public class EmulatorCheckUtil {

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"};

    private static final EmulatorCheckUtil sInstance = new EmulatorCheckUtil();

    public static EmulatorCheckUtil getSingleInstance() {
        return sInstance;
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        // getProperty returns an empty string on any failure, so these lowercase calls never see
        // null.
        String hardware = getProperty("ro.hardware").toLowerCase();
        String baseBand = getProperty("gsm.version.baseband");
        String flavor = getProperty("ro.build.flavor").toLowerCase();
        String board = getProperty("ro.product.board").toLowerCase();
        String platform = getProperty("ro.board.platform").toLowerCase();
        boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts as zero sensors, which also adds a suspect point below.
        int sensorCount = sensorManager == null ? 0 : sensorManager.getSensorList(Sensor.TYPE_ALL).size();

        boolean emulator = false;
        for (String name : EMULATOR_HARDWARE) {
            if (hardware.contains(name)) emulator = true;
        }
        int suspect = 0;
        if (TextUtils.isEmpty(baseBand)) suspect++;
        if (TextUtils.isEmpty(flavor) || flavor.contains("vbox") || flavor.contains("sdk_gphone")) suspect++;
        if (TextUtils.isEmpty(board) || board.contains("android") || board.contains("goldfish")) suspect++;
        if (TextUtils.isEmpty(platform) || platform.contains("android")) suspect++;
        if (!hasFlash) suspect++;
        if (sensorCount <= 7) suspect++;
        // For example, no baseband, an empty flavor, no flash and 5 sensors make 4 points, which
        // exceeds 3. A device missing only the flash scores 1 and is not flagged.
        if (suspect > 3) emulator = true;

        if (emulator && callback != null) {
            callback.findEmulator("hardware=" + hardware + ", baseBand=" + baseBand + ", flavor=" + flavor
                    + ", board=" + board + ", platform=" + platform + ", flash=" + hasFlash + ", sensors=" + sensorCount
                    + ", suspect=" + suspect);
        }
        return emulator;
    }

    /** android.os.SystemProperties.get，读不到时返回空串 */
    private static String getProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}

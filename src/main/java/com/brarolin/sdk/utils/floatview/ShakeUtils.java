/*
 * Detects shakes from the accelerometer using one lazily built instance, whose constructor starts
 * listening at once. A reading whose vector length reaches the threshold fires the listener,
 * unless the last accepted shake was under a second ago. Callers pair onPause and onResume to stop
 * and restart sensing, and getShakeUtils lets them do so without creating the instance.
 */
package com.brarolin.sdk.utils.floatview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brarolin.sdk.utils.SdkManager;

/**
 * 摇一摇：监听加速度传感器，合加速度超过阈值时回调 onShake（两次回调至少间隔 SHAKE_INTERVAL）。
 * 创建时开始监听，随页面 onPause 停止、onResume 恢复。
 */
public class ShakeUtils implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 15f;//m/s²，静止时约为重力 9.8
    private static final long SHAKE_INTERVAL = 1000;
    private static volatile ShakeUtils mInstance;
    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private long mLastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    private ShakeUtils() {
        // On a device without a sensor service this is null, and onResume and onPause then do
        // nothing.
        mSensorManager = (SensorManager) SdkManager.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        onResume();
    }

    /**
     * 已创建的实例，未创建时为 null
     */
    public static ShakeUtils getShakeUtils() {
        return mInstance;
    }

    public static ShakeUtils getInstance() {
        if (mInstance == null) {
            synchronized (ShakeUtils.class) {
                if (mInstance == null) {
                    mInstance = new ShakeUtils();
                }
            }
        }
        return mInstance;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void onResume() {
        if (mSensorManager == null) return;
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A phone at rest reads about (0, 0, 9.8), length 9.8, and is ignored. (10, 5, 9.8) gives
        // about 14.9, still below the threshold, while (12, 0, 9.8) gives about 15.5 and counts.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // Readings within 1000 ms of the last accepted shake are dropped, so one shaking motion
        // fires at most once per second.
        if (now - mLastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        // The time is recorded even when no listener is set, so a listener added right after a
        // shake still waits out the interval.
        mLastShakeTime = now;
        if (mOnShakeListener != null) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Requests the device OAID through OaidService and passes the result to the AppIdsUpdater given to
 * the constructor. The certificate sent with the request is the UTF-8 text of the asset named by
 * ASSET_FILE_NAME_CERT, so callers must set that name before getDeviceIds. An unreadable asset is
 * logged, and an empty certificate is sent in its place.
 */
package com.brarolin.sdk.utils;

import android.content.Context;

import com.deviceid.OaidService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 获取OAID（移动安全联盟）：证书从 assets 里的 ASSET_FILE_NAME_CERT 读取，结果交给 AppIdsUpdater，
 * 设备不支持时给空串，由调用方改用自己的设备id。
 */
public class MyIdentifierListener {
    public static String ASSET_FILE_NAME_CERT = "";
    private AppIdsUpdater mAppIdsUpdater;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public MyIdentifierListener(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        OaidService.requestOaid(context, loadCert(context), new OaidService.Callback() {
            @Override
            public void onResult(boolean supported, String oaid) {
                if (mAppIdsUpdater != null) {
                    // Unsupported devices and a null OAID both reach the updater as an empty
                    // string, never as null.
                    mAppIdsUpdater.onIdsValid(supported && oaid != null ? oaid : "");
                }
            }
        });
    }

    private static String loadCert(Context context) {
        try {
            InputStream is = context.getAssets().open(ASSET_FILE_NAME_CERT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the stream in 1024-byte chunks until read returns -1, so a certificate of any
            // length is read whole.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.eOther("读取证书失败：" + ASSET_FILE_NAME_CERT);
            return "";
        }
    }
}

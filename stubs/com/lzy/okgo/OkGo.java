/*
 * Stand-in for OkGo 3 (com.lzy.okgo.OkGo): holds the application and the OkHttp client that downloads go through,
 * and makes GET requests for OkDownload.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo sInstance = new OkGo();

    private Application mContext;
    private OkHttpClient mOkHttpClient;

    public static OkGo getInstance() {
        return sInstance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public Application getContext() {
        return mContext;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }
}

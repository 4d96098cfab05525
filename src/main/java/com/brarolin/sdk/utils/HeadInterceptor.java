/*
 * Adds device model, OS version, SDK version and game version headers to each request before
 * passing it on down the OkHttp chain.
 */
package com.brarolin.sdk.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加Header信息
 */
@SuppressWarnings("all")
public class HeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // addHeader appends rather than replaces; a null game version is sent as empty because
        // OkHttp refuses null header values.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("model", CommUtils.getSystemModel())
                .addHeader("OS", CommUtils.getSystemVersion())
                .addHeader("Sdk-Version", Constants.SDK_VERSION)
                .addHeader("Game-Version", Constants.GAME_VERSION == null ? "" : Constants.GAME_VERSION);

        return chain.proceed(builder.build());
    }
}

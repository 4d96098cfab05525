/*
 * Builds the one Api implementation used for server calls. getInstance shares a single factory,
 * and getApi creates the Api on its first call and caches it. getRetrofit assembles an OkHttp
 * client with a 10 second connect timeout, an optional body logger and HeadInterceptor, then adds
 * converters and an RxJava2 call adapter.
 */
package com.brarolin.sdk.utils.net;

import android.text.TextUtils;

import com.brarolin.sdk.utils.HeadInterceptor;
import com.brarolin.sdk.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {

    private static RetrofitFactory mInstance;
    private Api mApi;

    public static RetrofitFactory getInstance(){
        synchronized (RetrofitFactory.class){
            if(mInstance == null){
                synchronized (RetrofitFactory.class){
                    if(mInstance == null){
                        mInstance = new RetrofitFactory();
                    }
                }
            }
            return mInstance;
        }
    }

    // The Api is created once; later base URLs are ignored
    public Api getApi(String baseUrl){
        if(mApi == null){
            mApi = getRetrofit(baseUrl).create(Api.class);
        }
        return mApi;
    }

    public Retrofit getRetrofit(String baseUrl){
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS);
        if (HttpUtils.mIsDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    if (TextUtils.isEmpty(message)){
                        return;
                    }
                    // only log JSON bodies
                    String substring = message.substring(0, 1);
                    // At BODY level the logger also emits request lines and headers, and this
                    // first-character test drops them. The empty check above keeps substring from
                    // throwing.
                    if ("{".equals(substring)||
                            "[".equals(substring)) {
                        LogUtils.e(message);
                    }
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // Interceptors run in the order added, so the logged request is the one before
        // HeadInterceptor's changes and the logged response is the one it returns.
        builder.addInterceptor(new HeadInterceptor());
        OkHttpClient client = builder.build();
        // Scalars comes before Gson so String bodies go out as plain text rather than being quoted
        // as JSON, while Gson handles the JsonPrimitive and JsonBean replies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }



}

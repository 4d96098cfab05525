package com.nortalor.tools;

import android.app.Activity;
import android.util.Log;

import com.nortalor.interfaces.NortaLorWebResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts report bodies as JSON to the collector URL given by the system property "nortalor.url".
 * Without it nothing is posted.
 */
public class NortaLorWebApi {

    private static NortaLorWebApi instance;
    private final OkHttpClient client = new OkHttpClient();

    public static NortaLorWebApi instance() {
        if (instance == null) {
            instance = new NortaLorWebApi();
        }
        return instance;
    }

    /**
     * Answers on a background thread with the response body, or null when there is no URL or the
     * post failed.
     */
    public void doPostAction(Activity activity, JSONObject body, final NortaLorWebResult webResult) {
        String url = System.getProperty("nortalor.url");
        if (url == null) {
            webResult.result(null);
            return;
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("NortaLor", "post failed: " + e.getMessage());
                webResult.result(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                webResult.result(response.body().string());
            }
        });
    }
}

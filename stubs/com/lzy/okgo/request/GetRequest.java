/*
 * Stand-in for OkGo's GetRequest: a GET of one URL, turned into an OkHttp request (with a Range header when a
 * download resumes).
 */
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {

    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request generateRequest(long startByte) {
        Request.Builder builder = new Request.Builder().url(mUrl).get();
        if (startByte > 0) {
            builder.header("Range", "bytes=" + startByte + "-");
        }
        return builder.build();
    }
}

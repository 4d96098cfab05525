/*
 * Stand-in for OkServer's DownloadTask: downloads one URL into OkDownload's folder over OkHttp, resuming a paused
 * download with a Range request, and reports its Progress to the registered listeners on the main thread.
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.utils.IOUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    public Progress progress;

    private final GetRequest<File> mRequest;
    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(String tag, GetRequest<File> request) {
        mRequest = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        mRequest = new GetRequest<>(progress.url);
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /**
     * The record only goes into the in-memory map of the DownloadManager stub and is gone when the
     * process ends; OkGo's DownloadManager writes it to its SQLite download table, where a later
     * launch can read it back for restore.
     */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            mListeners.put(listener.tag, listener);
        }
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            post(Progress.FINISH);
            return;
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(Progress.NONE);
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        if (progress.status == Progress.WAITING) {
            OkDownload.getInstance().getThreadPool().remove(this);
            progress.status = Progress.PAUSE;
            post(Progress.PAUSE);
        } else if (progress.status == Progress.LOADING) {
            // the download loop sees the change, stops and reports it
            progress.status = Progress.PAUSE;
        }
    }

    /** Stops the download, deletes its file and record and tells the listeners. */
    public void remove() {
        pause();
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        DownloadManager.getInstance().delete(progress.tag);
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        post(-1);
    }

    @Override
    public void run() {
        if (progress.status != Progress.WAITING) {
            return;
        }
        progress.status = Progress.LOADING;
        post(Progress.LOADING);
        File file;
        try {
            if (TextUtils.isEmpty(progress.filePath)) {
                IOUtils.createFolder(progress.folder);
                String name = mRequest.getUrl().replaceAll("[?#].*$", "");
                name = name.substring(name.lastIndexOf('/') + 1);
                progress.fileName = TextUtils.isEmpty(name) ? progress.tag + ".apk" : name;
                progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
            }
            file = new File(progress.filePath);
            long start = file.exists() ? Math.min(progress.currentSize, file.length()) : 0;
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(mRequest.generateRequest(start)).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + mRequest.getUrl());
                }
                boolean append = start > 0 && response.code() == 206;
                if (!append) {
                    start = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.currentSize = start;
                long lastPost = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (progress.status == Progress.LOADING && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        long now = SystemClock.uptimeMillis();
                        if (now - lastPost >= 300) {
                            lastPost = now;
                            post(Progress.LOADING);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (progress.status == Progress.LOADING) {
                progress.status = Progress.ERROR;
                progress.exception = e;
                post(Progress.ERROR);
            }
            return;
        }
        if (progress.status == Progress.PAUSE) {
            post(Progress.PAUSE);
        } else if (progress.status == Progress.LOADING) {
            progress.fraction = 1;
            progress.totalSize = progress.currentSize;
            progress.status = Progress.FINISH;
            post(Progress.FINISH);
        }
    }

    /** event: NONE = started (then WAITING), -1 = removed, another status = that state reached. */
    private void post(final int event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(mListeners.values())) {
                    if (event == -1) {
                        listener.onRemove(progress);
                        continue;
                    }
                    if (event == Progress.NONE) {
                        listener.onStart(progress);
                    }
                    listener.onProgress(progress);
                    if (event == Progress.ERROR) {
                        listener.onError(progress);
                    } else if (event == Progress.FINISH) {
                        listener.onFinish(new File(progress.filePath), progress);
                    }
                }
                if (event == -1) {
                    mListeners.clear();
                }
            }
        });
    }
}

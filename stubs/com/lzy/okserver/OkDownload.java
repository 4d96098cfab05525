/*
 * Stand-in for OkServer 2's OkDownload: the download tasks by tag, the folder they save into, and the thread pool
 * they run on (highest priority first).
 */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {

    private static final OkDownload sInstance = new OkDownload();

    private String mFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((DownloadTask) b).progress.priority - ((DownloadTask) a).progress.priority));
    private final Map<String, DownloadTask> mTaskMap = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return sInstance;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = sInstance.mTaskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            sInstance.mTaskMap.put(tag, task);
        }
        return task;
    }

    /** Makes tasks again from saved records; one that was running when saved comes back paused. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = sInstance.mTaskMap.get(progress.tag);
            if (task == null) {
                if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                    progress.status = Progress.PAUSE;
                }
                task = new DownloadTask(progress);
                sInstance.mTaskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public DownloadTask getTask(String tag) {
        return mTaskMap.get(tag);
    }

    public DownloadTask removeTask(String tag) {
        DownloadTask task = mTaskMap.remove(tag);
        if (task != null) {
            task.remove();
        }
        return task;
    }

    public void setFolder(String folder) {
        mFolder = folder;
    }

    public String getFolder() {
        return mFolder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }
}

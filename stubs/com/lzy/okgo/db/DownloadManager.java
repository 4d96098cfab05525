/*
 * Stand-in for OkGo's DownloadManager (its download table): keeps the saved Progress records in memory, so restore
 * finds the downloads of this process only.
 */
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();

    private final Map<String, Progress> mProgressMap = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(mProgressMap.values());
    }

    public synchronized void replace(Progress progress) {
        mProgressMap.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        mProgressMap.remove(tag);
    }
}

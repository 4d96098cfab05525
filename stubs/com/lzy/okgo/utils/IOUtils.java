/*
 * Stand-in for OkGo's IOUtils: only createFolder is used.
 */
package com.lzy.okgo.utils;

import java.io.File;

public class IOUtils {

    public static boolean createFolder(String folderPath) {
        File folder = new File(folderPath);
        return folder.isDirectory() || folder.mkdirs();
    }
}

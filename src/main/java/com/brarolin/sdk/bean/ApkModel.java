/*
 * Serializable record of an apk attached to a download task; every field is public and set
 * directly, with no accessors.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 下载任务附带的 apk 信息
 */
public class ApkModel implements Serializable {
    private static final long serialVersionUID = 2072893447591548402L;
    public String id;
    public String name;
    public String packagename;
    public String iconUrl;
    public String url;
    public int priority;
}

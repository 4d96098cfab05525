/*
 * Update check result: an int status plus version, update text, apk name and download URL. It is
 * Parcelable so it can be handed between components. Its only constructor reads from a Parcel, so
 * outside of unparcelling, instances come from code that bypasses constructors.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新信息，status 1 强制更新
 */
public class UpdateInfoBean implements Parcelable {
    private int status;
    private String version;
    private String updateInfo;
    private String apkname;
    private String downUrl;

    /**
     * Reads in writeToParcel's order: one int, then four strings. Reorder either side and every
     * later field gets a shifted value.
     */
    protected UpdateInfoBean(Parcel in) {
        status = in.readInt();
        version = in.readString();
        updateInfo = in.readString();
        apkname = in.readString();
        downUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(version);
        dest.writeString(updateInfo);
        dest.writeString(apkname);
        dest.writeString(downUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    /**
     * CREATOR is what the platform calls to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UpdateInfoBean> CREATOR = new Creator<UpdateInfoBean>() {
        @Override
        public UpdateInfoBean createFromParcel(Parcel in) {
            return new UpdateInfoBean(in);
        }

        @Override
        public UpdateInfoBean[] newArray(int size) {
            return new UpdateInfoBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getApkname() {
        return apkname;
    }

    public String getDownUrl() {
        return downUrl;
    }
}

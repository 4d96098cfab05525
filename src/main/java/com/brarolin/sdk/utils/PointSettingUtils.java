/*
 * Holds the tap-point settings in one process-wide instance with plain getters and setters.
 * getSize turns the stored size index into a pixel diameter for the current screen density. Until
 * the setters run, the values are false, 0, 0 and empty strings.
 */
package com.brarolin.sdk.utils;

/**
 * 连点设置：是否显示点击点、显示方式（0 只显示正在点击的点，1 全部显示）、点的大小档位和教程视频。
 * 这些值来自服务器的设置接口，只保存在内存里。
 */
public class PointSettingUtils {

    /** 三个大小档位对应的点直径（dp） */
    private static final int[] SIZES_DP = {40, 50, 60};

    private static final PointSettingUtils sInstance = new PointSettingUtils();

    private boolean mIsShowPoint;
    private int mShowType;
    private int mSizePosition;
    private String mVideoUrl = "";
    private String mVideoPic = "";

    public static PointSettingUtils getInstance() {
        return sInstance;
    }

    public boolean isIsShowPoint() {
        return mIsShowPoint;
    }

    public void setIsShowPoint(boolean isShowPoint) {
        mIsShowPoint = isShowPoint;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public int getSizePosition() {
        return mSizePosition;
    }

    public void setSizePosition(int sizePosition) {
        mSizePosition = sizePosition;
    }

    /** 当前档位的点直径（px） */
    public int getSize() {
        // Clamps the index into 0..2 so any stored value picks a size. For example, 5 becomes 2
        // (60dp) and -1 becomes 0 (40dp).
        int position = Math.max(0, Math.min(SIZES_DP.length - 1, mSizePosition));
        return CommUtils.dip2px(SdkManager.getApplicationContext(), SIZES_DP[position]);
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoPic() {
        return mVideoPic;
    }

    public void setVideoPic(String videoPic) {
        mVideoPic = videoPic;
    }
}

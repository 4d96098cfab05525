/*
 * Describes one tap scheme: its type, name, how many times it runs, its recording length and a
 * list of touch groups. Each PointInBean group stores the time of its first point together with
 * its ordered touch points. resetData returns every field to its default, so a single instance can
 * be reused for the next scheme.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

/**
 * 连点方案，type 1 连点 2 录制；runCount -1 无限循环；duration 录制时长（秒）
 */
public class LinePointBean {
    private int type;
    private String name;
    private int runCount;
    private long duration;
    private ArrayList<PointInBean> groups;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ArrayList<PointInBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<PointInBean> groups) {
        this.groups = groups;
    }

    /**
     * 清空数据
     */
    public void resetData() {
        // After reset, type 0 matches neither mode, and groups becomes null rather than empty, so
        // readers must handle a null list.
        type = 0;
        name = null;
        runCount = 0;
        duration = 0;
        groups = null;
    }

    /**
     * One group of recorded touches: the time of its first point stored next to its list of
     * PointBean points.
     */
    public static class PointInBean {
        private long firstPointTime;
        private ArrayList<PointBean> touchPoints;

        public long getFirstPointTime() {
            return firstPointTime;
        }

        public void setFirstPointTime(long firstPointTime) {
            this.firstPointTime = firstPointTime;
        }

        public ArrayList<PointBean> getTouchPoints() {
            return touchPoints;
        }

        public void setTouchPoints(ArrayList<PointBean> touchPoints) {
            this.touchPoints = touchPoints;
        }
    }
}

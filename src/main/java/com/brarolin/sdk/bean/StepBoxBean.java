/*
 * Parameters for jumping to the box: a stepInFlag, three generic parameters, an activity name and
 * a mini field, all strings. The flag and the three parameters have setters. activityName and mini
 * have only getters, so no setter in this class changes them.
 */
package com.brarolin.sdk.bean;

/**
 * 跳转盒子的参数
 */
public class StepBoxBean {
    private String stepInFlag;
    private String para1;
    private String para2;
    private String para3;
    private String activityName;
    private String mini;

    public String getStepInFlag() {
        return stepInFlag;
    }

    public void setStepInFlag(String stepInFlag) {
        this.stepInFlag = stepInFlag;
    }

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getPara2() {
        return para2;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public String getPara3() {
        return para3;
    }

    public void setPara3(String para3) {
        this.para3 = para3;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getMini() {
        return mini;
    }
}

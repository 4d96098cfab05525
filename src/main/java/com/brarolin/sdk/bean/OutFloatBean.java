/*
 * Groups a FloatType with a FloatBean and a FloatSerBean behind plain getters and setters. Nothing
 * links the three, so any combination, including all null, can be stored and read back.
 */
package com.brarolin.sdk.bean;

import com.brarolin.sdk.utils.FloatType;

public class OutFloatBean {
    private FloatType floatType;
    private FloatBean floatBean;
    private FloatSerBean floatSerBean;

    public FloatType getFloatType() {
        return floatType;
    }

    public void setFloatType(FloatType floatType) {
        this.floatType = floatType;
    }

    public FloatBean getFloatBean() {
        return floatBean;
    }

    public void setFloatBean(FloatBean floatBean) {
        this.floatBean = floatBean;
    }

    public FloatSerBean getFloatSerBean() {
        return floatSerBean;
    }

    public void setFloatSerBean(FloatSerBean floatSerBean) {
        this.floatSerBean = floatSerBean;
    }
}

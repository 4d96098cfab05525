/*
 * Serializable, but it declares no fields apart from its serial version id, so instances carry no
 * data.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;

/**
 * 用户等级（IM 资料 RLevel）
 */
public class LevelBean implements Serializable {
    private static final long serialVersionUID = 3619207335640718514L;
}

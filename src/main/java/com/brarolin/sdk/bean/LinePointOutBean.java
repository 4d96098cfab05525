/*
 * Request body for saving a scheme. The class has only setters, and no getter reads the fields
 * back. type is a String here, whereas LinePointBean keeps type as an int.
 */
package com.brarolin.sdk.bean;

/**
 * 保存连点方案的请求数据
 */
public class LinePointOutBean {
    private String gameId;
    private String userId;
    private String type;
    private String name;
    private String schemeId;
    private String content;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

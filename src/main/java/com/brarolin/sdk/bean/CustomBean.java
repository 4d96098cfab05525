/*
 * Pairs a bound game id with its name; the constructor sets both, and the setters can replace
 * either later.
 */
package com.brarolin.sdk.bean;

public class CustomBean {
    /**
     * These empty-string defaults are overwritten by the only constructor, so passing null there
     * leaves the field null.
     */
    private String bindGameId = "";
    private String bindGameName = "";

    public CustomBean(String bindGameId , String bindGameName){
        this.bindGameId = bindGameId;
        this.bindGameName = bindGameName;
    }

    public String getBindGameId() {
        return bindGameId;
    }

    public void setBindGameId(String bindGameId) {
        this.bindGameId = bindGameId;
    }

    public String getBindGameName() {
        return bindGameName;
    }

    public void setBindGameName(String bindGameName) {
        this.bindGameName = bindGameName;
    }
}

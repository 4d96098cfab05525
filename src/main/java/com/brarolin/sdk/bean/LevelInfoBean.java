/*
 * Holds level data for two users side by side: nickname, coin, level, background and avatar for
 * each one, all as strings. Each field has a plain getter and setter, and no field depends on
 * another.
 */
package com.brarolin.sdk.bean;

public class LevelInfoBean {

    /**
     * Fields come in user1 and user2 pairs, and each getter or setter touches only its own field.
     */
    private String user1_nickname;
    /**
     * Coin and level are strings, so compare them only after parsing them as numbers; as strings,
     * "9" sorts after "10".
     */
    private String user1_coin;
    private String user1_level;
    private String user2_nickname;
    private String user2_coin;
    private String user2_level;
    /**
     * Background and avatar values are kept as given and never checked as URLs or paths.
     */
    private String user1_background;
    private String user2_background;
    private String user1_avatar;
    private String user2_avatar;

    /**
     * Returns null until setUser1_nickname is called, as every getter here does for its own field.
     */
    public String getUser1_nickname() {
        return user1_nickname;
    }

    public void setUser1_nickname(String user1_nickname) {
        this.user1_nickname = user1_nickname;
    }

    public String getUser1_coin() {
        return user1_coin;
    }

    public void setUser1_coin(String user1_coin) {
        this.user1_coin = user1_coin;
    }

    public String getUser1_level() {
        return user1_level;
    }

    public void setUser1_level(String user1_level) {
        this.user1_level = user1_level;
    }

    public String getUser2_nickname() {
        return user2_nickname;
    }

    public void setUser2_nickname(String user2_nickname) {
        this.user2_nickname = user2_nickname;
    }

    public String getUser2_coin() {
        return user2_coin;
    }

    public void setUser2_coin(String user2_coin) {
        this.user2_coin = user2_coin;
    }

    public String getUser2_level() {
        return user2_level;
    }

    public void setUser2_level(String user2_level) {
        this.user2_level = user2_level;
    }

    public String getUser1_background() {
        return user1_background;
    }

    public void setUser1_background(String user1_background) {
        this.user1_background = user1_background;
    }

    public String getUser2_background() {
        return user2_background;
    }

    public void setUser2_background(String user2_background) {
        this.user2_background = user2_background;
    }

    public String getUser1_avatar() {
        return user1_avatar;
    }

    public void setUser1_avatar(String user1_avatar) {
        this.user1_avatar = user1_avatar;
    }

    public String getUser2_avatar() {
        return user2_avatar;
    }

    /**
     * Setting user2_avatar leaves user1_avatar unchanged, because the two users share no field.
     */
    public void setUser2_avatar(String user2_avatar) {
        this.user2_avatar = user2_avatar;
    }
}

/*
 * Video share message: game name, icon and id, the content text, the video cover, the publisher's
 * name, avatar and uid, and a moment id. All nine fields are strings with getters only, and their
 * names are kept in snake_case exactly as written.
 */
package com.brarolin.sdk.bean;

/**
 * 视频分享消息
 */
public class VideoShareChatBean {
    private String game_name;
    private String game_icon;
    private String content;
    private String video_cover;
    private String publisher_name;
    private String publisher_avatar;
    private String game_id;
    private String monment_id;
    private String publisher_uid;

    public String getGame_name() {
        return game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPublisher_avatar() {
        return publisher_avatar;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getMonment_id() {
        return monment_id;
    }

    public String getPublisher_uid() {
        return publisher_uid;
    }
}

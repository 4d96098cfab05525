/*
 * List of voice rooms. Each Item is Serializable, so a room can be passed whole, and every Item
 * field has a setter, so a room can also be built locally. room_id and room_id_show are kept as
 * separate strings.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音房列表
 */
public class VoiceBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Serializable {
        /**
         * A fixed serial id keeps stored or passed copies readable when fields are added later.
         */
        private static final long serialVersionUID = 5128730716347362451L;
        private String cover;
        private String room_id;
        private String room_id_show;
        private String name;
        private String owner;
        /**
         * 是否刚创建的房间（本地）
         */
        private boolean creatIn;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_id_show() {
            return room_id_show;
        }

        public void setRoom_id_show(String room_id_show) {
            this.room_id_show = room_id_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public boolean isCreatIn() {
            return creatIn;
        }

        /**
         * creatIn is false for any room that was parsed, since a Java boolean defaults to false;
         * this setter is the only member that sets it.
         */
        public void setCreatIn(boolean creatIn) {
            this.creatIn = creatIn;
        }
    }
}

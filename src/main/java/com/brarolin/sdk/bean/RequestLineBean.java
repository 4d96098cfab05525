/*
 * List of saved schemes. Each Item has an id, name, type and content, all strings. Only name has a
 * setter, so it is the one field that can be changed in place after parsing.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

/**
 * 已保存的连点方案
 */
public class RequestLineBean {
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {
        private String id;
        private String name;
        private String type;
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}

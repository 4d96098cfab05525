/*
 * Holds a list of Item records, each with an id, a name, a money amount, a game name, create and
 * due times, a receive flag and a count. Item has getters for every field, and is_receive is the
 * only field it lets callers change.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class DaiJinQuanBean {

    /**
     * No setter is declared, so no method here assigns the list and a new instance returns null
     * from getList.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item{
        private String id;
        private String djq_name;
        /**
         * Stored as a double, so a value like 0.1 is not exact; round it before display or
         * equality checks.
         */
        private double money;
        private String gamename;
        /**
         * Both times are longs with no unit fixed here, so readers of create_time and due_time
         * must use the same unit as whoever fills them.
         */
        private long create_time;
        private long due_time;
        private int is_receive;
        private int djq_num;

        /**
         * The only setter in Item, so is_receive is the one value that can change after an item is
         * filled.
         */
        public void setIs_receive(int isReceive) {
            is_receive = isReceive;
        }

        public String getGamename() {
            return gamename;
        }

        public String getId() {
            return id;
        }

        public String getDjq_name() {
            return djq_name;
        }

        public double getMoney() {
            return money;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getDue_time() {
            return due_time;
        }

        public int getDjq_num() {
            return djq_num;
        }

        public int getIs_receive() {
            return is_receive;
        }
    }
}

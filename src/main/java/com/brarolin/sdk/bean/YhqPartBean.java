/*
 * Wraps an ArrayList of Items, each with an id, a title, a double money, satisfy text, expire_time
 * as a long, and several int codes. Every field is read-only here except slect, a boolean with
 * isSlect and setSlect that defaults to false.
 */
package com.brarolin.sdk.bean;

import java.util.ArrayList;

public class YhqPartBean {
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    public static class Item {
        private String id;
        private String title;
        /**
         * Stored as a double, so decimal amounts can carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004, which matters when summing or comparing amounts.
         */
        private double money;
        private String satisfy;
        private long expire_time;
        private int status;
        private String gamename;
        private int game_type;
        private int num;
        private int is_receive;
        private int satisfy_type;
        private int num_type;

        public int getNum_type() {
            return num_type;
        }

        public int getNum() {
            return num;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public boolean isSlect() {
            return slect;
        }

        public void setSlect(boolean slect) {
            this.slect = slect;
        }

        /**
         * Declared after its accessors, which does not affect behaviour; it is the only Item field
         * this class lets callers change.
         */
        private boolean slect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public int getStatus() {
            return status;
        }

        public String getGamename() {
            return gamename;
        }

        public int getGame_type() {
            return game_type;
        }

        public int getSatisfy_type() {
            return satisfy_type;
        }
    }
}

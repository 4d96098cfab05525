/*
 * Wraps a list of Items. Only Item is Serializable, so a single Item can be passed on alone, but
 * the outer wrapper cannot go through Java serialization. Each Item carries an id, username,
 * nickname, show_username, login_time and sign, all read-only here. The exception is the
 * defaultSelect flag, the only field with a setter.
 */
package com.brarolin.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class XiaoHaoBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Serializable {
        /**
         * Keeps serialized Items readable across builds; changing it breaks deserializing earlier
         * copies.
         */
        private static final long serialVersionUID = 7354385633179683581L;
        private String id;
        private String username;
        private String nickname;
        private String show_username;
        private long login_time;
        private String sign;
        private boolean defaultSelect;

        public boolean isDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(boolean defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getShow_username() {
            return show_username;
        }

        public long getLogin_time() {
            return login_time;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Prints every field, including sign and defaultSelect, in name='value' form; the long and
         * boolean fields are shown without quotes.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", show_username='" + show_username + '\'' +
                    ", login_time=" + login_time +
                    ", sign='" + sign + '\'' +
                    ", defaultSelect=" + defaultSelect +
                    '}';
        }
    }
}

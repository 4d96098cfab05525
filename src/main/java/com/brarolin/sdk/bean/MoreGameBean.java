/*
 * Wraps a list of game entries, each Item holding an id, a name, a download count, size text and
 * several other string fields. Neither class has setters or a constructor taking values, so a
 * fresh instance returns null from getList and null or 0 from every Item getter.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class MoreGameBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String id;
        private String gamename;
        private int downloadnum;
        private String gamesize;
        private String welfare;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public int getDownloadnum() {
            return downloadnum;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getContent() {
            return content;
        }

        public String getPic1() {
            return pic1;
        }

        public String getApkname() {
            return apkname;
        }

        /**
         * Fields from content down to downUrl are declared among the getters rather than above
         * them; where they sit does not change their behaviour.
         */
        private String content;

        private String pic1;

        private String apkname;

        private String typeword;

        public String getTypeword() {
            return typeword;
        }

        public String getDownUrl() {
            return downUrl;
        }

        private String downUrl;
    }
}

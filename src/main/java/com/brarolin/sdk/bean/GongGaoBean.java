/*
 * Holds a list of GgBean records, each with an id, a title, content, a URL, a creation time and a
 * nickname, and each able to cross an Android Parcel. writeToParcel and the protected Parcel
 * constructor handle the six fields in one shared order. GgBean has getters only.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GongGaoBean {

    /**
     * No setter is declared, so no method here assigns the list and a new instance returns null
     * from getList.
     */
    private ArrayList<GgBean> list;

    public ArrayList<GgBean> getList() {
        return list;
    }

    /**
     * Static nested Parcelable whose only constructor reads a Parcel, so its values come from that
     * constructor or CREATOR.
     */
    public static class GgBean implements  Parcelable{
        private String id;
        private String title;
        private String content;
        private String url;
        /**
         * A long with no unit fixed here, so callers must use the same unit as whoever fills it.
         */
        private long create_time;
        private String nickname;

        /**
         * Reads id, title, content and url as strings, then create_time as a long, then nickname;
         * the order must match writeToParcel.
         */
        protected GgBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
            url = in.readString();
            create_time = in.readLong();
            nickname = in.readString();
        }
        /**
         * Writes in the same order the Parcel constructor reads; flags is not used because there
         * are no nested Parcelables.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeLong(create_time);
            dest.writeString(nickname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Android finds this public static CREATOR field to rebuild a GgBean from a Parcel and to
         * allocate GgBean arrays.
         */
        public static final Creator<GgBean> CREATOR = new Creator<GgBean>() {
            @Override
            public GgBean createFromParcel(Parcel in) {
                return new GgBean(in);
            }

            @Override
            public GgBean[] newArray(int size) {
                return new GgBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }
    }
}

/*
 * Wraps a list of notices. Each Item holds a name, content and addtime and implements Parcelable,
 * so it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Parcelable {
        private String name;
        private String content;
        private long addtime;

        /**
         * Reads in the exact order writeToParcel writes: two strings, then a long. Any change on
         * one side must be mirrored on the other, or fields get shifted values.
         */
        protected Item(Parcel in) {
            name = in.readString();
            content = in.readString();
            addtime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(content);
            dest.writeLong(addtime);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are zero.
            return 0;
        }

        /**
         * CREATOR is what the platform uses to rebuild single Items and Item arrays from a Parcel.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}

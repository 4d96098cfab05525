/*
 * Holds a list of gift Item records. Each Item carries ids, names, images, text, counts, flags,
 * start and end times, and can cross an Android Parcel. Item has getters only and its one
 * constructor reads a Parcel, so its values come from the Parcel constructor or CREATOR.
 * writeToParcel and the Parcel constructor must handle the sixteen fields in the same order.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftBean {

    /**
     * No setter is declared, so no method here assigns the list and a new instance returns null
     * from getList.
     */
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    /**
     * Static nested Parcelable, so an Item can be passed on its own, for example as FloatBean's
     * giftBean.
     */
    public static class Item implements Parcelable {
        private String id;

        private String gid;
        private String name;
        private String card_image;
        private String excerpt;
        /**
         * Flags and counts are ints and read 0 when absent; their meanings are not fixed in this
         * class.
         */
        private int card_receive;
        private String card_context;
        private int card_general;
        private int card_num;
        private int part_num;
        private int remain_num;
        /**
         * Both times are longs with no unit fixed here, so readers must use the same unit as
         * whoever fills them.
         */
        private long start_time;
        private long end_time;
        private int is_vip;
        private String game_img;
        /**
         * Last field in the Parcel layout, after game_img.
         */
        private String card_info;
        public String getCard_info() {
            return card_info;
        }

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getCard_image() {
            return card_image;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public int getCard_receive() {
            return card_receive;
        }

        public String getCard_context() {
            return card_context;
        }

        public int getCard_general() {
            return card_general;
        }

        public int getCard_num() {
            return card_num;
        }

        public int getPart_num() {
            return part_num;
        }

        public int getRemain_num() {
            return remain_num;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getIs_vip() {
            return is_vip;
        }

        /**
         * Android finds this public static CREATOR field to rebuild an Item from a Parcel and to
         * allocate Item arrays.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        /**
         * The only declared constructor. It reads id, gid, name, card_image and excerpt as
         * strings, then card_receive as an int, card_context as a string, four ints, two longs,
         * is_vip as an int, and game_img and card_info as strings. A type mismatch at any
         * position, such as reading a long where an int was written, misreads every later field.
         */
        protected Item(Parcel in) {
            id= in.readString();
            gid=in.readString();
            name=in.readString();
            card_image=in.readString();
            excerpt=in.readString();
            card_receive=in.readInt();
            card_context=in.readString();
            card_general=in.readInt();
            card_num=in.readInt();
            part_num=in.readInt();
            remain_num=in.readInt();
            start_time=in.readLong();
            end_time=in.readLong();
            is_vip=in.readInt();
            game_img=in.readString();
            card_info=in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(id);
            dest.writeString(gid);
            dest.writeString(name);
            dest.writeString(card_image);
            dest.writeString(excerpt);
            dest.writeInt(card_receive);
            dest.writeString(card_context);
            dest.writeInt(card_general);
            dest.writeInt(card_num);
            dest.writeInt(part_num);
            dest.writeInt(remain_num);
            dest.writeLong(start_time);
            dest.writeLong(end_time);
            dest.writeInt(is_vip);
            dest.writeString(game_img);
            dest.writeString(card_info);

        }

        /**
         * game_img's getter sits after the Parcel code, but the field's Parcel position is still
         * fifteenth, before card_info.
         */
        public String getGame_img() {
            return game_img;
        }
    }
}

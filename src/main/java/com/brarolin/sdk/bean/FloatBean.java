/*
 * Bundles the values a floating page needs (six generic slots, an auto-login flag, and optional
 * payment, gift, update, notice and LingRedBean objects) so they can cross an Android Parcel.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Booleans travel as one byte each, and nested beans
 * go through writeParcelable and readParcelable, so each must be Parcelable and may be null.
 * PayBean is nested here and follows the same write-then-read-in-order scheme for its eight
 * strings.
 */
package com.brarolin.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatBean implements Parcelable {
    /**
     * Builds an empty instance to be filled through setters; CREATOR uses the protected Parcel
     * constructor instead.
     */
    public FloatBean(){

    }
    /**
     * Generic slots, written and read in the order para1 to para6, with para3 an int and para5 a
     * boolean between the strings.
     */
    private String para1;
    private String para2;


    private int para3;
    private String para4;
    /**
     * Carried across the Parcel as a byte: true becomes 1 and false becomes 0.
     */
    private boolean para5;
    private String para6;


    /**
     * 自动登录
     *
     */
    private boolean mAutiLogin;

    /**
     * 充值页面所需要的内容
     */
    private PayBean payBean;




    /**
     * 礼包码页面需要的参数
     */
    private GiftBean.Item giftBean;


    /**
     * 更新弹窗的逻辑需要的参数
     *
     */
    private UpdateInfoBean updateBean;



    /**
     * 公告需要的参数
     *
     */
    private NoticeBean.Item noticeBean;

    /**
     * Last value in the Parcel layout, written and read after noticeBean; a null here is carried
     * as null.
     */
    private LingRedBean lingRedBean;

    public String getPara1() {
        return para1;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public String getPara2() {
        return para2;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public int getPara3() {
        return para3;
    }

    public void setPara3(int para3) {
        this.para3 = para3;
    }

    public String getPara4() {
        return para4;
    }

    public void setPara4(String para4) {
        this.para4 = para4;
    }

    public boolean isPara5() {
        return para5;
    }

    public void setPara5(boolean para5) {
        this.para5 = para5;
    }

    public String getPara6() {
        return para6;
    }

    public void setPara6(String para6) {
        this.para6 = para6;
    }

    public boolean ismAutiLogin() {
        return mAutiLogin;
    }

    public void setmAutiLogin(boolean mAutiLogin) {
        this.mAutiLogin = mAutiLogin;
    }

    public PayBean getPayBean() {
        return payBean;
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }

    public GiftBean.Item getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean.Item giftBean) {
        this.giftBean = giftBean;
    }

    public UpdateInfoBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateInfoBean updateBean) {
        this.updateBean = updateBean;
    }

    public NoticeBean.Item getNoticeBean() {
        return noticeBean;
    }

    public void setNoticeBean(NoticeBean.Item noticeBean) {
        this.noticeBean = noticeBean;
    }

    public LingRedBean getLingRedBean() {
        return lingRedBean;
    }

    public void setLingRedBean(LingRedBean lingRedBean) {
        this.lingRedBean = lingRedBean;
    }

    /**
     * Android finds this public static CREATOR field to rebuild a FloatBean from a Parcel and to
     * allocate FloatBean arrays.
     */
    public static final Parcelable.Creator<FloatBean> CREATOR = new Parcelable.Creator<FloatBean>() {
        public FloatBean createFromParcel(Parcel source){
            return new FloatBean(source);
        }
        public FloatBean [] newArray (int size){
            return new FloatBean[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: para1, para2, para3, para4, para5, para6,
     * mAutiLogin, then the five nested beans. Adding or moving a field on one side only shifts
     * every later read; for example, swapping para2 and para3 here would read a string's bytes as
     * an int.
     */
    protected FloatBean(Parcel in) {
        this.para1 = in.readString();
        this.para2 = in.readString();
        this.para3 = in.readInt();
        this.para4 = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true.
        this.para5 = in.readByte() != 0;
        this.para6 = in.readString();
        this.mAutiLogin = in.readByte() != 0;
        // Each nested bean is read with its own class's loader so Android can locate that class's
        // CREATOR; a null written by writeParcelable reads back as null.
        this.payBean = in.readParcelable(PayBean.class.getClassLoader());
        this.giftBean = in.readParcelable(GiftBean.Item.class.getClassLoader());
        this.updateBean = in.readParcelable(UpdateInfoBean.class.getClassLoader());
        this.noticeBean = in.readParcelable(NoticeBean.Item.class.getClassLoader());
        this.lingRedBean = in.readParcelable(LingRedBean.class.getClassLoader());
    }


    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.para1);
        parcel.writeString(this.para2);
        parcel.writeInt(this.para3);
        parcel.writeString(this.para4);
        // Booleans are written as a byte: 1 for true and 0 for false, which the reader turns back
        // with != 0.
        parcel.writeByte((byte) (this.para5 ? 1 : 0));
        parcel.writeString(this.para6);
        parcel.writeByte((byte) (this.mAutiLogin ? 1 : 0));
        // writeParcelable records the class name before the data, so a null nested bean is allowed
        // and each nested type must implement Parcelable.
        parcel.writeParcelable(this.payBean, i);
        parcel.writeParcelable(this.giftBean, i);
        parcel.writeParcelable(this.updateBean, i);
        parcel.writeParcelable(this.noticeBean, i);
        parcel.writeParcelable(this.lingRedBean, i);

    }


    /**
     * Holds the values a payment page needs, all as strings, and carries them across a Parcel in
     * field order.
     */
    public static class PayBean implements Parcelable {
        private String  roleId; //角色id
        private String  serverId;
        private String  productName;
        private String  productDesc; //商品描述
        /**
         * The amount is a string, so it is passed along as given and must be parsed before any
         * arithmetic.
         */
        private String  originalPrice; //金额

        private String  attach; //扩展字段
        private String  userId; //用户ID
        private String  altAccount; //小号
        /**
         * No-arg constructor for building a PayBean by hand and then filling it through setters.
         */
        public PayBean(){}

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAltAccount() {
            return altAccount;
        }

        public void setAltAccount(String altAccount) {
            this.altAccount = altAccount;
        }

        /**
         * Rebuilds a PayBean both for FloatBean's readParcelable call and for any Parcel that
         * holds a PayBean on its own.
         */
        public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
            @Override
            public PayBean createFromParcel(Parcel source) {
                return new PayBean(source);
            }

            @Override
            public PayBean[] newArray(int size) {
                return new PayBean[size];
            }
        };

        /**
         * Reads the eight strings in the same order writeToParcel writes them, so a new field must
         * be added at the same position in both.
         */
        protected PayBean(Parcel in) {
            roleId = in.readString();
            serverId = in.readString();
            productName = in.readString();
            productDesc = in.readString();
            originalPrice = in.readString();
            attach = in.readString();
            userId = in.readString();
            altAccount = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(roleId);
            parcel.writeString(serverId);
            parcel.writeString(productName);
            parcel.writeString(productDesc);
            parcel.writeString(originalPrice);
            parcel.writeString(attach);
            parcel.writeString(userId);
            parcel.writeString(altAccount);
        }
    }


}

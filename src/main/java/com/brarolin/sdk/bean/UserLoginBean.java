/*
 * Holds the account data returned at login: identity and profile fields, money and other values as
 * strings, real-name fields, tokens, an alternate account, an advert and notice settings. Only
 * register, regToken and mIsDefault have setters. Every other field is read-only here, so a fresh
 * instance returns null, 0 or false for them, except realType, which starts at -1. toString
 * returns an empty string, so printing an instance shows none of its contents.
 */
package com.brarolin.sdk.bean;

public class UserLoginBean {
    private String id;
    private long create_time;
    private String username;
    private String nicename;
    private String avatar;
    private String mobile;
    private String money;
    private String realname;
    private long vip_expiry_time;
    private int isrealname;
    private String id_card;
    private String ptb;
    private String djq;
    private String userSig;
    private long expire;
    /**
     * Reuses XiaoHaoBean.Item, the same type that XiaoHaoBean lists, so changes to that class
     * alter what this field holds.
     */
    private XiaoHaoBean.Item altaccount;
    private String auto_token;
    private int register = 0;
    private String regToken;
    private String passWord;
    /**
     * Starts at -1, so an instance whose value was never assigned reports -1 rather than 0.
     */
    private int realType = -1;
    private boolean mIsDefault;
    private String cpsName;
    private AdvertItem adverts;
    private String noticeAdmin;//消息通知图片
    private int noticeStatus;//模拟器悬浮球图标 开关  0不显示,1显示,3消息推送，4官方介绍

    private int isAdverts;//登录成功     闪屏图片    0正常显示，1不显示

    /**
     * A non-static inner class, so each AdvertItem is tied to an enclosing UserLoginBean instance
     * and cannot be created without one; its four fields, including close, are strings with
     * getters only.
     */
    public class AdvertItem {
        private String id;
        private String url;
        private String image;
        private String close;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getClose() {
            return close;
        }
    }


    public int getIsAdverts() {
        return isAdverts;
    }

    public AdvertItem getAdverts() {
        return adverts;
    }

    public String getNoticeAdmin() {
        return noticeAdmin;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public String getRegToken() {
        return regToken;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }

    public String getPassWord() {
        return passWord;
    }

    /**
     * The getter is named ismIsDefault and the setter setmIsDefault, both built from the field
     * name mIsDefault, so callers must use these exact names.
     */
    public boolean ismIsDefault() {
        return mIsDefault;
    }

    public void setmIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public XiaoHaoBean.Item getAltaccount() {
        return altaccount;
    }

    public String getPtb() {
        return ptb;
    }

    public String getDjq() {
        return djq;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getRealType() {
        return realType;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNicename() {
        return nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCpsName() {
        return cpsName;
    }

    public String getMoney() {
        return money;
    }

    public String getRealname() {
        return realname;
    }

    public long getVip_expiry_time() {
        return vip_expiry_time;
    }

    public int getIsrealname() {
        return isrealname;
    }

    public String getId_card() {
        return id_card;
    }

    public String getUserSig() {
        return userSig;
    }

    public long getExpire() {
        return expire;
    }

    public String getAuto_token() {
        return auto_token;
    }

    @Override
    public String toString() {
        return "";
    }
}

/*
 * Persists SDK settings and login data in one private SharedPreferences file named
 * "SharedPreferencesData", behind the SpUtilsIn contract. init() must run once, after SdkManager
 * has an application context and before any other call, because it alone assigns the static mSp
 * and mEditor that every getter and setter uses. String and integer entries go through the private
 * helpers. These pass keys, and string values, through Encrypt.encode on write and Encrypt.decode
 * on read, while the boolean flags are stored under their plain key names. Account lists and login
 * beans are turned into JSON with Gson before storage, and every write is committed synchronously
 * with commit().
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.UserLoginBean;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * SP 存储工具类
 */
public class SpUtils implements SpUtilsIn {

    /**
     * Holds the lazily created instance; every instance shares the static mSp and mEditor below.
     */
    public static SpUtils mSpUtils;
    private static SharedPreferences mSp;
    /**
     * One editor is reused for every write, and each change is committed at once rather than
     * batched.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * Double-checked creation: the lock is taken only while mSpUtils is still null.
     */
    public static SpUtils getInstance() {
        if (mSpUtils == null) {
            synchronized (SpUtils.class) {
                if (mSpUtils == null) {
                    mSpUtils = new SpUtils();
                }
            }
        }
        return mSpUtils;
    }

    /* 1. 位置 2. 所有账号 3. 最后一次登录账号 4. 最后一次登录用户信息 5. 龙王提示 6. 第一次是否弹窗 */
    private static final String LEFT_OR_RIGHT = "LEFT_OR_RIGHT";
    private static final String LOGIN_RECORD = "LOGIN_RECORD";
    private static final String LAST_LOGIN = "LAST_LOGIN";
    private static final String LAST_LOGIN_BEAN = "LAST_LOGIN_BEAN";
    private static final String FIRST_LOCATION = "FIRST_LOCATION";
    private static final String HIDE_OR_SHOW = "HIDE_OR_SHOW";
    private static final String IS_FIRST_LINE_POINT = "IS_FIRST_LINE_POINT";
    private static final String NOT_SHOW_NOTICE_AGAIN = "NOT_SHOW_NOTICE_AGAIN";
    private static final String RED_PACKAGES_STATUS_LIST = "RED_PACKAGES_STATUS_LIST";
    private static final String AGREE_XIEYI_VERSION = "AGREE_XIEYI_VERSION";

    /**
     * Removes the old entry first, then writes only a non-empty value, so passing null or ""
     * leaves the key absent; the clear methods rely on this.
     */
    private void saveString(String key, String value) {
        mEditor.remove(Encrypt.encode(key)).commit();
        if (!TextUtils.isEmpty(value)) {
            mEditor.putString(Encrypt.encode(key), Encrypt.encode(value)).commit();
        }
    }

    private void saveInteger(String key, int value) {
        mEditor.remove(Encrypt.encode(key)).commit();
        mEditor.putInt(Encrypt.encode(key), value).commit();
    }

    private void remove(String key) {
        mEditor.remove(Encrypt.encode(key)).commit();
    }

    /**
     * A missing or empty entry yields "" without calling Encrypt.decode, so callers test the
     * result with TextUtils.isEmpty rather than against null.
     */
    private String getString(String key) {
        String encode = mSp.getString(Encrypt.encode(key), "");
        if (!TextUtils.isEmpty(encode)) {
            return Encrypt.decode(encode);
        }
        return "";
    }

    /**
     * Returns 0 when the key was never written.
     */
    private int getInteger(String key) {
        return mSp.getInt(Encrypt.encode(key), 0);
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        mSp = SdkManager.getApplicationContext().getSharedPreferences("SharedPreferencesData", Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }


    /**
     * 锚点位置
     */
    @Override
    public int getLeftOrRight() {
        // Read directly instead of through getInteger, so an unset position defaults to 1 rather
        // than 0.
        return mSp.getInt(Encrypt.encode(LEFT_OR_RIGHT), 1);
    }

    @Override
    public void setLeftOrRight(int leftOrRight) {
        saveInteger(LEFT_OR_RIGHT, leftOrRight);
    }

    /**
     * 设置、获取所有的账号密码信息
     */
    @Override
    public void setLoginRecord(ArrayList<AcountPsdBean> list) {
        String result = "";
        // A null or empty list leaves result empty, which makes saveString delete the record;
        // getLoginRecord then returns an empty list.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            result = gson.toJson(list);
        }
        saveString(LOGIN_RECORD, result);
    }

    @Override
    public ArrayList<AcountPsdBean> getLoginRecord() {

        String data = getString(LOGIN_RECORD);
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        // The empty braces create an anonymous subclass, so the AcountPsdBean type argument stays
        // in its generic superclass signature for parsing.
        ParserArrayListUtils<AcountPsdBean> parserArrayListUtils = new ParserArrayListUtils<AcountPsdBean>() {
        };
        return parserArrayListUtils.parse(data);
    }

    /**
     * 设置最后一个账号密码信息
     */
    @Override
    public void setLastLoginRecord(String account, String psd) {
        // With an empty account, nothing is stored and any earlier record stays.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        AcountPsdBean lastLoginRecord = getLastLoginRecord();
        // Skips the write only when the stored account and password are non-empty and equal to the
        // new ones. For example, stored ("a","p") with a call of ("a","p") returns here, while
        // ("a","") is written again because the new password is empty.
        if (lastLoginRecord != null && !TextUtils.isEmpty(lastLoginRecord.getAcount())
                && lastLoginRecord.getAcount().equals(account)
                && !TextUtils.isEmpty(lastLoginRecord.getPsd()) && !TextUtils.isEmpty(psd)
                && lastLoginRecord.getPsd().equals(psd)) {
            return;
        }
        String result = "";
        Gson gson = new Gson();
        result = gson.toJson(new AcountPsdBean(account, psd));
        saveString(LAST_LOGIN, result);
    }

    /**
     * 获取最后一个登录的帐号密码
     */
    @Override
    public AcountPsdBean getLastLoginRecord() {
        String data = getString(LAST_LOGIN);
        AcountPsdBean acountPsdBean;
        // A missing record becomes a bean with an empty account and password rather than null,
        // unlike getLastLoginBean.
        if (TextUtils.isEmpty(data)) {
            acountPsdBean = new AcountPsdBean("", "");
        } else {
            Gson gson = new Gson();
            acountPsdBean = gson.fromJson(data, AcountPsdBean.class);
        }
        return acountPsdBean;
    }

    /**
     * 清空最后一个登录的帐号密码
     */
    @Override
    public void clearLastLoginRecord() {
        String result = "";
        // Saving "" removes the key, so a later getLastLoginRecord returns the empty bean.
        saveString(LAST_LOGIN, result);
    }

    /**
     * 获取最后一次登录信息
     */
    @Override
    public UserLoginBean getLastLoginBean() {
        String data = getString(LAST_LOGIN_BEAN);
        // Stays null when nothing is stored, so callers must check for null.
        UserLoginBean loginBean = null;
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            loginBean = gson.fromJson(data, UserLoginBean.class);
        }
        return loginBean;
    }

    /**
     * 设置最后一次登录信息
     */
    @Override
    public void setLastLoginBean(UserLoginBean bean) {
        // A null bean is ignored rather than clearing the entry; clearLastLoginBean does the
        // clearing.
        if (bean == null) {
            return;
        }
        String result = "";
        Gson gson = new Gson();
        result = gson.toJson(bean);
        saveString(LAST_LOGIN_BEAN, result);
    }

    /**
     * 清空最后一次登录信息
     */
    @Override
    public void clearLastLoginBean() {
        String result = "";
        saveString(LAST_LOGIN_BEAN, result);
    }

    /**
     * 最后一次的位置
     */
    @Override
    public void setOldFirstPosition(int position) {
        saveInteger(FIRST_LOCATION, position);
    }

    @Override
    public int getOldFirstPosition() {
        // Returns 0 when never set.
        return getInteger(FIRST_LOCATION);
    }

    /**
     * 保存红包领取状态
     */
    @Override
    public void setRedStatusList(String data) {
        // Stored as given; null or empty clears the entry.
        saveString(RED_PACKAGES_STATUS_LIST, data);
    }

    @Override
    public String getRedStatusList() {
        return getString(RED_PACKAGES_STATUS_LIST);
    }

    /**
     * 不再显示龙王提示
     */
    @Override
    public void setIsNoNotice(boolean isNoNotice) {
        // This flag uses the plain key and a plain boolean, not Encrypt, and getIsNoNotice reads
        // it the same way.
        mEditor.remove(HIDE_OR_SHOW).commit();
        mEditor.putBoolean(HIDE_OR_SHOW, isNoNotice).commit();
    }

    @Override
    public boolean getIsNoNotice() {
        // false until first set.
        return mSp.getBoolean(HIDE_OR_SHOW, false);
    }

    /**
     * 已经同意的协议版本
     */
    @Override
    public void setXieYiVersion(String version) {
        saveString(AGREE_XIEYI_VERSION, version);
    }

    @Override
    public String getXieYiVersion() {
        return getString(AGREE_XIEYI_VERSION);
    }

    @Override
    public boolean isFirstLinePoint() {
        return mSp.getBoolean(IS_FIRST_LINE_POINT, false);
    }

    @Override
    public void setIsFirstLinePoint(boolean isFirstLinePoint) {
        // Stored like the other boolean flags, under the plain key.
        mEditor.remove(IS_FIRST_LINE_POINT).commit();
        mEditor.putBoolean(IS_FIRST_LINE_POINT, isFirstLinePoint).commit();
    }

    /**
     * 再次登录是否弹窗
     */
    @Override
    public boolean notShowNoticeAgain() {
        return mSp.getBoolean(NOT_SHOW_NOTICE_AGAIN, false);
    }

    @Override
    public void setIsNotShowNoticeAgain(boolean isNotShowNoticeAgain) {
        // Read back by notShowNoticeAgain, which returns false until this is called.
        mEditor.remove(NOT_SHOW_NOTICE_AGAIN).commit();
        mEditor.putBoolean(NOT_SHOW_NOTICE_AGAIN, isNotShowNoticeAgain).commit();
    }
}

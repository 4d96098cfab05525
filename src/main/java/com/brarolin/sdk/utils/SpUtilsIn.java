/*
 * Declares the storage contract that SpUtils implements: each setting is a setter and getter pair,
 * plus init and two clear methods for the last login data.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.bean.UserLoginBean;

import java.util.ArrayList;

/**
 * SP 存储工具类
 */
public interface SpUtilsIn {
    /**
     * 初始化
     */
    void init();

    /**
     * 锚点的位置
     */
    int getLeftOrRight();
    void  setLeftOrRight(int leftOrRight);
    /**
     * 设置、获取所有的账号密码信息
     */
    void setLoginRecord(ArrayList<AcountPsdBean> list);

    /**
     * SpUtils returns an empty list, not null, when nothing is stored.
     */
    ArrayList<AcountPsdBean> getLoginRecord();

    /**
     * 设置、获取最后一个账号密码信息
     */
    void setLastLoginRecord(String account, String psd);

    /**
     * SpUtils returns a bean with empty fields when nothing is stored.
     */
    AcountPsdBean getLastLoginRecord();

    /**
     * 清空最后一个账号密码信息
     */
    void clearLastLoginRecord();

    /**
     * 获取、设置、清空最后一个登录的用户信息
     */
    UserLoginBean getLastLoginBean();
    /**
     * SpUtils ignores null here; clearLastLoginBean removes the stored bean.
     */
    void setLastLoginBean(UserLoginBean bean);
    void clearLastLoginBean();

    /**
     * 设置、获取最后的那个选中的角标位置
     */
    void setOldFirstPosition(int position);

    int getOldFirstPosition();

    /**
     * 设置、获取已经领取的红包id列表
     */
    void setRedStatusList(String data);

    /**
     * Returns "" when unset.
     */
    String getRedStatusList();

    /**
     * 龙王提醒
     */
    void setIsNoNotice(boolean isNoNotice);
    /**
     * false until set.
     */
    boolean getIsNoNotice();

    /**
     * 保存最新的协议版本号
     * @param version
     */
    void setXieYiVersion(String version);
    String getXieYiVersion();

    /**
     * 连线功能是否第一次打开连线弹窗提示
     */
    void setIsFirstLinePoint(boolean isFirstLinePoint);
    boolean isFirstLinePoint();

    /**
     * Flag read back by notShowNoticeAgain; false until first set.
     */
    void setIsNotShowNoticeAgain(boolean isNotShowNoticeAgain);
    boolean notShowNoticeAgain();

}

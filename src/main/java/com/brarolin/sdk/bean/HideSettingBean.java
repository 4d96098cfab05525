/*
 * Holds one OpenBean of int settings (alt account management, password change, open app, real
 * name, more games, activity notice, bind mobile, service, alt account sell and recovery,
 * continuous click), read through getOpen. Neither class has a setter, so the values reach these
 * fields only through something other than this class's methods.
 */
package com.brarolin.sdk.bean;

public class HideSettingBean {

    /**
     * Returns null until open is assigned, so callers must check for null before reading settings.
     */
    public OpenBean getOpen() {
        return open;
    }

    private OpenBean open;

    /**
     * A non-static inner class, so each OpenBean holds a reference to an enclosing HideSettingBean
     * and plain code builds one only through outer.new OpenBean().
     */
    public class OpenBean{
        /**
         * Every setting is an int that reads 0 when not assigned; the values in use are not fixed
         * by this class.
         */
        private int altAccountManage ;
        private int   changePassword;
        private int   openApp;
        private int   RealName;
        private int  moreGame;
        private int  activityNotice;
        private int bindMobile;
        private int service;
        private int altAccountSell;
        private int altAccountRecovery;
        private int continuousClick;

        public int getAltAccountManage() {
            return altAccountManage;
        }

        public int getChangePassword() {
            return changePassword;
        }

        public int getOpenApp() {
            return openApp;
        }

        public int getRealName() {
            return RealName;
        }

        public int getMoreGame() {
            return moreGame;
        }

        public int getActivityNotice() {
            return activityNotice;
        }

        public int getBindMobile() {
            return bindMobile;
        }

        public int getService() {
            return service;
        }

        public int getAltAccountSell() {
            return altAccountSell;
        }

        public int getAltAccountRecovery() {
            return altAccountRecovery;
        }

        public int getContinuousClick() {
            return continuousClick;
        }
    }

}

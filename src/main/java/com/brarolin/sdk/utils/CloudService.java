/*
 * Bound service whose binder accepts raw transactions carrying cloud-machine login details, stores
 * them in Constants, then reconciles them with the SDK login on the MainHandler handler. Only code
 * 24 is handled, and its parcel must hold an int type followed by a string. An empty string or
 * type 111 are the only inputs that act: a user mismatch logs out, lost login data is requested
 * again through the CLOUD_LOGIN_TOKEN EventBus tag, or a toast is shown.
 */
package com.brarolin.sdk.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.brarolin.sdk.bean.BusBean;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * @describe 用于接收小盒子App发送的Service
 */
@SuppressWarnings("all")
public class CloudService extends Service {

    private static final int CODE_MSG_RECEIVE = 24; // Service向APP发送消息使用的code

    @Override
    public IBinder onBind(Intent intent) {
        return new BaiduMsgBinder(this);
    }

    private static class BaiduMsgBinder extends Binder {

        private final Context context;

        private BaiduMsgBinder(Context context) {
            this.context = context;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes fall to Binder's default handling.
            if (code != CODE_MSG_RECEIVE) {
                return super.onTransact(code, data, reply, flags);
            }
            try {
                // Read order must match the sender's write order: int first, then string.
                int type = data.readInt(); //消息类型，现在主要是 111 登录相关内容
                String msg = data.readString(); //内容
                // A missing or empty message skips parsing and asks for login data again.
                if (TextUtils.isEmpty(msg)) {
                    EventBus.getDefault().post(new BusBean(), Constants.CLOUD_LOGIN_TOKEN);
                    return true;
                }
                // Types other than 111 are read but ignored, and the call still returns true.
                switch (type) {
                    case 111:
                        // This runs on the binder thread; each key updates its Constants field
                        // only when present, so absent keys keep earlier values.
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.has("status")) {
                            Constants.mCloudIsMoni = jsonObject.getInt("status");//0 正常进云机 1 反作弊进云机
                        }
                        if (jsonObject.has("userName")) {
                            Constants.mCloudUserName = jsonObject.getString("userName");
                        }
                        if (jsonObject.has("gid")) {
                            Constants.mCloudGid = jsonObject.getString("gid");
                        }
                        if (jsonObject.has("loginToken")) {
                            Constants.mCloudToken = jsonObject.getString("loginToken");
                        }

                        //同步处理登录信息
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // A logged-in user whose name differs from the cloud name is
                                // logged out; matching names, or either name empty, leave the
                                // login as it is.
                                if (Constants.mLoginBean != null) {
                                    if (!TextUtils.isEmpty(Constants.mLoginBean.getUsername()) && !TextUtils.isEmpty(Constants.mCloudUserName)) {
                                        if (!Constants.mLoginBean.getUsername().equals(Constants.mCloudUserName)) { //切换了用户登录
                                            SdkManager.getInstance().loginOut(false);
                                        }
                                    }
                                } else {
                                    // With no SDK login, a cloud name plus token triggers another
                                    // request for login data; otherwise the user is told to leave
                                    // and re-enter.
                                    if (!TextUtils.isEmpty(Constants.mCloudUserName) && !TextUtils.isEmpty(Constants.mCloudToken)) { //说明全局用户登录信息丢失，尝试给盒子App发消息重新处理
                                        EventBus.getDefault().post(new BusBean(), Constants.CLOUD_LOGIN_TOKEN);
                                    } else {
                                        CommUtils.showToast(SdkManager.getApplicationContext(),"获取盒子登录信息失败，请退出云机重新进入");
                                    }
                                }
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.showToast(SdkManager.getApplicationContext(),"获取信息异常");
                    }
                });
                // Malformed JSON or a missing parcel value lands here; the toast is posted the
                // same way and false goes back to the caller.
                return false;
            }
            return true;
        }
    }

}

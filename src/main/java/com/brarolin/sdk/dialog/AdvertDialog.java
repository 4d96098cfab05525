/*
 * Shows a full-screen advert built from Constants.mLoginBean.getAdverts(), with an advert image
 * and a close icon. Everything is wired up in the constructor, so the login bean and the screen
 * sizes in Constants must already be filled in before the dialog is created. Tapping the close
 * icon only dismisses the dialog. Tapping the image opens the advert URL, with user, game and
 * device parameters attached, through an ACTION_VIEW intent, and then dismisses.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarolin.sdk.utils.AesCbcUtils;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.Md5Util;

public class AdvertDialog extends Dialog {

    /**
     * Root view inflated from the dialog_advert layout; both image views are looked up from it.
     */
    private View mRootView;

    public AdvertDialog(final Context context) {
        super(context, MResourceUtils.getStyleId(context, "MyDialogFullTranslucent"));
        mRootView = LayoutInflater.from(context).inflate(MResourceUtils.getLayoutId(context, "dialog_advert"), null);
        setContentView(mRootView);
        Window dialogWindow = getWindow();
        // Zero decor padding together with MATCH_PARENT width and height lets the translucent
        // content cover the whole screen with no inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        final ImageView imgCenter = MResourceUtils.getView(mRootView, "img_center");
        final ImageView imgDelete = MResourceUtils.getView(mRootView, "img_delete");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgCenter.getLayoutParams();
        // Only the image side that lies along the screen's short edge is bounded, and the other
        // side wraps. On a 1920x1080 landscape screen the height becomes 1080 minus 60dp in
        // pixels; on a 1080x1920 portrait screen the width does.
        if (Constants.mScreenWith > Constants.mScreenHeight){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = Constants.mScreenHeight - CommUtils.dip2px(context, 60);
        } else {
            layoutParams.width = Constants.mScreenWith - CommUtils.dip2px(context, 60);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Each image falls back to a bundled drawable: default_img_heng for the advert and
        // icon_cancle_cha for the close button.
        CommUtils.loadImgDefault(context, Constants.mLoginBean.getAdverts().getImage(), imgCenter, MResourceUtils.getDrawableId(context, "default_img_heng"));
        CommUtils.loadImgDefault(context, Constants.mLoginBean.getAdverts().getClose(), imgDelete, MResourceUtils.getDrawableId(context, "icon_cancle_cha"));

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advertUrl = Constants.mLoginBean.getAdverts().getUrl();
                // With no advert URL the tap is ignored and the dialog stays open.
                if (TextUtils.isEmpty(advertUrl)) {
                    return;
                }
                // The token is the MD5 of AesCbcUtils.mKey followed by the user id, which is the
                // same id sent as userId below.
                String md5Token = Md5Util.md5(AesCbcUtils.mKey + CommUtils.getUserId());
                String mGid = Constants.mGameId;
                String mUid = CommUtils.getUserId();
                String mChannelId = CommUtils.getChannelId();
                String mImei = CommUtils.getDeviceId();
                String mAppId = Constants.mAppId;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                StringBuilder sb = new StringBuilder();
                // Parameters follow a "?" in a fixed order, and deviceType is always Android.
                // backUrl is sent with an empty value.
                sb.append(advertUrl).append("?").append("token=").append(md5Token)
                        .append("&").append("gameId=").append(mGid)
                        .append("&").append("userId=").append(mUid)
                        .append("&").append("cpsName=").append(mChannelId)
                        .append("&").append("deviceType=").append("Android")
                        .append("&").append("imei=").append(mImei)
                        .append("&").append("appId=").append(mAppId)
                        .append("&").append("backUrl=");
                Uri contentUrl = Uri.parse(sb.toString());
                intent.setData(contentUrl);
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}

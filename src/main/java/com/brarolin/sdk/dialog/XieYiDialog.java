/*
 * Shows a dialog that cannot be cancelled, asking the user to accept a set of agreements. The body
 * text holds four tappable titles, and each tap sends a title and an HttpUtils value to the
 * BtnClick callback through stepDetail. onCreateDialog inflates the layout into mRootView and
 * sizes the window. onActivityCreated, which runs afterwards, finds the text views in mRootView,
 * builds the spans and wires the two buttons. Accepting reports status 1, dismisses the dialog and
 * calls clickSure; declining reports status -1, dismisses it and ends the process.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ThirdSdkReport;
import com.brarolin.sdk.utils.net.HttpUtils;

public class XieYiDialog extends DialogFragment {

    /**
     * Stays null until setClickLister is called. Every handler below calls it without a null
     * check, so it must be set before the user can tap anything.
     */
    private BtnClick mBtnClick;
    /**
     * Written in onCreateDialog and read in onActivityCreated, so both methods work on the same
     * view tree.
     */
    private View mRootView ;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(),"dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(),"dialog_xieyi"), null, false);
        dialog.setContentView(mRootView);
        // Neither a touch outside nor the platform cancel path can close the dialog, so only the
        // two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, which
                // backs up setCancelable(false); all other keys return false and keep their normal
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The shorter screen side is used, so the dialog fits in either orientation. For example,
        // 2340 by 1080 gives a width of 1080 pixels and a height of 1080 pixels minus 80dp
        // converted to pixels.
        int width = Constants.mScreenWith > Constants.mScreenHeight ? Constants.mScreenHeight : Constants.mScreenWith;
        lp.width = width;
        lp.height = width - CommUtils.dip2px(getActivity(), 80);
        dialogWindow.setAttributes(lp); // 设置生效
        return dialog;
    }

    public void setClickLister(BtnClick btnClick) {
        mBtnClick = btnClick ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three views are looked up by resource name inside mRootView, which exists only after
        // onCreateDialog has run.
        TextView sure_txt = MResourceUtils.getView(mRootView,"sure_txt");
        TextView cancle_txt = MResourceUtils.getView(mRootView,"cancle_txt");
        TextView content_txt = MResourceUtils.getView(mRootView,"content_txt");
        StringBuilder xieyiSb = new StringBuilder();
        xieyiSb.append("欢迎下载游戏，我们非常重视个人信息和隐私保护。在使用游戏前，请详细阅读并理解 ")
                .append("《第三方信息共享清单》和《儿童隐私保护协议》及《用户隐私协议》和《用户注册协议》，")
                .append("以帮助您了解我们提供的服务，以及如何收集、处理您的个人信息：\n")
                .append("1.体验游戏时，我们可能会申请收集您的设备信息（如设备型号、设备MAC地址、IMEI、MEID、软件版本号、已安装应用列表、运行中进程、等）用于识别设备、进行信息推送和安全封控。\n")
                .append("2.为方便您更新游戏资源、使用游客登录截图及语音聊天等功能，我们需要申请存储、相机、相册、麦克风等权限。");
        // The span offsets below are fixed character positions in this text, so any change to the
        // wording before or inside the bracketed titles changes which characters respond to taps.
        SpannableStringBuilder style = new SpannableStringBuilder(xieyiSb.toString());
        // The inclusive or exclusive flags only matter for text inserted later at a span edge;
        // this text is set once.
        style.setSpan(new PartOneClick(), 39,50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartTwoClick(), 51,61, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartThreeClick(), 62,70, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new PartFourClick(), 71,79, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan
        // objects.
        content_txt.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight keeps a tapped title from showing a coloured background.
        content_txt.setHighlightColor(Color.parseColor("#00000000"));
        content_txt.setText(style);
        sure_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击协议成功
                ThirdSdkReport.setBaiduPrivacyStatus(1) ;
                // The status 1 report comes first, then dismissal is requested before clickSure
                // hands control back to the caller.
                dismiss();
                mBtnClick.clickSure();
            }
        });
        cancle_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports status -1; System.exit(0) then ends the whole process, so
                // nothing runs after this handler.
                ThirdSdkReport.setBaiduPrivacyStatus(-1) ;
                dismiss();
                System.exit(0) ;
            }
        });
    }

    /**
     * clickSure follows acceptance, and stepDetail receives the tapped title and its HttpUtils
     * value; declining has no callback because the process exits.
     */
    public interface BtnClick {
        void clickSure() ;
        void stepDetail(String title, String type) ;
    }


    /**
     * Span for the first title. The four span classes differ only in the title and HttpUtils value
     * they pass to stepDetail.
     */
    private class PartOneClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline, and the next two lines replace the
            // colour and remove the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FAAF3B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("第三方信息共享清单", HttpUtils.mThirdInfo);
        }
    }


    private class PartTwoClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FAAF3B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("儿童隐私保护协议", HttpUtils.mChildSafe);
        }
    }

    private class PartThreeClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FAAF3B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("用户隐私协议", HttpUtils.mUserSafe);
        }
    }
    private class PartFourClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FAAF3B"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mBtnClick.stepDetail("用户注册协议", HttpUtils.mUserRegister);
        }
    }
}

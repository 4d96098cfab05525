/*
 * Builds two dialogs from layouts looked up by name through MResourceUtils: a loading dialog
 * returned unshown, and a notice dialog with optional title and buttons that is shown at once. The
 * notice dialog cannot be closed by back or an outside touch, so its callbacks receive the Dialog
 * and must dismiss it.
 */
package com.brarolin.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.weight.MyScrollView;

/**
 * @describe 常用的 dialog
 */
@SuppressWarnings("all")
public class DialogUtils {

    /**
     * touming picks the dialog style, otherwise dialog2; back cancels but outside touches do not,
     * and the caller must show the returned dialog.
     */
    public static Dialog getDialogLoading(Context context, String text, boolean touming) {
        int styleId;
        if (touming) {
            styleId = MResourceUtils.getStyleId(context, "dialog");
        } else {
            styleId = MResourceUtils.getStyleId(context, "dialog2");
        }

        final Dialog build = new Dialog(context, styleId);
        build.setContentView(MResourceUtils.getLayoutId(context, "dialog_system_loading"));
        build.setCancelable(true);
        build.setCanceledOnTouchOutside(false);
        // An empty string keeps the layout's default text; null is not equal to "", so it reaches
        // setText, which shows nothing.
        if (!"".equals(text)) {
            TextView txt = build.findViewById(MResourceUtils.getViewId(context, "text"));
            txt.setText(text);
        }
        return build;
    }

    public static void noticeDialogShow(Context context, String title, String content,
                                        String cancle, String sure, BtnLister lister) {

        int styleId = MResourceUtils.getStyleId(context, "dialog");
        final Dialog dialog = new Dialog(context, styleId);
        View inflate = LayoutInflater.from(context).
                inflate(MResourceUtils.getLayoutId(context, "dialog_normal"), null, false);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for BACK swallows it; other keys pass on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from the portrait screen width: if getScreenWith returns 1080 and
        // dip2px(context, 40) gives 120, the dialog is 960 px wide.
        lp.width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView txt_title = MResourceUtils.getView(inflate, "title");
        TextView txt_content = MResourceUtils.getView(inflate, "content");
        TextView txt_cancle = MResourceUtils.getView(inflate, "cancle");
        TextView txt_sure = MResourceUtils.getView(inflate, "sure");
        final MyScrollView myScrollView = MResourceUtils.getView(inflate, "scroll");

        // The scroll cap also uses the portrait width: with 1080 and dip2px(context, 215) giving
        // 645, content scrolls past 435 px.
        int maxHeight = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(context, 215);
        myScrollView.setMaxHeight(maxHeight);
        if (TextUtils.isEmpty(title)) {
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setText(title);
            txt_title.setVisibility(View.VISIBLE);
        }
        // Empty content leaves the layout's default text.
        if (!TextUtils.isEmpty(content))
            txt_content.setText(content);
        // An empty label hides the button; with a null lister a visible button does nothing and
        // the dialog stays open.
        if (TextUtils.isEmpty(cancle)) {
            txt_cancle.setVisibility(View.GONE);
        } else {
            txt_cancle.setText(cancle);
            txt_cancle.setVisibility(View.VISIBLE);
            txt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lister != null)
                        lister.cancle(dialog);
                }
            });

        }

        if (TextUtils.isEmpty(sure)) {
            txt_sure.setVisibility(View.GONE);

        } else {
            txt_sure.setText(sure);
            txt_sure.setVisibility(View.VISIBLE);
            txt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lister != null)
                        lister.sure(dialog);
                }
            });

        }


        dialog.show();
    }

    public interface BtnLister {
        void cancle(Dialog dialog);

        void sure(Dialog dialog);
    }

}

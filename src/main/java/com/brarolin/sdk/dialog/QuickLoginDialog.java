/*
 * Shows account text passed through getBundle and offers to save a screenshot of the dialog to the
 * device gallery. The confirm button calls showNotice, which explains the camera and storage
 * permissions through the SDK's permission dialog when they are not yet granted. savePic then
 * requests them and, once all are granted, draws mRootView into a bitmap and inserts it into
 * MediaStore. The other button and savePic report back through BtnLister.click(); the dialog never
 * dismisses itself, and back and outside touches are disabled.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.permissions.OnPermissionCallback;
import com.brarolin.sdk.utils.permissions.XXPermissions;
import com.brarolin.sdk.weight.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class QuickLoginDialog extends DialogFragment {

    private View mRootView;

    private TextView mContent;
    private TextView mCancle;
    private TextView mSure;

    private MyScrollView mMyScrollView;

    private BtnLister mBtnLister;

    public void setLister(BtnLister btnLister) {
        mBtnLister = btnLister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_quick_login"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.width = width;
        lp.height = -2;
        window.setAttributes(lp);
        return dialog;
    }

    public static Bundle getBundle(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content string is shown in the "account_txt" view, not in a view named "content".
        mContent = MResourceUtils.getView(mRootView, "account_txt");
        mCancle = MResourceUtils.getView(mRootView, "cancle");
        mSure = MResourceUtils.getView(mRootView, "sure");
        mMyScrollView = MResourceUtils.getView(mRootView, "scroll");
        int height = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 215);
        mMyScrollView.setMaxHeight(height);
        Bundle bundle = getArguments();
        // Button listeners are attached only when arguments exist; without them neither button
        // responds.
        if (bundle != null) {
            String contentStr = bundle.getString("content");
            if (!TextUtils.isEmpty(contentStr)) {
                mContent.setText(contentStr);
            }
            mCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnLister != null) {
                        mBtnLister.click();
                    }
                }
            });
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNotice();
                }
            });

        }
    }

    private void showNotice() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> descList = new ArrayList<>();
        descList.add("相机权限-拍摄屏幕账号密码界面");
        descList.add("存储权限-缓存图片到存储卡");
        // Each description becomes a numbered line under the lead sentence, "\n1.<first>" then
        // "\n2.<second>", in the same order as the permission list.
        int size = descList.size();
        String descStr = "为保存账号密码截图去相册，游戏将申请以下个权限：";
        if (size > 0) {
            for (int i = 0; i < descList.size(); i++) {
                String desc = descList.get(i);
                descStr = descStr + "\n" + (i + 1) + "." + desc;
            }
        }
        // If both permissions are already granted, the explanation dialog is skipped and the save
        // starts at once.
        if (!XXPermissions.isGranted(getActivity(), permissions)) {
            SdkManager.getInstance().permissionDialogShow(getActivity(), permissions, descStr, new PermissionLister() {
                @Override
                public void permissionSuccess() {
                    savePic();
                }

                @Override
                public void permissionFail() {
                    // On refusal the user sees a toast only: nothing is saved and click() is not
                    // called.
                    CommUtils.showToast(getActivity(), "获取权限失败，请授予相机和存储权限");
                }
            });
        } else {
            savePic();
        }
    }

    private void savePic() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        // savePic requests both permissions again, even after showNotice; the capture happens only
        // inside the callback.
        XXPermissions.with(getActivity())
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only some permissions are granted (all is false), nothing is captured
                        // or saved.
                        if (all) {
                            // The drawing cache is enabled and built, copied into a new bitmap,
                            // then destroyed and disabled, so the cache is not kept on the view.
                            mRootView.setDrawingCacheEnabled(true);
                            mRootView.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(mRootView.getDrawingCache());
                            mRootView.destroyDrawingCache();
                            mRootView.setDrawingCacheEnabled(false);
                            // insertImage returns the new image's URI as a string, or null on
                            // failure. Both the title and the description are set to the same
                            // label.
                            String savedUrl = MediaStore.Images.Media.insertImage(SdkManager.getApplicationContext().getContentResolver(),
                                    bitmap, "游客登录信息", "游客登录信息");
                            // A failed save shows a toast and then notifies the listener.
                            if (TextUtils.isEmpty(savedUrl)) {
                                CommUtils.showToast(getActivity(), "保存失败");
                                if (mBtnLister != null) {
                                    mBtnLister.click();
                                }
                            } else {
                                CommUtils.showToast(getActivity(), "保存成功");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The denial toast appears only when the callback reports at least one
                        // denied permission.
                        if (permissions != null && permissions.size() > 0) {
                            CommUtils.showToast(getActivity(), "获取权限失败，请授予相机和存储权限");
                        }
                    }
                });
        // click() runs as soon as the request has been issued, outside the callback, whatever the
        // permission outcome.
        if (mBtnLister != null) {
            mBtnLister.click();
        }
    }


    /**
     * click() is shared by the cancel button, a failed save and the end of savePic.
     */
    public interface BtnLister {
        void click();

    }
}

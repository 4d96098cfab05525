/*
 * Shows a modal rename dialog with a text field, a length counter and cancel and sure buttons.
 * Callers pass the current name as arguments built by getBundle and register a BtnLister with
 * setLister. onCreateDialog inflates the layout and sizes the window, and onActivityCreated, which
 * runs afterwards, finds the views in that root and wires them. Sure stays disabled while the text
 * is empty or equal to the original name, and a tap hands the new name to the listener without
 * closing the dialog.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.ScreenOrientation;
import com.brarolin.sdk.utils.SdkManager;

public class RenameDialog extends DialogFragment {

    private View mRootView;
    private TextView mNumTxt;
    private EditText mNameEdit;
    private TextView mCancel, mSure;
    private BtnLister mBtnLister;
    /**
     * Name passed in through the arguments, which the watcher compares against the edited text to
     * decide whether sure is enabled; it becomes null when the arguments carry no "name" key.
     */
    private String mOriginName = "";


    public void setLister(BtnLister lister) {
        this.mBtnLister = lister;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_rename"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key, together with the two calls above, leaves the buttons as
                // the only way to close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the portrait screen width less 40dp as converted by dip2px; with a 1080 px
        // portrait width and 120 px from dip2px the window is 960 px wide whatever the current
        // orientation.
        int dialogW = CommUtils.getScreenWith(ScreenOrientation.PORTRAIT) - CommUtils.dip2px(getActivity(), 40);
        lp.width = dialogW;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNumTxt = MResourceUtils.getView(mRootView, "num_txt");
        mNameEdit = MResourceUtils.getView(mRootView, "name_edit");
        mCancel = MResourceUtils.getView(mRootView, "cancel");
        mSure = MResourceUtils.getView(mRootView, "sure");
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = "";
                if (s != null) {
                    text = s.toString();
                    // Counter shows the current length over 15, e.g. typing "abc" gives "3/15".
                    mNumTxt.setText(text.length() + "/15");
                } else {
                    mNumTxt.setText("0/15");
                }

                // Sure is enabled only for a non-empty name that differs from the original; with
                // original "Plan", the text "Plan" or "" disables it and "Plan2" enables it.
                if (text.equals(mOriginName) || TextUtils.isEmpty(text)) {
                    mSure.setClickable(false);
                    mSure.setEnabled(false);
                    mSure.setAlpha(0.5f);
                } else {
                    mSure.setClickable(true);
                    mSure.setEnabled(true);
                    mSure.setAlpha(1f);
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");
            // mOriginName is set before setText because setText fires the watcher above, which
            // then sees the initial text equal to the original and disables sure.
            mOriginName = name;
            mNameEdit.setText(name == null ? "" : name);
        }

        mSure.setAlpha(0.5f);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mNameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    CommUtils.showToast(SdkManager.getApplicationContext(), "请输入方案名称~");
                    return;
                }
                // Used without a null check, so setLister must be called before the user can tap
                // sure.
                mBtnLister.sure(name);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenameDialog.this.dismiss();
            }
        });
    }


    public static Bundle getBundle(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }


    public interface BtnLister {
        void sure(String name);
    }
}

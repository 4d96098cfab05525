/*
 * Edits the pending settings of a line record plan, a title, a circle flag and a count, which are
 * held in the LineRecordUtils singleton. initView loads the current values from LineRecordUtils
 * into the widgets, and initData then attaches text watchers. Every edit, typed or picked, is
 * written straight back to LineRecordUtils and followed by refreshChange, which enables the save
 * button only while LineRecordUtils.hasChange() is true. Saving and exiting each go through a
 * NormalDialog: confirming save uploads through saveToService and, on success, commits locally and
 * hides the float page, while confirming exit calls LineRecordUtils.exit().
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.dialog.NormalDialog;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.RecordContract;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.LineRecordUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class RecordView extends BaseView implements RecordContract.View, View.OnClickListener {
    private TextView mExitBtn;
    private TextView mSureBtn;
    private ImageView mReturnImg;
    private ImageView mSettingImg;
    private EditText mTitleEdit;
    private TextView mNumTxt;
    private TextView mNoTxt;
    private TextView mYesTxt;
    /**
     * Index of the highlighted option: 0 for mNoTxt (circle on, count row hidden), 1 for mYesTxt
     * (circle off, count row shown).
     */
    private int mOldPosition = 0;
    private EditText mNumEdit;
    private RelativeLayout mNumRel;
    /**
     * Looked up with the same "btn_sure" name as mSureBtn, so refreshChange enables and disables
     * the button that opens the save dialog.
     */
    private TextView mBtnSure;

    private NormalDialog mExitDialog;
    private NormalDialog mSaveDialog;

    public RecordView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mExitBtn = MResourceUtils.getView(mView, "btn_exit");
        mSureBtn = MResourceUtils.getView(mView, "btn_sure");
        mReturnImg = MResourceUtils.getView(mView, "top_return");
        mTitleEdit = MResourceUtils.getView(mView, "title_edit");
        mNumTxt = MResourceUtils.getView(mView, "num_txt");
        mNoTxt = MResourceUtils.getView(mView, "no_txt");
        mYesTxt = MResourceUtils.getView(mView, "yes_txt");
        mNumEdit  = MResourceUtils.getView(mView, "num_edit");
        mNumRel = MResourceUtils.getView(mView, "num_Rel");
        mBtnSure = MResourceUtils.getView(mView, "btn_sure");
        mSettingImg = MResourceUtils.getView(mView, "setting_img");



        mNoTxt.setOnClickListener(this);
        mYesTxt.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mSettingImg.setOnClickListener(this);


        String titel = LineRecordUtils.getInstance().getChangeTitle();
        // Watchers are only attached in initData, so filling the fields here does not write back
        // to LineRecordUtils; a missing title shows "0/12".
        mTitleEdit.setText(titel != null ? titel : "");
        mNumTxt.setText((titel != null ? titel.length() : 0) + "/12");

        if(LineRecordUtils.getInstance().isChangeCircle()){
            // With newIn true, select only restyles; because mOldPosition starts at 0, select(0,
            // true) returns at once and nothing is restyled.
            select(0, true);
        } else {
            select(1, true);
        }
        int num = LineRecordUtils.getInstance().getChangeNum();
        // A count of 0 or less leaves the field empty instead of showing the number.
        if(num> 0){
            mNumEdit.setText(""+num);
        }

        // Sets the save button's starting state, since no watcher has run yet.
        refreshChange();
    }

    @Override
    public void initData() {
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is the raw length over 12, e.g. a 5-character title shows "5/12";
                // this code does not cap the length itself.
                mNumTxt.setText(editable.toString().length() + "/12");
                LineRecordUtils.getInstance().setChangeTitle(mTitleEdit.getText().toString());
                refreshChange();
            }
        });

        mNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than three digits clears the field, so 999 is the largest count kept;
                // typing a fourth digit after "999" empties it.
                if(editable.toString().length() > 3){
                    mNumEdit.setText("");
                    return;
                }

                // Zero is cleared too. Each setText("") here fires this watcher again with empty
                // text, which then stores a count of 0 and refreshes the button.
                if(!TextUtils.isEmpty(editable.toString()) &&  Integer.parseInt(editable.toString()) <= 0){
                    mNumEdit.setText("");
                    return;
                }
                // Empty text maps to 0, which is what LineRecordUtils receives after any clear
                // above.
                int num = !TextUtils.isEmpty(editable.toString()) ? Integer.parseInt(editable.toString()) : 0;
                LineRecordUtils.getInstance().setChangeNum(num);
                refreshChange();
            }
        });
    }

    private void refreshChange(){
        // The button is at full opacity and clickable only while LineRecordUtils.hasChange() is
        // true; otherwise it is disabled at 0.5 alpha.
        if(LineRecordUtils.getInstance().hasChange()){
            mBtnSure.setEnabled(true);
            mBtnSure.setClickable(true);
            mBtnSure.setAlpha(1);
        } else {
            mBtnSure.setEnabled(false);
            mBtnSure.setClickable(false);
            mBtnSure.setAlpha(0.5f);
        }
    }

    private void exitDialogShow(){

        if(mExitDialog == null){
            mExitDialog = new NormalDialog();
        }

        // The listener and arguments are set on every show, so the reused dialog always acts on
        // the current state.
        mExitDialog.setLister(new NormalDialog.BtnLister() {

            @Override
            public void sure() {
                mExitDialog.dismiss();
                // Discards the pending plan through LineRecordUtils.exit() after the dialog is
                // closed.
                LineRecordUtils.getInstance().exit();
            }

            @Override
            public void cancle() {

                mExitDialog.dismiss();
            }
        });
        mExitDialog.setArguments(NormalDialog.getBundle("温馨提示", "当前方案未保存，是否确认退出？","取消", "退出", false, false));
        // Skips the add while the dialog is still attached, so repeated taps show a single dialog.
        if(!mExitDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mExitDialog, "exitDialogShow")
                    .commitAllowingStateLoss();
        }

    }


    private void select(int position, boolean newIn){
        // Re-selecting the current option does nothing, including the stored-state writes below.
        if(mOldPosition == position){
            return;
        }

        // Un-highlights the old option before highlighting the new one; an index other than 0 or 1
        // matches neither branch.
        if(mOldPosition == 0){
            mNoTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mNoTxt.setBackgroundResource(0);
        } else if(mOldPosition == 1){
            mYesTxt.setTextColor(Color.parseColor("#aaaaaa"));
            mYesTxt.setBackgroundResource(0);
        }

        if(position == 0){
            mNoTxt.setTextColor(Color.parseColor("#ffffff"));
            mNoTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumRel.setVisibility(View.GONE);
        } else if(position ==1){
            mYesTxt.setTextColor(Color.parseColor("#ffffff"));
            mYesTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_theme_8"));
            mNumRel.setVisibility(View.VISIBLE);
        }
        mOldPosition = position;

        // At setup the stored state already matches the selection, so nothing is written back.
        if(newIn){
            return;
        }
        if(position== 0){
            LineRecordUtils.getInstance().setChangeCircle(true);
        } else {
            // Switching to count mode also stores whatever count is typed, e.g. "12" stores 12 and
            // an empty field stores 0, before the circle flag is cleared.
            String s = mNumEdit.getText().toString();
            int num = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : 0;
            LineRecordUtils.getInstance().setChangeNum(num);
            LineRecordUtils.getInstance().setChangeCircle(false);
        }
        refreshChange();


    }


    private void saveData(){
        String changeTitle =  mTitleEdit.getText().toString();
        // The title is uploaded first, and only the success callback is handled, so the local
        // commit and the hide happen only after a successful upload.
        LineRecordUtils.getInstance().saveToService(changeTitle != null ? changeTitle : "", new CommUtils.RequestLister() {
            @Override
            public void success() {
                // Commits the plan locally, then refreshChange recomputes the button state before
                // the page is hidden.
                LineRecordUtils.getInstance().saveData();
                refreshChange();
                PageOperaIm.getInstance().hide();
            }
        });

    }

    private void saveDialogShow(){

        if(mSaveDialog == null){
            mSaveDialog = new NormalDialog();
        }

        mSaveDialog.setLister(new NormalDialog.BtnLister() {

            @Override
            public void sure() {
                mSaveDialog.dismiss();
                saveData();
            }

            @Override
            public void cancle() {

                mSaveDialog.dismiss();
            }
        });
        mSaveDialog.setArguments(NormalDialog.getBundleCenter("温馨提示", "确认要保存当前方案吗？","取消", "保存", false, false));
        if(!mSaveDialog.isAdded()){
            mActivity.getFragmentManager().beginTransaction().add(mSaveDialog, "SaveDialogShow")
                    .commitAllowingStateLoss();
        }

    }


    @Override
    public void onClick(View view) {
        if(view.getId() == mExitBtn.getId()){
            exitDialogShow();
        } else if (view.getId() == mSureBtn.getId()){
            saveDialogShow();
        } else if (view.getId() == mReturnImg.getId()){
            // Back hides the float page without the exit dialog and without calling
            // LineRecordUtils.exit(), so pending edits stay in LineRecordUtils.
            PageOperaIm.getInstance().hide();
        } else if (view.getId() == mNoTxt.getId()){
            select(0, false);
        } else if (view.getId() == mYesTxt.getId()){
            select(1, false);
        }else if (view.getId() == mSettingImg.getId()){
            PageOperaIm.getInstance().showView(FloatType.LINE_POINT_SETTING, false,null, null,4);
        }


    }
}

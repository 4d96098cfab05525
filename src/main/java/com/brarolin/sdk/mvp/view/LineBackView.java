/*
 * Feedback form page with a text box, a live character count, a submit button whose opacity shows
 * whether there is text, and a back button. Submitting sends the text through the presenter, which
 * reports back through feedbackSuccess. Both that callback and the back button return to the first
 * floating page through PageOperaIm.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.mvp.contract.LineBackContract;
import com.brarolin.sdk.mvp.presenter.LineBackPresenter;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class LineBackView extends BaseView implements LineBackContract.View, View.OnClickListener {

    private LineBackPresenter mPresenter;
    private ImageView mTopReturn;
    private EditText mEditText;
    private TextView mNumTxt;
    private TextView mCommitBtn;

    public LineBackView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LineBackPresenter) presenter;
    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mEditText = MResourceUtils.getView(mView, "edit_txt");
        mNumTxt = MResourceUtils.getView(mView, "num_txt");
        mCommitBtn = MResourceUtils.getView(mView, "btn_commit");

        mTopReturn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        // Only afterTextChanged is used; it runs after every edit, so the counter and the button
        // opacity follow the current text.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String text = s.toString();
                // Shows the current length against 150; for example, 12 typed characters give
                // 12/150.
                mNumTxt.setText("剩余填写字数：" + text.length() + "/150");
                refresh(text.length());
            }
        });
    }

    /**
     * Purely visual: opacity is 1 with text and 0.6 when empty. The button stays clickable either
     * way, and commitClick rejects empty input.
     */
    private void refresh(int length) {
        if (length > 0) {
            mCommitBtn.setAlpha(1f);
        } else {
            mCommitBtn.setAlpha(0.6f);
        }
    }

    @Override
    public void initData() {

    }

    private void commitClick() {
        String content = mEditText.getText().toString();
        // Empty text shows a toast and sends nothing; whitespace-only text is not empty and is
        // sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        mPresenter.feedback(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
        } else if (v.getId() == mCommitBtn.getId()) {
            commitClick();
        }
    }

    @Override
    public void feedbackSuccess() {
        // Called by the presenter after a successful submission; it leaves the page the same way
        // as the back button.
        PageOperaIm.getInstance().backOperate(FloatType.FIRST_PAGE);
    }
}

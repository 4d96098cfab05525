/*
 * Builds one tappable row per listener in member_lin and reports taps, together with the current
 * seat index, to OnSelectedCallback. The close_txt row reports lock and unlock requests through
 * the same callback. refreshList only runs once the views exist, and neither initView nor initData
 * calls it. Values set before the views exist therefore show only after a later setList or
 * updateCloseStatus call.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.tengxunim.trtc.MemberEntity;

import java.util.List;

/**
 * 房主点空麦位时的选人面板：列出听众，点谁就邀请谁上这个麦位；另有锁定/解锁麦位。麦位锁定时不列听众。
 */
public class SelectMemberView extends BaseView implements View.OnClickListener {
    private List<MemberEntity> mList;
    private OnSelectedCallback mOnSelectedCallback;
    /**
     * This field is read when a row is tapped, not when the row is built. A setSeatIndex call
     * after a refresh therefore also changes what the existing rows report.
     */
    private int mSeatIndex;
    private boolean mIsClose;
    private LinearLayout mMemberLin;
    private TextView mCloseTxt;

    /**
     * onSelected carries the chosen member, and onCloseButtonClick asks the owner to flip the
     * seat's lock state.
     */
    public interface OnSelectedCallback {
        void onSelected(int seatIndex, MemberEntity member);

        void onCloseButtonClick(int seatIndex);
    }

    public SelectMemberView(Context context, List<MemberEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mMemberLin = MResourceUtils.getView(mView, "member_lin");
        mCloseTxt = MResourceUtils.getView(mView, "close_txt");
    }

    @Override
    public void initData() {
        mCloseTxt.setOnClickListener(this);
    }

    public void setOnSelectedCallback(OnSelectedCallback callback) {
        mOnSelectedCallback = callback;
    }

    public void setSeatIndex(int seatIndex) {
        mSeatIndex = seatIndex;
    }

    /**
     * Before initView only the flag is stored. After it, the label switches between unlock and
     * lock, and the list is rebuilt so a locked seat shows no listeners.
     */
    public void updateCloseStatus(boolean isClose) {
        mIsClose = isClose;
        if (mCloseTxt != null) {
            mCloseTxt.setText(isClose ? "解锁麦位" : "锁定麦位");
            refreshList();
        }
    }

    public void setList(List<MemberEntity> list) {
        mList = list;
        if (mMemberLin != null) {
            refreshList();
        }
    }

    private void refreshList() {
        // Rows are cleared first so repeated refreshes don't stack duplicates. A locked seat or a
        // null list leaves the panel empty.
        mMemberLin.removeAllViews();
        if (mIsClose || mList == null) {
            return;
        }
        for (final MemberEntity member : mList) {
            TextView item = new TextView(mContext);
            item.setTextColor(Color.WHITE);
            int padding = CommUtils.dip2px(mContext, 12);
            item.setPadding(padding, padding, padding, padding);
            // TextUtils.isEmpty treats null and "" alike, so a member without a name is shown by
            // userId.
            item.setText("邀请 " + (TextUtils.isEmpty(member.userName) ? member.userId : member.userName) + " 上麦");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSelectedCallback != null) {
                        mOnSelectedCallback.onSelected(mSeatIndex, member);
                    }
                }
            });
            mMemberLin.addView(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Only close_txt is registered with this listener. The id check plus the callback null
        // check keep a tap without a callback from doing anything.
        if (view.getId() == mCloseTxt.getId() && mOnSelectedCallback != null) {
            mOnSelectedCallback.onCloseButtonClick(mSeatIndex);
        }
    }
}

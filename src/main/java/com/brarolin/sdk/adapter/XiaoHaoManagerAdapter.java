/*
 * Lists XiaoHaoBean.Item entries and marks the one whose id matches the shared static
 * Constants.mXiaoHaoBean as the current login. That row hides switch_txt, shows now_login_txt and
 * uses the shap_gradient_1 background; it shows default_img only if Constants.mLoginBean reports
 * ismIsDefault(). Every other row shows switch_txt on shap_b3_8. Only switch_txt is clickable, and
 * it reports the bound position through BtnLister.defaultClick. Because rows read the static state
 * only while binding, a rebind through setData or notifyDataSetChanged is needed after that state
 * changes.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XiaoHaoManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<XiaoHaoBean.Item> mList;
    private BtnLister mBtnLister;

    public XiaoHaoManagerAdapter(Context mContext, List<XiaoHaoBean.Item> mList, BtnLister btnLister) {
        this.mContext = mContext;
        this.mBtnLister = btnLister;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<XiaoHaoBean.Item> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_xiaohao_1"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only MyVm, so the cast holds.
        MyVm mMyVm = (MyVm) holder;
        mMyVm.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView mSwitchTxt, mNameTxt, mXiaoHaoTxt, mNowLoginTxt;
        private RelativeLayout mAllRel;
        private ImageView mDefaultImg;

        public MyVm(View itemView) {
            super(itemView);
            mSwitchTxt = MResourceUtils.getView(itemView, "switch_txt");
            mNameTxt = MResourceUtils.getView(itemView, "name");
            mXiaoHaoTxt = MResourceUtils.getView(itemView, "xiaohao");
            mNowLoginTxt = MResourceUtils.getView(itemView, "now_login_txt");
            mAllRel = MResourceUtils.getView(itemView, "all_rel");
            mDefaultImg = MResourceUtils.getView(itemView, "default_img");
        }

        public void setData(int position) {
            XiaoHaoBean.Item item = mList.get(position);
            if (item != null) {
                // The ids are compared with equals, and a null on either side never matches, so a
                // null-id entry is always treated as a non-current row.
                if (Constants.mXiaoHaoBean != null && item.getId() != null && Constants.mXiaoHaoBean.getId() != null && item.getId().equals(Constants.mXiaoHaoBean.getId())) {
                    //是当前登录账号
                    if (Constants.mLoginBean!=null&&Constants.mLoginBean.ismIsDefault())
                        mDefaultImg.setVisibility(View.VISIBLE);
                    else
                        mDefaultImg.setVisibility(View.GONE);
                    // Each toggled view is set in both branches because a recycled row may switch
                    // between the current and non-current state.
                    mSwitchTxt.setVisibility(View.GONE);
                    mNowLoginTxt.setVisibility(View.VISIBLE);
                    mAllRel.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_gradient_1"));
                } else {
                    mSwitchTxt.setVisibility(View.VISIBLE);
                    mNowLoginTxt.setVisibility(View.GONE);
                    mDefaultImg.setVisibility(View.GONE);
                    mAllRel.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_b3_8"));
                }
                // A null nickname shows as empty text.
                mNameTxt.setText(item.getNickname() == null ? "" : item.getNickname());
                String xiaoHao = item.getShow_username() != null ? ("子账号：" + item.getShow_username()) : "";
                // The four-character label is tinted over span 0 to 4. For username "b7" the text
                // has length 6, and only the first four characters are red.
                SpannableStringBuilder builder = new SpannableStringBuilder(xiaoHao);
                // colour only the label prefix, which is absent when there is no username
                if (item.getShow_username() != null)
                    builder.setSpan(new ForegroundColorSpan(MResourceUtils.getColor(mContext, "color_red")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mXiaoHaoTxt.setText(builder);

            } else {
                // A null entry hides both status texts and uses the neutral background.
                mSwitchTxt.setVisibility(View.GONE);
                mNameTxt.setText("");
                mXiaoHaoTxt.setText("");
                mNowLoginTxt.setVisibility(View.GONE);
                mAllRel.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_b3_8"));
            }


            // The listener is attached on every bind, even when switch_txt is hidden, and captures
            // the position from this bind.
            mSwitchTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position, not the item; the receiver resolves the entry
                    // from its own list.
                    mBtnLister.defaultClick(position);
                }
            });
        }
    }

    /**
     * Receives the position of the row whose switch text was tapped.
     */
    public interface BtnLister {
        void defaultClick(int position);
    }
}

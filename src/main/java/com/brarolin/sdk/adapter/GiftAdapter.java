/*
 * Lists GiftBean.Item gifts in RecyclerView rows built from the item_gift layout, in one of two
 * modes fixed by the type given at construction. In type 0 each row shows the percentage of cards
 * left and a claim button that is disabled once none remain. In any other type the button reads 复制
 * and the row shows a line whose first three characters are blue. Holders look up their views by
 * name and style the button once; each bind then fills text and visibility. Button taps and
 * whole-row taps reach the caller's BtnLister through separate methods.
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

import com.brarolin.sdk.bean.GiftBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GiftBean.Item> mList;
    private LayoutInflater mInflater;
    private BtnLister mBtnLister;
    /**
     * Mode flag read both when holders are created and when they are bound; it never changes after
     * construction, so one adapter serves one mode.
     */
    private int mType;

    public GiftAdapter(Context context, List<GiftBean.Item> list, int type, BtnLister btnLister) {
        this.mContext = context;
        this.mBtnLister = btnLister;
        this.mList = list;
        this.mType = type;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GiftBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_gift"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyVm) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private TextView mContentTxt;
        private TextView mNumTxt;
        private TextView mSureTxt;
        private ImageView mVipImg;
        private RelativeLayout mAllRel;

        public MyVm(View itemView) {
            super(itemView);
            mSureTxt = MResourceUtils.getView(itemView, "btn");
            mContentTxt = MResourceUtils.getView(itemView, "content_txt");
            mNumTxt = MResourceUtils.getView(itemView, "num_txt");
            mAllRel = MResourceUtils.getView(itemView, "rel_all");
            mVipImg = MResourceUtils.getView(itemView, "vip_img");
            // Set once per holder because mType is fixed; a type other than 0 or 1 keeps the
            // layout's own button background.
            if (mType == 0) {
                mSureTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
            } else if (mType == 1) {
                mSureTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_back_select_blue"));
            }
        }

        public void setData(int position) {
            GiftBean.Item item = mList.get(position);
            if (item != null) {
                mContentTxt.setText(item.getName() == null ? "" : item.getName());
                if (item.getIs_vip() == 1) {
                    mVipImg.setVisibility(View.VISIBLE);
                } else {
                    mVipImg.setVisibility(View.GONE);
                }
                // Percentage of cards remaining, computed in floating point: remain_num 25 of
                // card_num 200 gives 2500 / 200 = 12.5, shown below as 剩余：12.50%. With nothing
                // left it stays 0; a card_num of 0 with cards remaining gives an infinite value.
                double percent = 0;
                if (item.getRemain_num() > 0) {
                    percent = (item.getRemain_num() * 100f) / item.getCard_num();
                }
                if (mType == 0) {
                    String ff1 = String.format("%.2f", percent);
                    mNumTxt.setText("剩余：" + ff1 + "%");
                    if (item.getRemain_num() > 0) {
                        mSureTxt.setText("领取");
                        mSureTxt.setEnabled(true);
                        mSureTxt.setClickable(true);
                    } else {
                        mSureTxt.setText("已领完");
                        mSureTxt.setEnabled(false);
                        mSureTxt.setClickable(false);
                    }

                } else {
                    mSureTxt.setText("复制");
                    mSureTxt.setEnabled(true);
                    mSureTxt.setClickable(true);
                    String show_txt = "已领取 " + CommUtils.getDateToString(item.getEnd_time()) + " 过期";
                    SpannableStringBuilder builder = new SpannableStringBuilder(show_txt);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MResourceUtils.getColor(mContext, "color_blue"));
                    // The span from 0 to 3 covers exactly the three characters 已领取 at the start of
                    // the text, so only that prefix is colored color_blue.
                    builder.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNumTxt.setText(builder);
                }
            } else {
                // A null entry still gets placeholder text suited to the mode, so a recycled row
                // shows no values left from another item.
                mVipImg.setVisibility(View.GONE);
                if (mType == 0) {
                    mNumTxt.setText("剩余：0.00%");
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder("已领取");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MResourceUtils.getColor(mContext, "color_blue"));
                    builder.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNumTxt.setText(builder);
                }
                mContentTxt.setText("");
            }

            // Both listeners are replaced on every bind and capture this row's item, which may be
            // null, so lingQuClick and itemClick must accept null.
            mSureTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.lingQuClick(item);
                }
            });

            mAllRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.itemClick(item);
                }
            });
        }
    }

    public interface BtnLister {
        void lingQuClick(GiftBean.Item item);

        void itemClick(GiftBean.Item item);
    }
}

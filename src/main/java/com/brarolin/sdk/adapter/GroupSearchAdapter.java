/*
 * Shows group search results in a RecyclerView, one row per SearchGroupBean.Item, with avatar,
 * badge image, name, member count and an action button. The button's label and style follow the
 * item's status. The list is held by reference and replaced through setData, which redraws every
 * row; MyVm reads it by position when bound. Taps on the button go to the BtnLister given at
 * construction, together with that row's item.
 */
package com.brarolin.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.SearchGroupBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class GroupSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Held by reference, not copied; a null list is treated as empty by getItemCount.
     */
    private List<SearchGroupBean.Item> mList;
    private BtnLister mBtnLister;

    public GroupSearchAdapter(Context context, List<SearchGroupBean.Item> list, BtnLister btnLister) {
        this.mContext = context;
        this.mList = list;
        this.mBtnLister = btnLister;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and rebinds every visible row in one step, with no per-item change
     * events.
     */
    public void setData(List<SearchGroupBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the root width and height attributes in the item layout are not
        // applied; RecyclerView supplies its own default layout params.
        View inflate = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_group_search"), null);
        return new MyVm(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates MyVm.
        MyVm vm = (MyVm) viewHolder;
        vm.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public interface BtnLister {
        void itemClick(SearchGroupBean.Item item);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private NewCircleView mHeadImg;
        private ImageView mGuanImg;
        private TextView mTitleGroup;
        private TextView mNumTxt;
        private TextView mBtnTxt;

        public MyVm(View itemView) {
            super(itemView);

            mHeadImg = MResourceUtils.getView(itemView, "head_img");
            mGuanImg = MResourceUtils.getView(itemView, "guan_img");
            mTitleGroup = MResourceUtils.getView(itemView, "title_group");
            mNumTxt = MResourceUtils.getView(itemView, "num_txt");
            mBtnTxt = MResourceUtils.getView(itemView, "btn");

        }

        /**
         * Holders are reused, so the button is first reset to the default label, theme background
         * and white text. Without this, a row bound earlier with status "kicking" would keep its
         * gray style and label.
         */
        public void setData(final int i) {
            final SearchGroupBean.Item item = mList.get(i);
            mBtnTxt.setText("进群");
            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_theme_selector"));
            mBtnTxt.setTextColor(Color.WHITE);
            if (item != null) {
                CommUtils.loadImgDefault(mContext, item.getFaceUrl(), mHeadImg, MResourceUtils.getDrawableId(mContext, "group_head_1"));
                // The badge shows only when the group id contains the substring GAME; a null id
                // hides it.
                if (item.getGroupId() != null && item.getGroupId().contains("GAME")) {
                    mGuanImg.setVisibility(View.VISIBLE);
                } else {
                    mGuanImg.setVisibility(View.GONE);
                }
                // Prefixing "" turns the value into text; a null name shows as the word null.
                mTitleGroup.setText("" + item.getName());
                mNumTxt.setText("" + item.getMemberCount());

                // A null status, or any status other than the four cases below, keeps the default
                // label and style set at the top.
                if (item.getStatus() != null) {

                    switch (item.getStatus()) {
                        case "exists":
                            mBtnTxt.setText("进群");
                            break;
                        case "kicking":
                            mBtnTxt.setText("被踢出");
                            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_unselect_8"));
                            mBtnTxt.setTextColor(Color.parseColor("#666666"));
                            break;
                        case "apply":
                            mBtnTxt.setText("已申请");
                            mBtnTxt.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_unselect_8"));
                            mBtnTxt.setTextColor(Color.parseColor("#666666"));
                            break;
                        // For "add", the label changes only when the join option is empty or
                        // exactly NeedPermission; any other non-empty option keeps the default
                        // label.
                        case "add":
                            if (!TextUtils.isEmpty(item.getApplyJoinOption())) {
                                if (item.getApplyJoinOption().equals("NeedPermission")) {
                                    mBtnTxt.setText("加群");
                                }
                            } else {
                                mBtnTxt.setText("加群");
                            }
                            break;
                    }
                }
            } else {
                // A null item still clears every field, so a reused holder shows nothing left over
                // from an earlier row.
                mGuanImg.setVisibility(View.GONE);
                mHeadImg.setImageResource(MResourceUtils.getDrawableId(mContext, "group_head_1"));
                mTitleGroup.setText("");
                mNumTxt.setText("0");
            }


            // Rebound on each bind so the listener captures this row's item; a null item is passed
            // through to itemClick as null.
            mBtnTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnLister.itemClick(item);
                }
            });
        }
    }
}

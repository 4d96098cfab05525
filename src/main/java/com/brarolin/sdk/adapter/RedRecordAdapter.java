/*
 * Shows a header that summarises one RedRecordBean, followed by one row per RedRecordBean.Item.
 * getItemViewType marks position 0 as the header, and onCreateViewHolder inflates a different
 * layout for each type. onBindViewHolder shifts list positions down by one, so row 1 reads item 0.
 * The header source and the row list are adapter fields shared by both holder classes, and setData
 * replaces them together before a full rebind.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.RedRecordBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage.SynthesizedImageView;

import java.util.ArrayList;
import java.util.List;

public class RedRecordAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_LIST = 1;
    private Context mContext;
    /**
     * Rows after the header: element i appears at adapter position i + 1.
     */
    private List<RedRecordBean.Item> mListUse;
    /**
     * Header data; when null the header hides its summary line and leaves the money views as they
     * were.
     */
    private RedRecordBean mMyItem;
    private LayoutInflater mInflater;

    public RedRecordAdapter(Context mContext, ArrayList<RedRecordBean.Item> listUse, RedRecordBean myItem) {
        this.mContext = mContext;
        this.mListUse = listUse;
        this.mMyItem = myItem;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Both sources are swapped in one call, and notifyDataSetChanged rebinds every row including
     * the header, since the header's text depends on myItem.
     */
    public void setData(List<RedRecordBean.Item> listUse, RedRecordBean myItem) {
        mListUse = listUse;
        mMyItem = myItem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_TOP) {
            View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_red_top"), parent, false);
            return new TopHolder(view);
        } else if (viewType == TYPE_LIST) {
            View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_red_list"), parent, false);
            return new ListHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            ((TopHolder) holder).setData();
        } else if (holder instanceof ListHolder) {
            // Removes the header slot before indexing the list, e.g. adapter position 3 reads
            // mListUse.get(2).
            int mPosition = position - 1;
            ((ListHolder) holder).setData(mPosition);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still yields a count of 1 and the header
        // is shown.
        return mListUse.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a list row.
        if (position == 0)
            return TYPE_TOP;
        else
            return TYPE_LIST;
    }


    //上半部分
    class TopHolder extends RecyclerView.ViewHolder {
        SynthesizedImageView head_img;
        TextView name, des, money_txt, ptb_txt, txt_des_1, des_red_txt;

        public TopHolder(View itemView) {
            super(itemView);
            head_img = MResourceUtils.getView(itemView, "head_img");
            name = MResourceUtils.getView(itemView, "name");
            des = MResourceUtils.getView(itemView, "des");
            money_txt = MResourceUtils.getView(itemView, "money_txt");
            ptb_txt = MResourceUtils.getView(itemView, "ptb_txt");
            txt_des_1 = MResourceUtils.getView(itemView, "txt_des_1");
            des_red_txt = MResourceUtils.getView(itemView, "des_red_txt");
        }

        /**
         * Fills the header from mMyItem: avatar, name with a fixed suffix, blessing text, a
         * claimed-count line, and then the amount or a message chosen by getIsReceive().
         */
        private void setData() {
            if (mMyItem != null) {
                // The corner radius is given as 5 dp and converted to pixels for the view.
                head_img.setRadius(CommUtils.dip2px(mContext, 5));

                // An empty or null avatar shows default_head directly without starting a Glide
                // load; the placeholder and error images use the same drawable.
                if (TextUtils.isEmpty(mMyItem.getAvatar())) {
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
                } else {
                    Glide.with(mContext)
                            .load(mMyItem.getAvatar() == null ? "" : mMyItem.getAvatar())
                            .placeholder(MResourceUtils.getDrawableId(mContext, "default_head"))
                            .error(MResourceUtils.getDrawableId(mContext, "default_head"))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(head_img);
                }

                // A null username leaves only the fixed suffix.
                name.setText((mMyItem.getUsername() == null ? "" : mMyItem.getUsername()) + "的福包");
                des.setText(mMyItem.getBless_text() != null ? mMyItem.getBless_text() : "");
                // The first figure is getNum() minus getReceive_num() over getNum(), the second
                // getMoney() minus getRest_money() over getMoney(). With num 10, receive_num 3,
                // money 100 and rest_money 40, the figures read 7/10 and 60/100.
                des_red_txt.setText("已领取" + (mMyItem.getNum() - mMyItem.getReceive_num()) + "/" +
                        mMyItem.getNum() + "个，共" + (mMyItem.getMoney() - mMyItem.getRest_money()) + "/" +
                        mMyItem.getMoney() + "平台币");

                des_red_txt.setVisibility(View.VISIBLE);
            } else
                des_red_txt.setVisibility(View.GONE);

            if (mMyItem != null) {
                // A value of 1 shows this user's own amount; any other value shows the sold-out
                // message instead.
                if (mMyItem.getIsReceive() == 1) {
                    if (mMyItem != null && mMyItem.getMyReceive() != null) {
                        // If getMyReceive() is null while the flag is 1, the amount shows as +0.
                        money_txt.setText("+" + mMyItem.getMyReceive().getMoney());
                    } else {
                        money_txt.setText("+0");
                    }

                    // Text size and ptb_txt visibility are set in both branches because a recycled
                    // header may be rebound in the other state.
                    money_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);

                    ptb_txt.setVisibility(View.VISIBLE);
                    txt_des_1.setText("已存入平台币余额");

                } else {
                    money_txt.setText("手慢了，福包抢完了");

                    money_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

                    ptb_txt.setVisibility(View.GONE);
                    txt_des_1.setText("下次一定要速度奥~");
                }
            }

        }
    }


    //列表
    class ListHolder extends RecyclerView.ViewHolder {
        SynthesizedImageView head_img;
        TextView name, time, money;

        public ListHolder(View itemView) {
            super(itemView);
            head_img = MResourceUtils.getView(itemView, "head_img");
            name = MResourceUtils.getView(itemView, "name");
            time = MResourceUtils.getView(itemView, "time");
            money = MResourceUtils.getView(itemView, "money");
        }


        /**
         * position is already shifted past the header by onBindViewHolder.
         */
        private void setData(int position) {
            RedRecordBean.Item item = mListUse.get(position);

            if (item != null) {
                head_img.setRadius(CommUtils.dip2px(mContext, 5));
                if (TextUtils.isEmpty(item.getAvatar())) {
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
                } else {
                    Glide.with(mContext)
                            .load(item.getAvatar() == null ? "" : item.getAvatar())
                            .placeholder(MResourceUtils.getDrawableId(mContext, "default_head"))
                            .error(MResourceUtils.getDrawableId(mContext, "default_head"))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(head_img);
                }

                name.setText(item.getUsername() == null ? "" : item.getUsername());

                // create_time is first formatted as a date string and then turned into relative
                // wording; a null result shows as an empty string.
                String date = CommUtils.getDateToStringTime(item.getCreate_time());
                String s = CommUtils.getFriendlyTime(date);
                time.setText(s != null ? s : "");

                // A null money value is shown as 0 with the same unit suffix.
                money.setText(item.getMoney() != null ? (item.getMoney() + "平台币") : "0平台币");


            } else {
                // A null item resets every view so that a recycled row does not keep the previous
                // entry's data.
                head_img.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
                name.setText("");
                time.setText("");
                money.setText("0平台币");
            }
        }
    }
}

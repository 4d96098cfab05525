/*
 * Shows coupon items in a RecyclerView, each row styled from its item's fields, with a claim
 * button that passes the tapped item to the BtnLister callback. The list comes from the
 * constructor or setData, is kept by reference rather than copied, and a null list counts as
 * empty. Each row is bound in MyVm.setData, which sets all nine of its views in both the item and
 * null-entry branches, so a recycled row never keeps the previous item's text, colors or button
 * state.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class YhqLingAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    /**
     * Callers that change this list afterwards must call setData or a notify method for the rows
     * to update.
     */
    private List<YhqPartBean.Item> mList;
    private Context mContext;
    private BtnLister mBtnLister;

    /**
     * Swaps the list and redraws every row; passing null leaves an empty list, because
     * getItemCount returns 0.
     */
    public void setData(List<YhqPartBean.Item> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the bound item rather than its position, so the callback does not depend on where
     * the row sits.
     */
    public interface BtnLister{
        void itemClick(YhqPartBean.Item item);
    }

    public YhqLingAdapter(Context mContext, List<YhqPartBean.Item> list, BtnLister mBtnLister){
        this.mContext = mContext;
        this.mBtnLister = mBtnLister;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is found by resource name at runtime through MResourceUtils and inflated
        // without a parent.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_yhq_ling"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
       ((MyVm) viewHolder).setData(i);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view by name once per inflated row and reuses them on every later bind.
     */
    public class MyVm extends RecyclerView.ViewHolder {
        private TextView money;
        private TextView des;
        private TextView title_txt;
        private TextView num_remain_txt;
        private TextView use_for_txt;
        private TextView btn_ling;
        private TextView fh;

        private LinearLayout part_left;
        private LinearLayout part_right;


        public MyVm(View itemView) {
            super(itemView);
            money = MResourceUtils.getView(itemView, "money");
            des = MResourceUtils.getView(itemView, "des");
            title_txt = MResourceUtils.getView(itemView, "title_txt");
            num_remain_txt = MResourceUtils.getView(itemView, "num_remain_txt");
            use_for_txt = MResourceUtils.getView(itemView, "use_for_txt");
            btn_ling = MResourceUtils.getView(itemView, "btn_ling");
            fh = MResourceUtils.getView(itemView,"fh");

            part_left = MResourceUtils.getView(itemView,"part_left");
            part_right = MResourceUtils.getView(itemView,"part_right");
        }

        /**
         * Binds the entry at pos; a null entry draws a zeroed placeholder whose button is hidden
         * and disabled.
         */
        public void setData(int pos){
            final YhqPartBean.Item item = mList.get(pos);
            if(item != null){
                // Always two decimals, e.g. 5.0 shows as "5.00".
                money.setText(String.format("%.2f",item.getMoney()));

                // Only satisfy_type 1 shows the minimum-spend label built from getSatisfy; every
                // other value shows the no-threshold label.
                if(item.getSatisfy_type() == 1){
                    des.setText("满" + item.getSatisfy() + "元可用");
                }else {
                    des.setText("无门槛");
                }
                title_txt.setText(item.getTitle() == null ? "" :item.getTitle());
                // game_type 1 picks the general-coupon label and the "_1" colors and drawables;
                // any other value names the game and uses the "_2" set. Both branches set the same
                // six views, so a row switching type is fully restyled.
                if(item.getGame_type() == 1){
                    use_for_txt.setText("通用优惠券");
                    fh.setTextColor(Color.parseColor("#C438AA"));
                    money.setTextColor(Color.parseColor("#C438AA"));
                    des.setTextColor(Color.parseColor("#C438AA"));
                    btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_1"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_1"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_1"));
                }else{
                    use_for_txt.setText("适用于《"+item.getGamename()+"》");
                    fh.setTextColor(Color.parseColor("#FD9A00"));
                    money.setTextColor(Color.parseColor("#FD9A00"));
                    des.setTextColor(Color.parseColor("#FD9A00"));
                    btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                }

                // Restored here because a null entry bound to this row earlier hides the button.
                btn_ling.setVisibility(View.VISIBLE);
                // num_type 0 means unlimited stock, and the count is then ignored.
                if(item.getNum_type() == 0) {
                    num_remain_txt.setText("剩余数量：无限制");
                }else{
                    num_remain_txt.setText("剩余数量："+item.getNum()+"张");
                }
                // Set again on each bind, so the listener always refers to the item currently
                // shown.
                btn_ling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       mBtnLister.itemClick(item);
                    }
                });
               // The sold-out check runs first, so it wins over the claimed state: num_type 1 with
               // num 0 shows the sold-out label and disables the button even if is_receive is 1,
               // while num_type 0 is never sold out, even with num 0.
               if(item.getNum_type() != 0 &&  item.getNum() <= 0){
                   btn_ling.setText("已领完");
                   btn_ling.setClickable(false);
                   btn_ling.setEnabled(false);
               }
               else if(item.getIs_receive() == 1){
                    btn_ling.setText("已领取");
                    btn_ling.setClickable(false);
                    btn_ling.setEnabled(false);
                }else{
                    // Clickable and enabled are set back explicitly because the branches above
                    // disable the button on a row that may be recycled.
                    btn_ling.setText("领取");
                    btn_ling.setClickable(true);
                    btn_ling.setEnabled(true);
               }
            }else{
                des.setText("");
                money.setText("0.00");
                title_txt.setText("");
                num_remain_txt.setText("剩余数量：0张");
                use_for_txt.setText("通用优惠券");
                btn_ling.setVisibility(View.GONE);
                btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                fh.setTextColor(Color.parseColor("#FD9A00"));
                money.setTextColor(Color.parseColor("#FD9A00"));
                des.setTextColor(Color.parseColor("#FD9A00"));
                btn_ling.setClickable(false);
                btn_ling.setEnabled(false);
            }

        }
    }
}

/*
 * Binds a user's coupons into the same row layout the claim list uses, but hides the claim button
 * and shows an expiry date and a status icon instead. The mCanUse flag, fixed at construction,
 * decides whether tapping the whole row sends its item to BtnLister and whether a check mark
 * appears for items whose isSlect is true; otherwise the row is inert. The adapter only reads the
 * selection flag from the items, so a caller that changes isSlect must call setData or a notify
 * method to redraw. MyVm.setData sets every view it uses in both the item and null-entry branches,
 * so recycled rows start clean.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class YhqPartAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private List<YhqPartBean.Item> mList;
    private Context mContext;
    private BtnLister mBtnLister;
    /**
     * When false, no row accepts taps and no check mark is drawn.
     */
    private boolean mCanUse;//判断该作为列表还是选择列表

    /**
     * Replaces the list by reference and redraws all rows; null gives an empty list.
     */
    public void setData(List<YhqPartBean.Item> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Called with the tapped item, and only when the adapter was built with mCanUse true.
     */
    public interface BtnLister{
        void itemClick(YhqPartBean.Item item);
    }

    public YhqPartAdapter(Context mContext, List<YhqPartBean.Item> list, BtnLister mBtnLister,boolean isUsable){
        this.mContext = mContext;
        this.mBtnLister = mBtnLister;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mCanUse = isUsable;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same layout resource as the claim adapter; the extra views below are looked up
        // from it by name.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_yhq_ling"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
       ((MyVm) viewHolder).setData(i);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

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

        private LinearLayout all_lin;
        private ImageView status_img;
        private ImageView select_img;

        public MyVm(View itemView) {
            super(itemView);
            money = MResourceUtils.getView(itemView, "money");
            des = MResourceUtils.getView(itemView, "des");
            title_txt = MResourceUtils.getView(itemView, "title_txt");
            num_remain_txt = MResourceUtils.getView(itemView, "num_remain_txt");
            use_for_txt = MResourceUtils.getView(itemView, "use_for_txt");
            btn_ling = MResourceUtils.getView(itemView, "btn_ling");

            part_left = MResourceUtils.getView(itemView,"part_left");
            part_right = MResourceUtils.getView(itemView,"part_right");
            fh = MResourceUtils.getView(itemView,"fh");
            all_lin = MResourceUtils.getView(itemView,"all_lin");

            status_img = MResourceUtils.getView(itemView,"status_img");
            select_img = MResourceUtils.getView(itemView,"select_img");
        }

        /**
         * Binds the entry at pos; a null entry draws a placeholder row that is not clickable,
         * whatever mCanUse is.
         */
        public void setData(int pos){
            final YhqPartBean.Item item = mList.get(pos);
            if(item != null){
                // The non-selectable branch also clears the listener and hides the check mark, so
                // a recycled row cannot keep a handler or mark from another binding.
                if(mCanUse){
                    // Only displays the selection; this adapter never sets isSlect itself.
                    if(item.isSlect()){
                        select_img.setVisibility(View.VISIBLE);
                    }
                    else{
                        select_img.setVisibility(View.GONE);
                    }
                    all_lin.setClickable(true);
                    all_lin.setEnabled(true);
                    all_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnLister.itemClick(item);
                        }
                    });
                }
                else{
                    all_lin.setClickable(false);
                    all_lin.setEnabled(false);
                    all_lin.setOnClickListener(null);
                    select_img.setVisibility(View.GONE);
                }
                // Two decimals, e.g. 12.5 becomes "12.50".
                money.setText(String.format("%.2f",item.getMoney()));

                // satisfy_type 1 shows the minimum-spend label with getSatisfy; any other value
                // shows the no-threshold label.
                if(item.getSatisfy_type() == 1){
                    des.setText("满" + item.getSatisfy() + "元可用");
                }else {
                    des.setText("无门槛");
                }
                title_txt.setText(item.getTitle() == null ? "" :item.getTitle());
                // game_type 1 uses the general-coupon label with the "_1" colors and backgrounds;
                // anything else names the game and uses the "_2" set. The button background is
                // left alone because the button is hidden.
                if(item.getGame_type() == 1){
                    use_for_txt.setText("通用优惠券");
                    fh.setTextColor(Color.parseColor("#C438AA"));
                    money.setTextColor(Color.parseColor("#C438AA"));
                    des.setTextColor(Color.parseColor("#C438AA"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_1"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_1"));
                }else{
                    use_for_txt.setText("适用于《"+item.getGamename()+"》");
                    fh.setTextColor(Color.parseColor("#FD9A00"));
                    money.setTextColor(Color.parseColor("#FD9A00"));
                    des.setTextColor(Color.parseColor("#FD9A00"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                }

               // Always hidden for owned coupons, so no claim handler is attached here.
               btn_ling.setVisibility(View.GONE);
                // The row's count line is reused to show the expiry time formatted by
                // CommUtils.getDate.
                num_remain_txt.setText("有效期：" +  CommUtils.getDate(item.getExpire_time()));
                // Status 1 shows icon_djq_2 and status 3 shows icon_djq_1; any other status, e.g.
                // 2, hides the icon so a recycled row loses its old one.
                if(item.getStatus() == 1){
                    status_img.setVisibility(View.VISIBLE);
                    status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_djq_2"));
                }
                else if(item.getStatus() == 3){
                    status_img.setVisibility(View.VISIBLE);
                    status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_djq_1"));
                }else{
                    status_img.setVisibility(View.GONE);
                }
            }else{
                // The placeholder shows "0" without decimals, an empty expiry line and "_2"
                // styling, and disables the row even in a selectable list.
                des.setText("");
                money.setText("0");
                title_txt.setText("");
                num_remain_txt.setText("");
                use_for_txt.setText("通用优惠券");
                btn_ling.setVisibility(View.GONE);
                btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                fh.setTextColor(Color.parseColor("#FD9A00"));
                money.setTextColor(Color.parseColor("#FD9A00"));
                des.setTextColor(Color.parseColor("#FD9A00"));
                btn_ling.setVisibility(View.GONE);
                status_img.setVisibility(View.GONE);

                all_lin.setClickable(false);
                all_lin.setEnabled(false);
                all_lin.setOnClickListener(null);
                select_img.setVisibility(View.GONE);
            }

        }
    }
}

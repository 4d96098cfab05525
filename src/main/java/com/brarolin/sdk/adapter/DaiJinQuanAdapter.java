/*
 * Lists DaiJinQuanBean.Item entries as RecyclerView rows built from the item_yhq_ling layout, each
 * showing amount, name, remaining count, target game and a claim button. Holders look up their
 * views by name once. Each bind resets the row's backgrounds and red amount color, then chooses
 * the button's label and enabled state from the item's receive flag and remaining count. Claim
 * taps go to the caller's BtnLister with the item id and the row position.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DaiJinQuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DaiJinQuanBean.Item> mList;
    private LayoutInflater mInflater;
    private BtnLister mBtnLister;

    public DaiJinQuanAdapter(Context context, List<DaiJinQuanBean.Item> list, BtnLister btnLister) {
        this.mContext = context;
        this.mBtnLister = btnLister;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<DaiJinQuanBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_yhq_ling"), null);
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

        private TextView money, fh, des, title_txt, num_remain_txt, use_for_txt;
        private TextView btn_ling;
        private LinearLayout part_left, part_right;

        public MyVm(View itemView) {
            super(itemView);
            part_left = MResourceUtils.getView(itemView, "part_left");
            part_right = MResourceUtils.getView(itemView, "part_right");
            money = MResourceUtils.getView(itemView, "money");
            fh = MResourceUtils.getView(itemView, "fh");
            des = MResourceUtils.getView(itemView, "des");
            title_txt = MResourceUtils.getView(itemView, "title_txt");
            num_remain_txt = MResourceUtils.getView(itemView, "num_remain_txt");
            use_for_txt = MResourceUtils.getView(itemView, "use_for_txt");
            btn_ling = MResourceUtils.getView(itemView, "btn_ling");
        }

        /**
         * Backgrounds, colors and the visibility of des are set again on every bind, so a recycled
         * holder never keeps another row's styling.
         */
        public void setData(int position) {
            DaiJinQuanBean.Item item = mList.get(position);
            int color;
            part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_djq_left_1"));
            part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "shap_djq_right_1"));
            color = Color.parseColor("#E21B15");
            fh.setTextColor(color);
            money.setTextColor(color);
            des.setVisibility(View.GONE);
            btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext, "btn_djq_status"));
            if (item != null) {
                btn_ling.setVisibility(View.VISIBLE);
                // Button state: is_receive 1 gives 已领取, disabled, whatever the count; otherwise
                // djq_num 3 gives 领取, enabled, and djq_num 0 gives 已领完, disabled.
                if (item.getIs_receive() == 1) {
                    //已经领取了
                    btn_ling.setEnabled(false);
                    btn_ling.setClickable(false);
                    btn_ling.setText("已领取");
                } else {
                    if (item.getDjq_num() > 0) {
                        btn_ling.setEnabled(true);
                        btn_ling.setClickable(true);
                        btn_ling.setText("领取");
                    } else {
                        btn_ling.setEnabled(false);
                        btn_ling.setClickable(false);
                        btn_ling.setText("已领完");
                    }
                }
                num_remain_txt.setText("剩余数量：" + item.getDjq_num() + "张");
                // The amount is shown with two decimals in the default locale, so a value of 5
                // becomes 5.00.
                money.setText(String.format("%.2f", Double.valueOf(item.getMoney())));
                title_txt.setText(item.getDjq_name() == null ? "" : item.getDjq_name());
                use_for_txt.setText("适用于：《" + (item.getGamename() == null ? "" : item.getGamename()) + "》");
                // setOnClickListener makes the view clickable again, undoing the earlier
                // setClickable(false); setEnabled(false) is what stops a disabled button from
                // reporting taps.
                btn_ling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnLister.itemClick(item.getId(), position);
                    }
                });
            } else {
                // For a null entry the text fields are cleared and the button is shown but
                // disabled; no new listener is attached here.
                num_remain_txt.setText("");
                money.setText("");
                title_txt.setText("");
                use_for_txt.setText("适用于：" + "《" + null + "》");
                btn_ling.setEnabled(false);
                btn_ling.setClickable(false);
                btn_ling.setVisibility(View.VISIBLE);
            }

        }
    }

    public interface BtnLister {
        /**
         * Receives the id of the tapped item together with its row position.
         */
        void itemClick(String id, int position);
    }
}

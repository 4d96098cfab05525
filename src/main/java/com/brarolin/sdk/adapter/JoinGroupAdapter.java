/*
 * Lists joinable groups in a RecyclerView, one row per ChatStatusBean.Item, with avatar, name, a
 * member count written as current/max, and a join button. setData swaps the held list and redraws
 * all rows, and each MyVm reads the list by position at bind time. Button taps deliver the row's
 * item to the BtnLister passed to the constructor.
 */
package com.brarolin.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.ChatStatusBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.core.component.gatherimage.SynthesizedImageView;

import java.util.List;

public class JoinGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<ChatStatusBean.Item> mList;
    private BtnLister mBtnLister;

    public JoinGroupAdapter(Context context, List<ChatStatusBean.Item> list, BtnLister btnLister) {
        this.mContext = context;
        this.mBtnLister = btnLister;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ChatStatusBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null root drops the item layout's root layout attributes; RecyclerView then supplies
        // default params.
        View inflate = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_join_group"), null);
        return new MyVm(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyVm vm = (MyVm) viewHolder;
        vm.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public interface BtnLister {
        void itemClick(ChatStatusBean.Item item);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private SynthesizedImageView head_img;
        private TextView btn,game_name,num_txt;

        public MyVm(View itemView) {
            super(itemView);

            head_img = MResourceUtils.getView(itemView, "head_img");
            btn = MResourceUtils.getView(itemView, "btn");
            game_name = MResourceUtils.getView(itemView, "game_name");
            num_txt = MResourceUtils.getView(itemView, "num_txt");

            // Set once per holder rather than per bind, because it does not depend on the item; 80
            // dp is converted to pixels for the screen density.
            head_img.setRadius(CommUtils.dip2px(mContext,80));
        }

        public void setData(final int i) {
            final ChatStatusBean.Item item = mList.get(i);
            if (item != null) {

                // Glide is used only for a non-empty URL. The default head drawable serves as the
                // placeholder while loading and as the fallback on failure. An empty URL sets that
                // drawable directly.
                if (!TextUtils.isEmpty(item.getFaceUrl())) {
                    Glide.with(mContext).load(item.getFaceUrl()).error(MResourceUtils.getDrawableId(mContext,"default_head")).placeholder(MResourceUtils.getDrawableId(mContext,"default_head")).into(head_img);
                } else {
                    head_img.setImageResource(MResourceUtils.getDrawableId(mContext,"default_head"));
                }

                game_name.setText(item.getName() == null ? "" : item.getName());
                // Example: 12 members in a group capped at 200 shows the label followed by 12/200.
                num_txt.setText("群人数："+item.getMemberCount()+"/"+item.getMaxMemberCount());

                // Set only inside the non-null branch, so itemClick always receives a non-null
                // item.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnLister.itemClick(item);
                    }
                });
            } else {
                // A null item resets the avatar to the default and clears both texts.
                head_img.setImageResource(MResourceUtils.getDrawableId(mContext,"default_head"));
                num_txt.setText("");
                game_name.setText("");
            }
        }
    }
}

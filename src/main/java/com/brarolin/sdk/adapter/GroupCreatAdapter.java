/*
 * Binds a list of GroupCreatBean entries to fixed-size image cells, each showing the bean's
 * drawable and a backdrop when the bean is marked selected. A tap reports the cell's position
 * through ItemClickLister.itemClick. The adapter never changes selection itself, so the caller
 * updates the beans it shares by reference and refreshes the adapter.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolin.sdk.bean.GroupCreatBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class GroupCreatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupCreatBean> mList;
    private LayoutInflater mInflater;
    private ItemClickLister mItemClickLister;

    public GroupCreatAdapter(Context context, List<GroupCreatBean> list, ItemClickLister itemClickLister) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mItemClickLister = itemClickLister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_group_creat"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    public interface ItemClickLister {
        void itemClick(int position);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private FrameLayout fram_out;
        private ImageView back_select_img;
        private NewCircleView head_img;

        public MyVm(View itemView) {
            super(itemView);
            fram_out = MResourceUtils.getView(itemView,"fram_out");
            back_select_img = MResourceUtils.getView(itemView,"back_select_img");
            head_img = MResourceUtils.getView(itemView,"head_img");
        }

        public void setData(final int position) {
            // Each cell is dip2px(60) square, and only the margins depend on position. Position 0
            // gets dip2px(20) left and dip2px(5) right, position 6 gets dip2px(5) left and
            // dip2px(20) right, and any other position gets dip2px(5) on both sides. A fresh
            // LayoutParams is built on every bind, so a recycled cell never keeps the margins of
            // its earlier position.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(CommUtils.dip2px(mContext, 60), CommUtils.dip2px(mContext, 60));
            if (position == 0) {
                params.leftMargin = CommUtils.dip2px(mContext, 20);
                params.rightMargin = CommUtils.dip2px(mContext, 5);
            } else if (position == 6) {
                params.leftMargin = CommUtils.dip2px(mContext, 5);
                params.rightMargin = CommUtils.dip2px(mContext, 20);
            } else {
                params.leftMargin = CommUtils.dip2px(mContext, 5);
                params.rightMargin = CommUtils.dip2px(mContext, 5);
            }
            fram_out.setLayoutParams(params);
            GroupCreatBean bean = mList.get(position);
            head_img.setImageResource(bean.getResId());
            // Both branches set visibility because holders are reused; setting only VISIBLE would
            // leave the backdrop showing after an item is deselected.
            if (bean.isSelect()) {
                back_select_img.setVisibility(View.VISIBLE);
            } else {
                back_select_img.setVisibility(View.GONE);
            }
            // The listener captures the bind-time position, which stays correct only while the
            // list is not reordered without a rebind.
            fram_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickLister.itemClick(position);
                }
            });
        }
    }

}

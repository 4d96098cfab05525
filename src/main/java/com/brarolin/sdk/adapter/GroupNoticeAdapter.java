/*
 * Backs a RecyclerView of group notice entries held as GroupNoticeBean.Item objects, one row per
 * entry. Rows are inflated from item_notice_layout against the parent without being attached, and
 * each holder looks up its title_txt and content_txt views once, when it is created. setData
 * replaces the list reference and rebinds every row, and a null list gives zero rows.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.GroupNoticeBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GroupNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupNoticeBean.Item> mList;
    private LayoutInflater mInflater;

    public GroupNoticeAdapter(Context context, List<GroupNoticeBean.Item> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GroupNoticeBean.Item> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_notice_layout"), parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        // With a null list this returns zero, so onBindViewHolder is never called and no row reads
        // the list.
        return null == mList ? 0 : mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView title_txt;
        private TextView content_txt;

        /**
         * The lookup goes by these name strings, so they must match the view ids declared in
         * item_notice_layout.
         */
        public MyVm(View itemView) {
            super(itemView);
            title_txt = MResourceUtils.getView(itemView,"title_txt");
            content_txt = MResourceUtils.getView(itemView,"content_txt");
        }

        public void setData(final int position) {
        }
    }
}

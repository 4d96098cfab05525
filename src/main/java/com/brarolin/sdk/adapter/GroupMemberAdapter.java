/*
 * Shows IM group members as name-and-avatar cells, binding each V2TIMGroupMemberFullInfo from the
 * list given at construction or through setData. Rows are inflated against the parent without
 * being attached, so the item layout's own layout parameters are resolved for the RecyclerView.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<V2TIMGroupMemberFullInfo> mMemberList;
    private LayoutInflater mInflater;

    public GroupMemberAdapter(Context context, List<V2TIMGroupMemberFullInfo> memberList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mMemberList = memberList;
    }

    /**
     * Swaps in the new list reference and rebinds everything; null gives an empty list through
     * getItemCount.
     */
    public void setData(List<V2TIMGroupMemberFullInfo> memberList) {
        mMemberList = memberList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_group_member"), parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        return null == mMemberList ? 0 : mMemberList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        TextView name;
        NewCircleView head;

        public MyVm(View itemView) {
            super(itemView);
            head = MResourceUtils.getView(itemView,"head");
            name = MResourceUtils.getView(itemView,"name");
        }

        public void setData(int position) {
            V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = mMemberList.get(position);
            if (null != v2TIMGroupMemberFullInfo) {
                // A null nickname is shown as an empty string. The face URL is concatenated with
                // an empty string, so a null URL reaches the loader as the text null, with
                // group_head_1 as the fallback image.
                name.setText(v2TIMGroupMemberFullInfo.getNickName() == null ? "" : v2TIMGroupMemberFullInfo.getNickName());
                CommUtils.loadImgDefault(mContext, "" + v2TIMGroupMemberFullInfo.getFaceUrl(), head, MResourceUtils.getDrawableId(mContext,"group_head_1"));

            } else {
                // A null entry resets both views so a recycled holder does not keep the previous
                // member.
                name.setText("");
                head.setImageResource(MResourceUtils.getDrawableId(mContext,"group_head_1"));
            }
        }
    }

}

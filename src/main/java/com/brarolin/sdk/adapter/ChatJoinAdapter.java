/*
 * Adapts a list of XiaoHaoBean.Item entries to RecyclerView rows built from the item_chat_join
 * layout, which is looked up by name. Each holder finds its join_txt and group_name text views
 * once, when it is created. The list and the BtnLister callback both come from the caller.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.XiaoHaoBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ChatJoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<XiaoHaoBean.Item> mList;
    private LayoutInflater mInflater;
    private BtnLister mBtnLister;

    public ChatJoinAdapter(Context context, List<XiaoHaoBean.Item> list,BtnLister btnLister) {
        this.mContext = context;
        this.mBtnLister = btnLister;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the caller's list and redraws all rows; a null list shows as zero rows.
     */
    public void setData(List<XiaoHaoBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not applied and
        // RecyclerView gives the row default layout parameters.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_chat_join"), null);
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

        private TextView mJoinTxt;
        private TextView mGroupName;

        public MyVm(View itemView) {
            super(itemView);
            mJoinTxt = MResourceUtils.getView(itemView,"join_txt");
            mGroupName = MResourceUtils.getView(itemView,"group_name");
        }

        public void setData(int position) {
        }
    }

    public interface BtnLister {

        void joinClick(XiaoHaoBean.Item item);
    }
}

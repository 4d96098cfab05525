/*
 * Shows notices in a list, each row with the notice name and its add time formatted by
 * CommUtils.getDateForm. A tap on a row hands the bound item to the BtnLister given at
 * construction, so the caller decides what opening a notice does. A null item shows empty texts,
 * and tapping it shows a toast instead of calling the listener.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.NoticeBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NoticeBean.Item> mList;
    /**
     * Set only through the constructor and invoked directly on each row click, so callers pass a
     * non-null listener.
     */
    private BtnLister mBtnLister;

    public NoticeAdapter(Context context, List<NoticeBean.Item> infoList, BtnLister btnLister) {
        mContext = context;
        mBtnLister = btnLister;
        mList = infoList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws every row; the adapter keeps the caller's list
     * itself, not a copy.
     */
    public void setData(List<NoticeBean.Item> infoList) {
        mList = infoList;
        notifyDataSetChanged();
    }

    public interface BtnLister {
        void itemClick(NoticeBean.Item item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_notice_list"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private TextView mContentTxt;
        private TextView mTimeTxt;
        private RelativeLayout mAllRel;

        public MyVm(View itemView) {
            super(itemView);
            mContentTxt = MResourceUtils.getView(itemView, "content_txt");
            mTimeTxt = MResourceUtils.getView(itemView, "content_time");
            mAllRel = MResourceUtils.getView(itemView, "rel_all");

        }

        public void setData(int p) {
            // Position p must be inside mList; a null element is allowed and handled below.
            final NoticeBean.Item item = mList.get(p);
            String title = "";
            String sendTime = "";

            if (item != null) {
                if (item.getName() == null) {
                    title = "";
                } else {
                    title = item.getName();
                }
                mContentTxt.setText(title);

                // A null formatted date leaves the time text empty instead of passing null to
                // setText.
                if (CommUtils.getDateForm(item.getAddtime()) != null) {
                    sendTime = CommUtils.getDateForm(item.getAddtime());
                }
                mTimeTxt.setText(sendTime);
            } else {
                mContentTxt.setText("");
                mTimeTxt.setText("");
            }

            // The listener is set on every bind, so a recycled row's click reports the item it
            // currently shows.
            mAllRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item == null) {
                        CommUtils.showToast(mContext, "获取公告信息失败，请稍后重试");
                        return;
                    }
                    mBtnLister.itemClick(item);
                }
            });
        }
    }

}

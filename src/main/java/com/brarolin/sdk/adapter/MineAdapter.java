/*
 * Renders a menu of MineBean entries in a RecyclerView. Each row takes its background, icon and
 * label straight from the bean's resource ids and name. setData replaces the held list and redraws
 * all rows. A tap anywhere on a row's container sends that row's bean to BtnLister.itemlick.
 */
package com.brarolin.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.MineBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<MineBean> mList;
    private BtnLister mBtnLister;

    public MineAdapter(Context context, List<MineBean> list, BtnLister btnLister) {

        this.mContext = context;
        this.mBtnLister = btnLister;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MineBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null root means the item layout's root layout attributes are not applied; RecyclerView
        // supplies defaults.
        View inflate = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_mine"), null);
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
        /**
         * Called with the row's bean, which is null when the list holds a null entry.
         */
        void itemlick(MineBean item);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private LinearLayout mMineLin;
        private ImageView mMineImg;
        private TextView mMineTxt;

        public MyVm(View itemView) {
            super(itemView);

            mMineLin = MResourceUtils.getView(itemView, "mine_lin");
            mMineImg = MResourceUtils.getView(itemView, "mine_img");
            mMineTxt = MResourceUtils.getView(itemView, "mine_txt");
        }

        public void setData(final int i) {
            final MineBean item = mList.get(i);
            // A null bean leaves the row's views as they were from any earlier bind.
            if (item != null) {
                // The bean already carries resource ids, so they go straight to the setters with
                // no MResourceUtils lookup; they must be valid ids in this package.
                mMineLin.setBackgroundResource(item.getBackResourceId());
                mMineImg.setImageResource(item.getImgResouceceId());
                mMineTxt.setText(item.getName());
            }

            // Rebound on each bind so the listener holds the current row's bean, not one from an
            // earlier use of this holder.
            mMineLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnLister.itemlick(item);
                }
            });
        }
    }
}

/*
 * Shows saved login accounts. The list is read from the SpUtils singleton at construction and
 * again on each setData call, so a caller refreshes the rows by updating that store first. Each
 * row shows the account text and a delete icon. Tapping the text sends the AcountPsdBean to
 * BtnLister.itemClick; tapping the icon sends the bound position and the whole list to
 * BtnLister.delete. Row margins vary by position to pad the top and bottom of the list.
 */
package com.brarolin.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.AcountPsdBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SpUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<AcountPsdBean> mList;
    private BtnLister mBtnLister;

    public LoginRecordAdapter(Context context, BtnLister btnLister) {
        this.mContext = context;
        mList = SpUtils.getInstance().getLoginRecord();
        this.mBtnLister = btnLister;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes no argument and reloads from the store, so records changed elsewhere appear only after
     * this call.
     */
    public void setData() {
        mList = SpUtils.getInstance().getLoginRecord();
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_login_record"), null);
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
        void itemClick(AcountPsdBean item);

        /**
         * Receives the adapter's own list reference along with the row position.
         */
        void delete(int position, ArrayList<AcountPsdBean> list);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private TextView mAcountTxt;
        private ImageView mDeleteImg;
        private RelativeLayout mItemRel;

        public MyVm(View itemView) {
            super(itemView);

            mAcountTxt = MResourceUtils.getView(itemView, "acount_txt");
            mDeleteImg = MResourceUtils.getView(itemView, "delete");
            mItemRel = MResourceUtils.getView(itemView, "rel_item");
        }

        public void setData(final int position) {

            // The cast requires rel_item's parent in item_login_record to be a FrameLayout, or it
            // throws ClassCastException. The params object is edited in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mItemRel.getLayoutParams();
            // The first row gets 15 dp above; the last gets 10 dp above and 20 dp below; others
            // get 10 dp above. With one record, position 0 is also the last, but this branch wins:
            // 15 dp top, no bottom margin.
            if (position == 0) {
                layoutParams.topMargin = CommUtils.dip2px(mContext, 15);
                layoutParams.bottomMargin = 0;
            } else if (position == mList.size() - 1) {
                layoutParams.topMargin = CommUtils.dip2px(mContext, 10);
                layoutParams.bottomMargin = CommUtils.dip2px(mContext, 20);
            } else {
                layoutParams.topMargin = CommUtils.dip2px(mContext, 10);
                layoutParams.bottomMargin = 0;
            }

            final AcountPsdBean bean = mList.get(position);
            if (bean != null) {
                mAcountTxt.setText(bean.getAcount() == null ? "" : bean.getAcount());
            } else {
                mAcountTxt.setText("");
            }
            // The listener is checked for null because the constructor accepts one; a null bean is
            // passed through unchanged.
            mAcountTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBtnLister != null) {
                        mBtnLister.itemClick(bean);
                    }
                }
            });
            mDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBtnLister != null) {
                        // Sends the position captured when this row was bound.
                        mBtnLister.delete(position, mList);
                    }
                }
            });
        }
    }
}

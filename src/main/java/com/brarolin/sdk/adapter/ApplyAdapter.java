/*
 * Shows a list of InviteBean entries in a RecyclerView, one row per entry built from the
 * item_apply layout, which is looked up by name. Each holder looks up its avatar, name, status and
 * agree button once. On every bind it fills them from the bean at that position, falling back to
 * blank text and the default_head drawable when data is missing. Taps on the agree button go, with
 * the bean and position, to the BtnClick supplied by the caller, which handles what follows.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolin.sdk.bean.InviteBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class ApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<InviteBean> mList;
    private LayoutInflater mInflater;
    /**
     * Receiver of agree-button taps; it is called without a null check, so the constructor must be
     * given a non-null value.
     */
    private BtnClick mBtnClick;

    public ApplyAdapter(Context context, List<InviteBean> list, BtnClick click) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mBtnClick = click;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row; passing null
     * shows zero rows through getItemCount.
     */
    public void setData(List<InviteBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout parameters of the
        // layout's root; RecyclerView attaches the row itself.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_apply"), parent, false);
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

        private TextView btn_agree;
        private TextView tv_user_name;
        private TextView tv_user_status;
        private NewCircleView iv_avatar;

        public MyVm(View itemView) {
            super(itemView);
            iv_avatar = MResourceUtils.getView(itemView, "iv_avatar");
            tv_user_name = MResourceUtils.getView(itemView, "tv_user_name");
            tv_user_status = MResourceUtils.getView(itemView, "tv_user_status");
            btn_agree = MResourceUtils.getView(itemView, "btn_agree");
        }

        /**
         * Every view is written on each bind, including when the bean is null, because a recycled
         * holder would otherwise keep the previous row's avatar and text.
         */
        public void setData(int position) {
            InviteBean bean = mList.get(position);
            if (bean != null) {
                CommUtils.loadImgDefault(mContext, bean.getAvatar() == null ? "" : bean.getAvatar(), iv_avatar, MResourceUtils.getDrawableId(mContext, "default_head"));
                tv_user_name.setText(bean.getUserName() == null ? "" : bean.getUserName());
                tv_user_status.setText(bean.getContent() == null ? "" : bean.getContent());
            } else {
                iv_avatar.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
                tv_user_name.setText("");
                tv_user_status.setText("");
            }

            // A new listener on each bind captures the current bean and position; a null bean is
            // passed on as is.
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnClick.click(bean, position);
                }
            });
        }

    }


    public interface BtnClick {
        void click(InviteBean bean, int position);
    }
}

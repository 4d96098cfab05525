/*
 * Lists group join applications in a RecyclerView and switches every row between two modes through
 * the shared mShowEdit flag. In normal mode a row exposes only sure_txt, which reports its
 * position through ClickLister.btnClick. In edit mode the row hides sure_txt, shows a selection
 * icon, and the whole all_rel area reports allClick instead. The caller keeps each entry's
 * selection in GroupApplyInfo and calls setData or setShowEdit, and both rebind every row so icons
 * and listeners match the current list and mode.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.GroupApplyInfo;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class GroupApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GroupApplyInfo> mList;
    private LayoutInflater mInflater;
    /**
     * Every MyVm.setData call reads this flag, so it must not change without a rebind or rows keep
     * showing the old mode.
     */
    private boolean mShowEdit = false;//当前是否是编辑状态
    private ClickLister mClickLister;
    public GroupApplyAdapter(Context context, List<GroupApplyInfo> list,ClickLister clickLister) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.mClickLister = clickLister;
    }

    /**
     * Keeps the given list reference and rebinds all rows; a null list yields zero rows through
     * getItemCount.
     */
    public void setData(List<GroupApplyInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_group_apply"), null);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyVm vm = (MyVm) holder;
        vm.setData(position);
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }
    /**
     * btnClick comes from sure_txt in normal mode and allClick from the whole row in edit mode,
     * each with the position captured at bind time.
     */
    public interface ClickLister{
        void btnClick(int position);

        void allClick(int position);
    }

    /**
     * The mode needs a full rebind because each row chooses its visibility, enabled state and
     * click target only in setData.
     */
    public void setShowEdit(boolean isShowEdit) {
        this.mShowEdit = isShowEdit;
        notifyDataSetChanged();
    }

    public boolean getIsShowEdit() {
        return mShowEdit;
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private ImageView select_icon;
        private NewCircleView user_head;
        private TextView name_txt;
        private TextView des_txt;
        private TextView sure_txt;
        private RelativeLayout all_rel;

        public MyVm(View itemView) {
            super(itemView);
            select_icon = MResourceUtils.getView(itemView,"select_icon");
            user_head = MResourceUtils.getView(itemView,"user_head");
            name_txt = MResourceUtils.getView(itemView,"name_txt");
            des_txt = MResourceUtils.getView(itemView,"des_txt");
            sure_txt = MResourceUtils.getView(itemView, "sure_txt");
            all_rel = MResourceUtils.getView(itemView, "all_rel");
        }

        /**
         * Listeners capture the bind-time position, so after the list changes the adapter must be
         * rebound, as setData does, or clicks report old positions.
         */
        public void setData(final int position) {
            final GroupApplyInfo item = mList.get(position);
            if (mShowEdit) {
                select_icon.setVisibility(View.VISIBLE);
                sure_txt.setVisibility(View.GONE);
                all_rel.setEnabled(true);
                all_rel.setClickable(true);
                all_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickLister.allClick(position);
                    }
                });
            } else {
                select_icon.setVisibility(View.GONE);
                sure_txt.setVisibility(View.VISIBLE);
                // Holders are recycled, so disabling the row and clearing its listener keeps a row
                // last bound in edit mode from still firing allClick.
                all_rel.setEnabled(false);
                all_rel.setClickable(false);
                all_rel.setOnClickListener(null);
                sure_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickLister.btnClick(position);
                    }
                });
            }

            // A null entry still gets the unselected icon, default avatar and empty texts, so a
            // recycled holder shows nothing of its previous item; a non-null entry needs a
            // non-null getGroupApplication.
            if (null != item) {
                if (item.isSelect()) {
                    select_icon.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_yes"));
                } else {
                    select_icon.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
                }
                CommUtils.loadImgDefault(mContext, item.getGroupApplication().getFromUserFaceUrl(), user_head, MResourceUtils.getDrawableId(mContext,"default_img"));
                // Concatenation with an empty string turns a null nickname or request message into
                // the text null instead of throwing.
                name_txt.setText("" + item.getGroupApplication().getFromUserNickName());
                des_txt.setText("" + item.getGroupApplication().getRequestMsg());
            } else {
                select_icon.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_oval_no"));
                user_head.setImageResource(MResourceUtils.getDrawableId(mContext,"default_img"));
                name_txt.setText("");
                des_txt.setText("");
            }
        }
    }

}

/*
 * Shows RequestLineBean.Item entries, each row with a name, an edit icon and one action button
 * whose meaning depends on an adapter-wide delete mode. In normal mode the button enables the
 * line, and its color depends on the item type. In delete mode the edit icon is hidden and the
 * button deletes. The mode lives in mIsDelete, shared by all holders, and changing it through
 * setIsDelete rebinds every row. Clicks report the bound position to BtnClick rather than the
 * item.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolin.sdk.bean.RequestLineBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class LineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<RequestLineBean.Item> mList;

    public LineListAdapter(Context context, ArrayList<RequestLineBean.Item> list, BtnClick btnClick) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mBtnClick = btnClick;
    }

    public void setData(ArrayList<RequestLineBean.Item> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the item layout's own layout
        // params and leaves attaching the view to RecyclerView.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_line_list"), viewGroup, false);
        return new MyVm(view);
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



    /**
     * Receives positions captured when the row was bound; the receiver looks up the item itself.
     */
    private BtnClick mBtnClick;
    public interface BtnClick {
        void editClick(int i);
        void useClick(int i);
        void delete(int i);
    }

    public class MyVm extends RecyclerView.ViewHolder {

        private TextView name_txt;
        private ImageView edit_img;
        private TextView btn_txt;

        public MyVm(View itemView) {
            super(itemView);

            name_txt = MResourceUtils.getView(itemView, "name_txt");
            edit_img = MResourceUtils.getView(itemView, "edit_img");
            btn_txt = MResourceUtils.getView(itemView, "btn_txt");
        }

        public void setData(final int i) {
            // A null item still binds: the name is cleared and type stays null, which gives the
            // non-recording color in normal mode.
            RequestLineBean.Item item = mList.get(i);
            if (item != null) {
                name_txt.setText(item.getName()==null?"":item.getName());
            } else {
                name_txt.setText("");
            }

            String type = item == null ? null : item.getType();



            // Each branch sets visibility, text and color, so reused holders switch cleanly when
            // the mode changes.
            if (mIsDelete) {
                btn_txt.setText("删除");
                btn_txt.setTextColor(Color.RED);
                edit_img.setVisibility(View.GONE);
            } else {

                edit_img.setVisibility(View.VISIBLE);
                btn_txt.setText("启用");

                // Only the exact type "recording" gets the first color; any other type, or null,
                // gets the second.
                if (type != null && type.equals("recording")) {
                    btn_txt.setTextColor(Color.parseColor("#0E89C3"));
                } else {
                    btn_txt.setTextColor(Color.parseColor("#FAAF3B"));
                }
            }




            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnClick.editClick(i);
                }
            });
            btn_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is read at click time, not at bind time, so the tap follows
                    // whatever mode is current.
                    if (mIsDelete) {
                        mBtnClick.delete(i);
                    } else {
                        mBtnClick.useClick(i);
                    }
                }
            });
        }
    }


    /**
     * Starts in normal mode; shared by every holder through the outer instance.
     */
    private boolean mIsDelete = false;

    public void setIsDelete(boolean isDelete) {
        // Skips the full rebind when the mode is unchanged.
        if (mIsDelete == isDelete) {
            return;
        }
        mIsDelete = isDelete;
        notifyDataSetChanged();

    }

    public boolean ismDelete() {
        return mIsDelete;
    }
}

/*
 * Lists rooms with a single row type, one row per VoiceBean.Item, showing the cover, name and
 * displayed room number. Taps on a row's cons_out view are forwarded to an ItemClick callback.
 * setData swaps the list and rebinds every row, and getItemCount treats a null list as empty.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.VoiceBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.brarolin.sdk.weight.NewCircleView;

import java.util.List;

public class VoiceRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VoiceBean.Item> mList;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case taps are ignored.
     */
    private ItemClick mItemClick;


    public VoiceRoomAdapter(Context mContext, List<VoiceBean.Item> mList, ItemClick itemClick) {
        this.mContext = mContext;
        this.mList = mList;
        this.mItemClick = itemClick;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<VoiceBean.Item> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext, "item_room_voice"), parent, false);
        return new MyVm(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates MyVm, so this cast holds for every holder.
        MyVm mMyVm = (MyVm) holder;
        mMyVm.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyVm extends RecyclerView.ViewHolder {
        private NewCircleView head_img;
        private TextView name_room, id_room;
        private RelativeLayout mConst;

        public MyVm(View itemView) {
            super(itemView);
            head_img = MResourceUtils.getView(itemView, "head_img");
            name_room = MResourceUtils.getView(itemView, "name_room");
            id_room = MResourceUtils.getView(itemView, "id_room");
            // cons_out is the view that receives row taps.
            mConst = MResourceUtils.getView(itemView, "cons_out");
        }

        public void setData(int position) {
            VoiceBean.Item item = mList.get(position);

            if (item != null) {
                // A null cover is passed as an empty string, and default_head is given to
                // loadImgDefault as the fallback image.
                CommUtils.loadImgDefault(mContext, item.getCover() == null ? "" : item.getCover(), head_img, MResourceUtils.getDrawableId(mContext, "default_head"));

                name_room.setText(item.getName() != null ? item.getName() : "");
                id_room.setText("房间号：" + item.getRoom_id_show());

                // A new listener is attached on each bind and captures this row's item, so a tap
                // reports the item bound at that time.
                mConst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is forwarded only when isFastClick() returns true and a
                        // callback exists.
                        if (CommUtils.isFastClick())
                            if (mItemClick != null)
                                mItemClick.click(item);
                    }
                });

            } else {
                name_room.setText("");
                id_room.setText("");
                head_img.setImageResource(MResourceUtils.getDrawableId(mContext, "default_head"));
            }

        }
    }


    /**
     * Receives the tapped room's item.
     */
    public interface ItemClick {
        void click(VoiceBean.Item item);
    }
}

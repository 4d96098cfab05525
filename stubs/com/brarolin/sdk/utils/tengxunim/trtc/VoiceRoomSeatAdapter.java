package com.brarolin.sdk.utils.tengxunim.trtc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/*
 * Stand-in for the voice-room component's seat list: one cell per seat (avatar and name, built in code); a free
 * seat shows the empty text, a closed one "已锁定", a muted one its user with "(禁麦)".
 */
public class VoiceRoomSeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<VoiceRoomSeatEntity> mList;
    private final OnItemClickListener mListener;
    private String mEmptyText = "";

    public VoiceRoomSeatAdapter(Context context, List<VoiceRoomSeatEntity> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(8, 12, 8, 12);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new ImageView(mContext);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.LTGRAY);
        avatar.setBackground(circle);
        int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mContext);
        name.setSingleLine();
        cell.addView(name);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VoiceRoomSeatEntity seat = mList.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        ImageView avatar = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        if (seat.isUsed && !TextUtils.isEmpty(seat.userAvatar)) {
            Glide.with(mContext).load(seat.userAvatar).into(avatar);
        } else {
            Glide.with(mContext).clear(avatar);
        }
        if (seat.isClose) {
            name.setText("已锁定");
        } else if (seat.isUsed) {
            name.setText((seat.userName != null ? seat.userName : seat.userId) + (seat.isSeatMute ? "(禁麦)" : ""));
        } else {
            name.setText(mEmptyText);
        }
        cell.setOnClickListener(v -> mListener.onItemClick(position));
    }
}

package com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.bean.ConversationInfo;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemClickListener;
import com.brarolin.sdk.utils.tengxunim.otherpart.conversation.ui.interfaces.OnItemLongClickListener;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the TUIKit conversation adapter: rows built in code (title, last message), pinned rows tinted,
 * the tapped row marked until setClick(false).
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ConversationInfo> mData = new ArrayList<>();
    OnItemClickListener mClickListener;
    OnItemLongClickListener mLongClickListener;
    private boolean mIsClick;
    private int mCurrentPosition = -1;

    public void setData(List<ConversationInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public boolean isClick() {
        return mIsClick;
    }

    public void setClick(boolean click) {
        mIsClick = click;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ConversationInfo info = mData.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(info.getTitle());
        ((TextView) row.getChildAt(1)).setText(info.getLastMessageText());
        row.setBackgroundColor(mIsClick && position == mCurrentPosition ? Color.LTGRAY : info.isTop() ? 0xFFF2F2F2 : Color.TRANSPARENT);
        row.setOnClickListener(v -> {
            mIsClick = true;
            mCurrentPosition = position;
            notifyItemChanged(position);
            if (mClickListener != null) mClickListener.onItemClick(v, position, info);
        });
        row.setOnLongClickListener(v -> {
            if (mLongClickListener != null) mLongClickListener.OnItemLongClick(v, info);
            return true;
        });
    }
}

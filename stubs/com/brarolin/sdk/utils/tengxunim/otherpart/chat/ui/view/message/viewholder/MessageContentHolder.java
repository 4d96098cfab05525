package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for the TUIKit holder of one message row in ChatView. The row (a ViewGroup made by ChatView) gets the
 * subclass's content layout added here, so the subclass finds its views right after super(itemView).
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {

    public MessageContentHolder(View itemView) {
        super(itemView);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) itemView, true);
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);
}

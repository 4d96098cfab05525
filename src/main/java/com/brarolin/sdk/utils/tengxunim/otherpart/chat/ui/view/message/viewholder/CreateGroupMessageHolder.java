/*
 * Shows a group-creation message in the chat list. The constructor finds two text views through
 * MResourceUtils, and the message layout is also looked up by name. On bind, the message payload
 * is parsed as JSON, its inner "data" string is turned into a CreateGroupBean with Gson, and click
 * listeners are attached to both text views.
 */
package com.brarolin.sdk.utils.tengxunim.otherpart.chat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brarolin.sdk.bean.CreateGroupBean;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.SdkManager;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.CreateGroupMessageBean;
import com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message.TUIMessageBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 建群消息
 */
public class CreateGroupMessageHolder extends MessageContentHolder {

    TextView share_txt;
    TextView notice_txt;

    View view;

    //构造方法
    public CreateGroupMessageHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        share_txt = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "share_txt"));
        notice_txt = (TextView) view.findViewById(MResourceUtils.getViewId(SdkManager.getApplicationContext(), "notice_txt"));
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // The cast requires that only CreateGroupMessageBean instances reach this holder; it sits
        // outside the try, so any other type throws here.
        CreateGroupMessageBean bean = (CreateGroupMessageBean) msg;
        String data = bean.getData();
        try {
            Gson gson = new Gson();
            // The payload is parsed twice: first the outer object, such as {"data":"{...}"}, then
            // the inner "data" string. getString throws if the key is missing.
            JSONObject jsonObject = new JSONObject(data);
            //取出 json 中的 data 字段
            String data2 = jsonObject.getString("data");
            CreateGroupBean createGroupBean = gson.fromJson(data2, CreateGroupBean.class);

            share_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            notice_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (Exception e) {
            // Any JSON or Gson failure ends up here, so a bad payload leaves the listeners unset
            // and the views unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public int getVariableLayout() {
        return MResourceUtils.getLayoutId(SdkManager.getApplicationContext(), "layout_create_group_notice");
    }
}

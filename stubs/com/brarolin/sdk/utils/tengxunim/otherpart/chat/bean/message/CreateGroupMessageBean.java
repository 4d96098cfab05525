package com.brarolin.sdk.utils.tengxunim.otherpart.chat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/*
 * Stand-in for the TUIKit "group created" message (custom type "create_group_notice"); data is the whole payload.
 */
public class CreateGroupMessageBean extends TUIMessageBean {
    private String data;

    @Override
    public String onGetDisplayString() {
        return "[群聊创建成功]";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        data = new String(v2TIMMessage.getCustomElem().getData());
        setExtra(data);
    }

    public String getData() {
        return data;
    }
}

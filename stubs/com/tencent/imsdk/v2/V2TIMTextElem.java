package com.tencent.imsdk.v2;

import java.io.Serializable;

/*
 * Stand-in for the Tencent IM SDK text message content (see V2TIMManager).
 */
public class V2TIMTextElem implements Serializable {
    String text;

    public String getText() {
        return text;
    }
}

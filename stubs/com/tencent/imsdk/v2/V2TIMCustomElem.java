package com.tencent.imsdk.v2;

import java.io.Serializable;

/*
 * Stand-in for the Tencent IM SDK custom message content (see V2TIMManager).
 */
public class V2TIMCustomElem implements Serializable {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}

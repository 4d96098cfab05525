package com.brarolin.sdk.utils.tengxunim.otherpart.core;

import android.os.Bundle;

/*
 * Stand-in for the TUIKit page router. The only page asked for is the one-to-one chat ("TUIC2CChatActivity"),
 * which this build does not have (the IM stand-in keeps group chats only), so nothing opens.
 */
public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
    }
}

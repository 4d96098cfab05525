/*
 * Stand-in for the video player library's StandardVideoController: the play/pause and seek controls over the video,
 * here the platform MediaController.
 */
package com.brarolin.sdk.utils.videoplay;

import android.content.Context;
import android.widget.MediaController;

public class StandardVideoController extends MediaController {

    public StandardVideoController(Context context) {
        super(context);
    }
}

/*
 * Stand-in for the video player library's IjkVideoView: a FrameLayout holding an android.widget.VideoView that plays
 * the URL it is given, with the controller it is given. With savingProgress the position of each URL is kept when
 * paused or released and played on from there; with disableAudioFocus playback does not take the audio focus.
 */
package com.brarolin.sdk.utils.videoplay;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dueeeke.videoplayer.player.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class IjkVideoView extends FrameLayout {

    private static final Map<String, Integer> sSavedPositions = new HashMap<>();

    private final VideoView mVideoView;
    private PlayerConfig mPlayerConfig;
    private String mUrl;
    private String mPlayingUrl;
    private boolean mPaused;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
        // The platform VideoView takes the audio focus on its own, and setAudioFocusRequest exists
        // only from Android 8.0 (API 26). Below that, disableAudioFocus has no effect in this
        // stub, unlike the player library, which honours it itself.
        if (playerConfig.disableAudioFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVideoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    public void setVideoController(StandardVideoController controller) {
        controller.setAnchorView(this);
        mVideoView.setMediaController(controller);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        setContentDescription(title);
    }

    public void start() {
        if (mUrl == null) return;
        if (!mUrl.equals(mPlayingUrl)) {
            savePosition();
            mPlayingUrl = mUrl;
            mVideoView.setVideoURI(Uri.parse(mUrl));
            Integer position = sSavedPositions.get(mUrl);
            if (position != null && isSavingProgress()) mVideoView.seekTo(position);
        }
        mPaused = false;
        mVideoView.start();
    }

    public void pause() {
        if (mPlayingUrl == null) return;
        mVideoView.pause();
        savePosition();
        mPaused = true;
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;
            mVideoView.start();
        }
    }

    public void release() {
        savePosition();
        mVideoView.stopPlayback();
        mPlayingUrl = null;
        mPaused = false;
    }

    private boolean isSavingProgress() {
        return mPlayerConfig != null && mPlayerConfig.savingProgress;
    }

    private void savePosition() {
        if (mPlayingUrl != null && isSavingProgress()) {
            sSavedPositions.put(mPlayingUrl, mVideoView.getCurrentPosition());
        }
    }
}

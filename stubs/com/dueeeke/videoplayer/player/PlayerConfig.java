/*
 * Stand-in for the video player library's PlayerConfig: the playback options built with PlayerConfig.Builder.
 * IjkVideoView (over android.widget.VideoView) acts on savingProgress and disableAudioFocus; the cache, decoder and
 * surface choices have no counterpart there and are only kept.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean isCache;
    public final boolean enableMediaCodec;
    public final boolean usingSurfaceView;
    public final boolean savingProgress;
    public final boolean disableAudioFocus;

    private PlayerConfig(Builder builder) {
        isCache = builder.isCache;
        enableMediaCodec = builder.enableMediaCodec;
        usingSurfaceView = builder.usingSurfaceView;
        savingProgress = builder.savingProgress;
        disableAudioFocus = builder.disableAudioFocus;
    }

    public static class Builder {
        private boolean isCache;
        private boolean enableMediaCodec;
        private boolean usingSurfaceView;
        private boolean savingProgress;
        private boolean disableAudioFocus;

        public Builder enableCache() {
            isCache = true;
            return this;
        }

        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}

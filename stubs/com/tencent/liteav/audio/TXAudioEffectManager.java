/*
 * Each setter here only stores its argument in a private field that nothing reads back. The
 * Tencent SDK instead applies the setting to the captured audio.
 */
package com.tencent.liteav.audio;

/*
 * Stand-in for the Tencent audio effect manager of the voice-room stand-in (TRTCVoiceRoom). There is no audio
 * here: the settings are only kept.
 */
public class TXAudioEffectManager {

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7,
        TXLiveVoiceReverbType_8, TXLiveVoiceReverbType_9, TXLiveVoiceReverbType_10
    }

    private int mCaptureVolume = 100;
    private TXVoiceChangerType mChangerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private TXVoiceReverbType mReverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;
    private boolean mEarMonitor;

    public void setVoiceCaptureVolume(int volume) {
        mCaptureVolume = volume;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        mChangerType = type;
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        mReverbType = type;
    }

    public void enableVoiceEarMonitor(boolean enable) {
        mEarMonitor = enable;
    }
}

package com.jalnoren.interfaces;

/**
 * 音效播放状态回调
 */
public interface IPlaySoundStateChangeListener {
    void playStart();

    void playInterrupt();

    void playError();

    void playComplete();
}

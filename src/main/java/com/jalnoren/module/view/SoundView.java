package com.jalnoren.module.view;

/**
 * 声音视图接口。
 * <p>
 * 定义声音播放、暂停、恢复和停止方法。
 * </p>
 */
public interface SoundView {
    /**
     * 播放音频。
     * @param soundReleave 音频资源路径
     * @param isCycle 是否循环播放
     * @return 播放ID
     */
    int playSound(String soundReleave, boolean isCycle);

    /**
     * 暂停所有播放的声音。
     */
    void pauseAllSound();

    /**
     * 恢复播放所有暂停的声音。
     */
    void resumeAllSound();

    /**
     * 暂停播放声音。
     * @param id 播放ID
     */
    void pauseSound(int id);

    /**
     * 恢复播放声音。
     * @param streamID 播放ID
     */
    void resumeSound(int streamID);

    /**
     * 停止播放声音。
     * @param streamID 播放ID
     */
    void stopSound(int streamID);

    /**
     * 停止播放所有声音。
     */
    void stopAllSound();

    /**
     * 当前声音是否正在播放。
     * @param streamID 播放ID
     * @return 是否正在播放，true 是，false 否
     */
    boolean londSoundIsPlaying(int streamID);

    /**
     * 改变正在播放的声音音量。
     * @param streamID 播放ID
     * @param volume 音量
     */
    void changeAudioVolume(int streamID, float volume);

    /**
     * 获取音频播放时长。
     * @param soundReleave 音频资源路径。
     * @return 音频播放时长。
     */
    float getSoundDuration(String soundReleave);
}

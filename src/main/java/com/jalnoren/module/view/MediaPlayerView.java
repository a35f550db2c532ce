package com.jalnoren.module.view;

/**
 * 媒体播放器视图接口。
 */
public interface MediaPlayerView {
    /**
     * 播放 URL。
     * @param url URL
     */
    void play(String url);

    /**
     * 播放指定区间。
     * @param url 播放地址。
     * @param start 开始时间。
     * @param end 结束时间。
     * @param maxTime 最大时间。
     */
    void setRegion(
            String url,
            float start,
            float end,
            float maxTime
    );

    /**
     * 停止播放。
     */
    void stop();

    /**
     * 重置播放器。
     */
    void reset();

    /**
     * 释放播放器。
     */
    void release();

    /**
     * 暂停播放。
     */
    void pause();

    /**
     * 恢复播放。
     */
    void resume();

    /**
     * 播放器是否正在播放。
     * @return 是否播放中 true = 播放中，false = 未播放
     */
    boolean isPlaying();

    /**
     * 获取音量。
     * @return 音量
     */
    float getVolume();

    /**
     * 播放器是否静音。
     * @return 是否静音 true = 静音，false = 非静音
     */
    boolean isMuted();
}

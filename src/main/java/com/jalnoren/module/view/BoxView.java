package com.jalnoren.module.view;

/**
 * 盒子视图接口。
 */
public interface BoxView {

    /**
     * 播放本地视频。
     * @param url 视频 URL
     */
    void playLocalVideo(String url);

    /**
     * 播放盒子电影。
     * @param url 视频 URL
     */
    void playBoxMovie(String url, int isCriticalVideo);
}

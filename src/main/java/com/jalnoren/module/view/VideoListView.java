package com.jalnoren.module.view;

/**
 * 视频列表视图接口。
 */
public interface VideoListView {
    /**
     * 播放视频列表。
     */
    void playVideoList(String videoFolder, String openImageType,
            String openTextType, String crutialPos, String type);

    /**
     * 播放指定分类视频列表。
     */
    void playSpecifiedCategoryVideoList(String videoType, String videoCategory);
}

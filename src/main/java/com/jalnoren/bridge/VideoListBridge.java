/*
 * Forwards video-list playback requests to the VideoListView under "VideoOl", and skips the call
 * when that lookup yields null.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.VideoListView;

public class VideoListBridge extends ServiceBridge {

    private static final String VIDEO_LIST_KEY = "VideoOl";

    public static void playVideoList(String videoName, String videoTitle, String videoAuthor, String videoInfo, String videoCategory) {
        VideoListView videoList = getService(VIDEO_LIST_KEY);
        if (videoList == null) {
            return;
        }
        videoList.playVideoList(videoName, videoTitle, videoAuthor, videoInfo, videoCategory);
    }

    /**
     * Maps to playSpecifiedCategoryVideoList, keeping videoType before videoCategory.
     */
    public static void playCategoryVideoList(String videoType, String videoCategory) {
        VideoListView videoList = getService(VIDEO_LIST_KEY);
        if (videoList == null) {
            return;
        }
        videoList.playSpecifiedCategoryVideoList(videoType, videoCategory);
    }
}

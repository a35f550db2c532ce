/*
 * Plays a box movie or a local video through the BoxView under "VideoView". Both methods do
 * nothing when the lookup yields null, and being void they give the caller no sign that playback
 * did not start.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.BoxView;

public class VideoViewBridge extends ServiceBridge {

    private static final String VIDEO_VIEW_KEY = "VideoView";

    public static void playBoxMovie(String movieId, int movieType) {
        BoxView boxView = getService(VIDEO_VIEW_KEY);
        if (boxView == null) {
            return;
        }
        boxView.playBoxMovie(movieId, movieType);
    }

    public static void playLocalVideo(String videoPath) {
        BoxView boxView = getService(VIDEO_VIEW_KEY);
        if (boxView == null) {
            return;
        }
        boxView.playLocalVideo(videoPath);
    }
}

/*
 * Plays, queries and releases video through a LoadView from the registry; isPlaying returns the
 * view's isLoading result, and release calls hide.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.LoadView;

public class YouTubeBridge extends ServiceBridge {

    private static final String YOUTUBE_KEY = "YouTube";

    public static void playVideo(String videoId) {
        LoadView loadView = getService(YOUTUBE_KEY);
        if (loadView == null) {
            return;
        }
        loadView.display(videoId);
    }

    /**
     * Returns false when no service is found, the same value as when the view reports it is not
     * loading.
     */
    public static boolean isPlaying() {
        LoadView loadView = getService(YOUTUBE_KEY);
        if (loadView == null) {
            return false;
        }
        return loadView.isLoading();
    }

    public static void release() {
        LoadView loadView = getService(YOUTUBE_KEY);
        if (loadView == null) {
            return;
        }
        loadView.hide();
    }
}

/*
 * Recording controls built on a MediaPlayerView obtained through getRecordApi, which each method
 * calls afresh. Each public method maps a record action onto one view method: start to reset, stop
 * to play with the path, pause to stop, reset to release, clear to pause, save to resume, record
 * time to getVolume and has-record to isMuted. A missing service gives false, 0f or no call.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.MediaPlayerView;

public class RecordHelper extends ServiceBridge {

    // Falls back to the "RecordNew" plugin when "Record" is not available
    private static MediaPlayerView getRecordApi() {
        // The "Record" lookup is tried first, so when it returns a view, "RecordNew" is never
        // fetched.
        MediaPlayerView view = getService("Record");
        if (view == null) {
            view = getService("RecordNew");
        }
        // The result can still be null when neither lookup finds a view; every caller below checks
        // before using it.
        return view;
    }

    public static boolean isRecording() {
        MediaPlayerView view = getRecordApi();
        return view != null && view.isPlaying();
    }

    public static void addRecordData(String data, float a, float b, float c) {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        // The data string and the three floats go to setRegion in the same order, with no range
        // checks here.
        view.setRegion(data, a, b, c);
    }

    public static void startRecord() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        view.reset();
    }

    public static void stopRecord(String path) {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        // The path given to stopRecord is handed to play.
        view.play(path);
    }

    public static void pauseRecord() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        view.stop();
    }

    public static float getRecordTime() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            // Returns 0f when no record view exists.
            return 0f;
        }
        return view.getVolume();
    }

    public static void resetRecord() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        view.release();
    }

    public static boolean hasRecord() {
        MediaPlayerView view = getRecordApi();
        // Returns false without calling the view when no record view exists.
        return view != null && view.isMuted();
    }

    public static void clearRecord() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        view.pause();
    }

    public static void saveRecord() {
        MediaPlayerView view = getRecordApi();
        if (view == null) {
            return;
        }
        view.resume();
    }
}

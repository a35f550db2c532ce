/*
 * Sound playback control over the "Sound" service. playSound returns an int id, which pauseSound,
 * resumeSound, stopSound, changeAudioVolume and isSoundPlaying take back to address that sound.
 * The pause, resume and stop calls for all sounds take no id. Each method fetches the service
 * anew; when it is missing, play returns 0, the duration query 0f and the playing check false, and
 * the rest do nothing.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.SoundView;

public class SoundHelper extends ServiceBridge {

    public static int playSound(String fileName, boolean isLoop) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            // Returns 0 as the id when no service exists; any later call with this id also returns
            // early while the service stays missing.
            return 0;
        }
        // The loop flag goes to the view unchanged, and a looping sound keeps its id until it is
        // stopped through stopSound or stopAllSound.
        return soundView.playSound(fileName, isLoop);
    }

    public static float getSoundDuration(String fileName) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return 0f;
        }
        // Returns a duration of 0f when there is no service, so this case cannot be told apart
        // from a zero-length sound.
        return soundView.getSoundDuration(fileName);
    }

    public static void pauseSound(int id) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.pauseSound(id);
    }

    public static void resumeSound(int id) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.resumeSound(id);
    }

    public static void stopSound(int id) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.stopSound(id);
    }

    public static void pauseAllSound() {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.pauseAllSound();
    }

    public static void resumeAllSound() {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.resumeAllSound();
    }

    public static void stopAllSound() {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        soundView.stopAllSound();
    }

    public static void changeAudioVolume(int id, float volumeGain) {
        SoundView soundView = getService("Sound");
        if (soundView == null) {
            return;
        }
        // The volume gain is passed unchanged, with no clamping here.
        soundView.changeAudioVolume(id, volumeGain);
    }

    public static boolean isSoundPlaying(int id) {
        SoundView soundView = getService("Sound");
        // Delegates to londSoundIsPlaying, and answers false without calling it when no service is
        // found.
        return soundView != null && soundView.londSoundIsPlaying(id);
    }
}

package com.jalnoren.plugin.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.SoundView;
import com.jalnoren.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 音效：游戏的声音文件(assets中的相对路径或绝对路径)，每次播放一个播放ID
 */
public class PluginSound extends LifecycleListener implements SoundView {
    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    private int lastId;

    private MediaPlayer prepare(String fileName) throws Exception {
        MediaPlayer player = new MediaPlayer();
        if (fileName.startsWith("/")) {
            player.setDataSource(fileName);
        } else {
            AssetFileDescriptor afd = App.get().getAssets().openFd(fileName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
        player.prepare();
        return player;
    }

    @Override
    public synchronized int playSound(String soundReleave, boolean isCycle) {
        try {
            final MediaPlayer player = prepare(soundReleave);
            final int id = ++lastId;
            player.setLooping(isCycle);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound(id);
                }
            });
            player.start();
            players.put(id, player);
            return id;
        } catch (Exception e) {
            Logger.error("playSound " + soundReleave + ": " + e);
            return -1;
        }
    }

    @Override
    public float getSoundDuration(String soundReleave) {
        try {
            MediaPlayer player = prepare(soundReleave);
            float duration = player.getDuration() / 1000f;
            player.release();
            return duration;
        } catch (Exception e) {
            return 0f;
        }
    }

    @Override
    public synchronized void pauseSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public synchronized void resumeSound(int streamID) {
        MediaPlayer player = players.get(streamID);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public synchronized void stopSound(int streamID) {
        MediaPlayer player = players.remove(streamID);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public synchronized void pauseAllSound() {
        for (Integer id : players.keySet()) {
            pauseSound(id);
        }
    }

    @Override
    public synchronized void resumeAllSound() {
        for (Integer id : players.keySet()) {
            resumeSound(id);
        }
    }

    @Override
    public synchronized void stopAllSound() {
        for (Integer id : players.keySet().toArray(new Integer[0])) {
            stopSound(id);
        }
    }

    @Override
    public synchronized boolean londSoundIsPlaying(int streamID) {
        MediaPlayer player = players.get(streamID);
        return player != null && player.isPlaying();
    }

    @Override
    public synchronized void changeAudioVolume(int streamID, float volume) {
        MediaPlayer player = players.get(streamID);
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onDestroy() {
        stopAllSound();
    }
}

package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IPlaySoundStateChangeListener;

/**
 * 播放raw音效(旧版)：同一时间只有一个音效
 */
public class SoundUtil {
    private static final SoundUtil INSTANCE = new SoundUtil();
    private MediaPlayer effect;

    public static SoundUtil get() {
        return INSTANCE;
    }

    public synchronized void playEffect(int rawId, final IPlaySoundStateChangeListener listener) {
        releaseEffect();
        effect = MediaPlayer.create(App.get(), rawId);
        if (effect == null) {
            listener.playError();
            return;
        }
        effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.playComplete();
            }
        });
        effect.start();
        listener.playStart();
    }

    public synchronized void releaseEffect() {
        if (effect != null) {
            effect.release();
            effect = null;
        }
    }
}

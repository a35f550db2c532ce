package com.jalnoren.plugin.record;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.MediaPlayerView;
import com.jalnoren.util.Logger;
import com.jalnoren.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音：录制孩子的声音到应用的文件中。
 * RecordHelper 的调用对应：reset 开始，stop 暂停，play(path) 停止并存入path，release 重置，
 * pause 清除录音，resume 保存录音(复制到录音目录)，isPlaying 是否录音中，getVolume 录音时长(秒)，isMuted 是否有录音，
 * setRegion 设置录音文件路径
 */
public class PluginRecord extends LifecycleListener implements MediaPlayerView {
    private MediaRecorder recorder;
    private File tempFile;
    private String recordPath;
    private String savedPath;
    private boolean recording;
    private long startTime;
    private long recordedMillis;

    private File recordDir() {
        File dir = new File(App.get().getFilesDir(), "record");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void setRegion(String url, float start, float end, float maxTime) {
        recordPath = url;
    }

    @Override
    public void reset() {
        release();
        try {
            tempFile = new File(recordDir(), "recording.aac");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(tempFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger.error("startRecord: " + e);
            release();
        }
    }

    @Override
    public void stop() {
        if (recording && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.pause();
            recordedMillis += SystemClock.elapsedRealtime() - startTime;
            recording = false;
        }
    }

    @Override
    public void play(String url) {
        if (recorder == null) {
            return;
        }
        if (recording) {
            recordedMillis += SystemClock.elapsedRealtime() - startTime;
            recording = false;
        }
        stopRecorder();
        String path = TextUtils.isEmpty(url) ? recordPath : url;
        if (TextUtils.isEmpty(path)) {
            path = new File(recordDir(), "record.aac").getAbsolutePath();
        }
        File target = new File(path);
        target.getParentFile().mkdirs();
        target.delete();
        tempFile.renameTo(target);
        savedPath = path;
    }

    private void stopRecorder() {
        try {
            recorder.stop();
        } catch (Exception e) {
            Logger.error("stopRecord: " + e);
        }
        recorder.release();
        recorder = null;
    }

    @Override
    public void release() {
        if (recorder != null) {
            stopRecorder();
        }
        if (tempFile != null) {
            tempFile.delete();
        }
        recording = false;
        recordedMillis = 0;
    }

    @Override
    public void pause() {
        if (savedPath != null) {
            new File(savedPath).delete();
            savedPath = null;
        }
    }

    /**
     * 保存录音：复制到应用的录音目录
     */
    @Override
    public void resume() {
        if (savedPath == null) {
            return;
        }
        try {
            InputStream in = new FileInputStream(savedPath);
            OutputStream out = new FileOutputStream(new File(recordDir(), "saved_" + System.currentTimeMillis() + ".aac"));
            StreamUtils.copyStream(in, out);
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        } catch (Exception e) {
            Logger.error("saveRecord: " + e);
        }
    }

    @Override
    public boolean isPlaying() {
        return recording;
    }

    @Override
    public float getVolume() {
        long millis = recordedMillis + (recording ? SystemClock.elapsedRealtime() - startTime : 0);
        return millis / 1000f;
    }

    @Override
    public boolean isMuted() {
        return savedPath != null;
    }

    @Override
    public void onDestroy() {
        release();
    }
}

package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页：依次播放一组视频(本地路径或网络地址)，播完关闭
 */
public class IqiyiVideoActivity extends Activity {
    private static final String EXTRA_URLS = "urls";
    private List<String> urls;
    private int index;
    private VideoView videoView;

    public static void play(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(App.get(), IqiyiVideoActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        videoView = new VideoView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
        index = -1;
        playNext();
    }

    private void playNext() {
        index++;
        if (urls == null || index >= urls.size()) {
            finish();
            return;
        }
        String url = urls.get(index);
        videoView.setVideoURI(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }
}

package com.jalnoren.plugin.videoview;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.BoxView;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;

import java.util.Collections;

/**
 * 视频播放：本地视频文件与盒子视频(地址)在视频页中播放
 */
public class PluginVideoView extends LifecycleListener implements BoxView {

    @Override
    public void playLocalVideo(String url) {
        IqiyiVideoActivity.play(Collections.singletonList(url));
    }

    @Override
    public void playBoxMovie(String url, int isCriticalVideo) {
        IqiyiVideoActivity.play(Collections.singletonList(url));
    }
}

package com.jalnoren.plugin.videool;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.util.download.HttpCallback;
import com.jalnoren.module.view.VideoListView;
import com.jalnoren.network.ApiClient;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 视频列表：播放文件夹中的视频，或服务器上本应用的某一分类的视频
 */
public class PluginVideoOl extends LifecycleListener implements VideoListView {

    @Override
    public void playVideoList(String videoFolder, String openImageType, String openTextType, String crutialPos, String type) {
        File folder = new File(videoFolder);
        List<String> urls = new ArrayList<>();
        if (folder.isDirectory()) {
            String[] names = folder.list();
            Arrays.sort(names);
            for (String name : names) {
                urls.add(new File(folder, name).getAbsolutePath());
            }
        } else {
            urls.add(videoFolder);
        }
        IqiyiVideoActivity.play(urls);
    }

    @Override
    public void playSpecifiedCategoryVideoList(final String videoType, final String videoCategory) {
        ApiClient.getDefaultService().fetchRaw(ApiUrls.getAppVideoListUrl(App.get().packageName)).enqueue(new HttpCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                final List<String> urls = new ArrayList<>();
                try {
                    JSONArray videos = new JSONObject(response.body()).getJSONArray("data");
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject video = videos.getJSONObject(i);
                        if (videoType.equals(video.optString("type")) && videoCategory.equals(video.optString("category"))) {
                            urls.add(video.getString("url"));
                        }
                    }
                } catch (Exception e) {
                    Logger.error("video list: " + e);
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IqiyiVideoActivity.play(urls);
                    }
                });
            }

            @Override
            protected void onFailure(String message) {
                Logger.error("video list: " + message);
            }
        });
    }
}

/*
 * Stand-in for the Umeng share SDK (not served). The board is not drawn: open() keeps the action in LAST, where its
 * buttons can be clicked through boardListener. share() never reaches a platform: it reports a platform that is not
 * installed as failed, and any other share as cancelled. Never done by itself.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    public static ShareAction LAST;

    public final Activity activity;
    public final List<SnsPlatform> board = new ArrayList<>();
    public ShareBoardlistener boardListener;
    public UMWeb media;
    public SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : Arrays.asList(list)) {
            board.add(new SnsPlatform(media.name(), media));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        board.add(new SnsPlatform(showWord, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        LAST = this;
    }

    public void share() {
        LAST = this;
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            callback.onCancel(platform);
        } else {
            callback.onError(platform, new Throwable(platform + " is not installed"));
        }
    }
}

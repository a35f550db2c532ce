package com.jalnoren.plugin.umengshare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.manager.KeyManager;
import com.jalnoren.module.view.ShareView;
import com.jalnoren.plugin.umengshare.share.ShareHelper;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：分享面板(ShareHelper)与单平台分享，分享密钥来自服务器(KeyManager)
 * 平台编号同 ShareHelper：1 新浪，2 QQ，3 微信
 */
public class PluginUmengShare extends LifecycleListener implements ShareView {

    @Override
    public void configShareKey() {
        KeyManager keys = KeyManager.getInstance();
        PlatformConfig.setWeixin(keys.wxAppId, keys.wxAppSecret);
        PlatformConfig.setSinaWeibo(keys.sinaAppId, keys.sinaAppSecret, "http://sns.whalecloud.com");
    }

    @Override
    public boolean dataComplete(int platform) {
        KeyManager keys = KeyManager.getInstance();
        switch (platform) {
            case 1:
                return !TextUtils.isEmpty(keys.sinaAppId) && !TextUtils.isEmpty(keys.sinaAppSecret);
            case 3:
                return !TextUtils.isEmpty(keys.wxAppId) && !TextUtils.isEmpty(keys.wxAppSecret);
            default:
                // 服务器不下发QQ的密钥
                return false;
        }
    }

    @Override
    public void shareOne(int type, String muID, String filePath, String shareContent, String title) {
        share(type, muID, filePath, shareContent, title, null);
    }

    @Override
    public void openShare(String subTitle, String muID) {
        ShareHelper.getInstance().share(muID, subTitle);
    }

    @Override
    public void openShareWithImagePath(int[] imageIds, String subTitle, String muID, String filePath,
                                       String imagePath, ShareListener shareListener) {
        ShareHelper.getInstance().share(muID, subTitle);
    }

    @Override
    public void directShare(String muID, String filePath, String shareContent, String title, int shareType,
                            ShareListener shareListener) {
        share(shareType, muID, filePath, shareContent, title, shareListener);
    }

    @Override
    public void onActivityResultWithOutMainAcitvity(int requestCode, int resultCode, Intent data) {
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void share(int type, String url, String image, String text, String title, ShareListener shareListener) {
        SHARE_MEDIA platform = type == 1 ? SHARE_MEDIA.SINA : type == 2 ? SHARE_MEDIA.QQ : type == 3 ? SHARE_MEDIA.WEIXIN : null;
        if (platform == null) {
            return;
        }
        Activity activity = App.get().mainActivity;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        if (!TextUtils.isEmpty(image)) {
            web.setThumb(new UMImage(activity, image));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener != null ? shareListener : ShareHelper.getInstance().shareListener).share();
    }
}

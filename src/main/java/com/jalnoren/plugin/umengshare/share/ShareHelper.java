/*
 * Opens a share board for a web link and handles what the user picks on it. share() stores the
 * link and a fresh ShareAction in fields of the single shared instance. boardListener reads them
 * back when a board entry is tapped, so share() must run before any click. The two custom buttons
 * are handled locally, opening the link in a browser or copying it. The listed platforms check
 * that their client app is installed and then share, with shareListener showing the outcome. The
 * host activity must forward onActivityResult so the SDK can complete a share.
 */
package com.jalnoren.plugin.umengshare.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.bridge.ShareBridge;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.plugin.umengshare.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Replaced on every share() call; the click listener always uses the most recent one, so it
     * shares the media of the latest board.
     */
    private ShareAction shareAction;
    /**
     * Also overwritten by each share() call; the browser and copy-link buttons read it at click
     * time.
     */
    private String shareUrl;

    /**
     * The instance is created when SingletonHolder is first initialized, on the first call here,
     * and class initialization makes that thread-safe.
     */
    public static ShareHelper getInstance() {
        return SingletonHolder.instance;
    }

    private ShareHelper() {
    }

    /**
     * 打开分享面板，分享网页链接
     */
    public void share(String shareUrl, String title) {
        this.shareUrl = shareUrl;

        // 自定义面板
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("懂得分享的人最美");
        config.setIndicatorVisibility(true);
        config.setCancelButtonText("取消");

        shareAction = new ShareAction(App.get().mainActivity);
        // The thumbnail is the plugin's bundled drawable, and buildWebMedia leaves the description
        // empty.
        UMWeb web = buildWebMedia(shareUrl, title, new UMImage(App.get(), R.drawable.thumb));


        // Insertion order sets the board order: QQ, Qzone, Sina, WeChat, Moments. If no
        // ShareBridge check passes, the list stays empty and only the two custom buttons are
        // added.
        List<SHARE_MEDIA> platformList = new ArrayList<>();
        if (ShareBridge.isDataComplete(2)) {
            // QQ
            platformList.add(SHARE_MEDIA.QQ);
            platformList.add(SHARE_MEDIA.QZONE);
        }

        if (ShareBridge.isDataComplete(1)) {
            // 新浪分享
            platformList.add(SHARE_MEDIA.SINA);
        }

        if (ShareBridge.isDataComplete(3)) {
            // 微信
            platformList.add(SHARE_MEDIA.WEIXIN);
            platformList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // Copies the list into an array in the same order. For example, with only the Sina check
        // passing, size is 1 and platForms holds SINA.
        int size = platformList.size();
        SHARE_MEDIA[] platForms = new SHARE_MEDIA[size];
        for (int i = 0; i < size; i++) {
            platForms[i] = platformList.get(i);
        }

        // The first argument of each addButton is the show-word that boardListener compares with
        // mShowWord. Changing it on either side stops that button from working.
        shareAction.setDisplayList(platForms)
                .addButton("umeng_sharebutton_browser", "umeng_sharebutton_browser", "iv_umeng_sharebutton_browser", "iv_umeng_sharebutton_browser")
                .addButton("umeng_sharebutton_copylink", "umeng_sharebutton_copylink", "iv_umeng_sharebutton_copylink", "iv_umeng_sharebutton_copylink")
                .setShareboardclickCallback(boardListener)
                .withMedia(web)
                .open(config);
    }

    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMShareAPI api = UMShareAPI.get(App.get());

            // 浏览器
            if (snsPlatform.mShowWord.equals("umeng_sharebutton_browser")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(shareUrl);
                intent.setData(content_url);
                App.get().mainActivity.startActivity(intent);
                return;
            }

            // 复制链接
            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copylink")) {
                copyToClipboard(App.get(), shareUrl);
                return;
            }

            // 微信
            if (share_media.name().equals("WEIXIN") || share_media.name().equals("WEIXIN_CIRCLE")) {
                if (api.isInstall(App.get().mainActivity, SHARE_MEDIA.WEIXIN)) {
                    shareAction.setPlatform(share_media).setCallback(shareListener).share();
                } else {
                    ToastUtil.show("请安装微信客户端");
                }
                return;
            }

            // QQ
            if (share_media.name().equals("QQ") || share_media.name().equals("QZONE")) {
                // 安装了QQ客户端则调用QQ分享，否则弹出提示
                if (api.isInstall(App.get().mainActivity, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(share_media).setCallback(shareListener).share();
                } else {
                    ToastUtil.show("请安装QQ客户端");
                }
                return;
            }

            if (share_media.name().equals("SINA")) {
                if (api.isInstall(App.get().mainActivity, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(share_media).setCallback(shareListener).share();
                } else {
                    ToastUtil.show("请安装新浪客户端");
                }
                return;
            }

            // Any platform not matched above is shared directly, with no install check.
            shareAction.setPlatform(share_media).setCallback(shareListener).share();
        }
    };
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WeChat favorite gets a different success toast from an ordinary share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.show("收藏成功了");
            } else {
                ToastUtil.show("分享成功了");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消了");
        }
    };

    private static UMWeb buildWebMedia(String shareUrl, String title, UMImage image) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription("");
        return web;
    }

    private static class SingletonHolder {
        private static final ShareHelper instance = new ShareHelper();
    }

    private static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        // getSystemService may return null; in that case nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; otherwise the SDK never receives
     * the result of a share made through a client app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(App.get().mainActivity).onActivityResult(requestCode, resultCode, data);
    }
}

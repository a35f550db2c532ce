/*
 * Shows the current activity card's page in an embedded WebView, measures how long the screen
 * stays visible, and exposes a JavaScript object named activity that pages can call to close the
 * screen, read device and card data, or open a share panel. initData takes the card from
 * ActivityCardStore and finishes at once if there is none. It then runs initWebSettings, which
 * chains into initWebView, which installs the bridge and clients and calls loadUrl. pageUrl is
 * written by loadUrl and by onPageStarted, and getActivityCardInfo checks its host against the
 * card URL's host before answering. Share clicks pass from the panel built in openShare to
 * shareBoardListener and then shareListener, each recording statistics events tagged with cardId.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnoren.analytics.AnalyticsAgent;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.bridge.AnalyticsBridge;
import com.jalnoren.bridge.ShareBridge;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.Md5Util;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.plugin.webview.ActivityCardStore;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.bean.ActivityCardBean;
import com.jalnoren.plugin.webview.bean.ActivityCardInfoBean;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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

/**
 * Describe:活动卡片详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    /**
     * Assigned in initData only after a card is found, so it stays null when the screen closes
     * early.
     */
    private WebView webView = null;

    /**
     * Read by loadUrl and by every JsBridge method; getActivityCardInfo dereferences it without a
     * null check.
     */
    private ActivityCardBean cardBean = null;

    private RelativeLayout errorLayout = null;
    /**
     * Tag sent with every analytics and statistics event; it stays empty if initData finds no
     * card, so the stay event from finish then carries an empty id.
     */
    private String cardId = "";
    /**
     * Visible time in milliseconds, summed over resume-to-pause intervals and reset to zero in
     * initData.
     */
    private Long stayDuration = 0L;
    /**
     * Start of the current visible interval; set at construction and again on every onResume.
     */
    private Long resumeTime = System.currentTimeMillis();
    // 当前页面地址，只有活动页本身可以取活动卡片信息
    private String pageUrl = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the interval here keeps time spent paused out of stayDuration.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the interval just ended, e.g. resumed at 10000 and paused at 25000 adds 15000.
        stayDuration += System.currentTimeMillis() - resumeTime;
    }

    /**
     * After the base finish, adds the time since the last resume and reports the total in whole
     * seconds; e.g. 15500 ms is sent as "15" because the long division truncates.
     */
    @Override
    public void finish() {
        super.finish();
        stayDuration += System.currentTimeMillis() - resumeTime;
        if (stayDuration != null) {
            AnalyticsBridge.sendEventWithMapValue("AA2F34B39BB289232A29236CFC7ACF00", cardId, stayDuration / 1000 + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView() {
        // The layout must contain web_view, rel_error and img_back, which initData looks up by id.
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    protected void setScreenRotation() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Reset so the stay total never carries over from an earlier run of initData.
        stayDuration = 0L;
        cardBean = ActivityCardStore.INSTANCE.getCurrentCard();
        // Without a card there is nothing to show; the return keeps the lines below from
        // dereferencing a null cardBean.
        if (cardBean == null) {
            finish();
            return;
        }
        cardId = cardBean.getId();
        webView = findViewById(R.id.web_view);
        errorLayout = findViewById(R.id.rel_error);


        // Must come after the views are found, because this chain also starts the first page load
        // through initWebView.
        initWebSettings();
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry only hides the overlay and reloads when connected; otherwise the
                // overlay stays and a toast asks the user to check the network.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.show("请检查网络再重试!");
                    return;
                }
                errorLayout.setVisibility(View.GONE);
                loadUrl();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //如果刚进入时无网络
        if (!NetworkUtils.isConnected()) {
            // The first load has already been started by initWebSettings; the overlay sits over it
            // until the user taps retry.
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The cache mode is picked from connectivity once, at setup; a later retry does not change
        // it.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(1);
        }
        // 禁用File协议
        webSettings.setAllowFileAccess(false);
        // These two setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // JavaScript is needed for pages to reach the JsBridge installed in initWebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 设置所有的Webview在加载页面时不点击都可以播放
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        initWebView();
    }



    private void initWebView() {
        // Every page this view loads, on any host, can call the bridge as window.activity; only
        // getActivityCardInfo checks the host itself.
        webView.addJavascriptInterface(new JsBridge(this), "activity");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https, e.g. a tel: link, is handed to the system
                // as a VIEW intent and true stops the WebView loading it; if no app can handle it
                // the exception is only logged.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        WebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        Logger.debug("not http or https");
                    }

                    return true;
                } else {
                    return false;
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading an empty document clears the view so the failed page is not left under
                // the error overlay.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorLayout.setVisibility(View.VISIBLE);

            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records every page that starts, including redirects and pages reached by
                // navigation, so the bridge's host check sees the page actually showing.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download is passed to an external VIEW handler and this screen then closes.
                Uri uri = Uri.parse(url); //指定网址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        loadUrl();
    }

    public void loadUrl() {
        if (cardBean != null && !TextUtils.isEmpty(cardBean.getUrl())) {
            if (!cardBean.getUrl().startsWith("http://") && !cardBean.getUrl().startsWith("https://")) {
                String url = "http://" + cardBean.getUrl();
                pageUrl = url;
                webView.loadUrl(url);
            } else {
                pageUrl = cardBean.getUrl();
                webView.loadUrl(cardBean.getUrl());
            }
        }
    }

    class JsBridge {
        Activity activity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void closePage() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }

        @JavascriptInterface
        public String getActivityCardInfo() {
            String card = cardBean.getUrl().contains("://") ? cardBean.getUrl() : "http://" + cardBean.getUrl();
            if (!TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(card).getHost())) {
                return "";
            }
            ActivityCardInfoBean bean = new ActivityCardInfoBean();
            List<String> packList = ApkUtil.getInstalledPackages();
            bean.setAppInfoList(packList);
            bean.setDeviceId(ThreadUtils.getDeviceId());
            bean.setAppkey(App.get().packageName);
            bean.setAndroidId(ThreadUtils.getAndroidId());
            // The token is MD5 of device id plus app key plus MD5 of the card code, so the page
            // can recompute it only if it knows that code.
            bean.setToken(Md5Util.encode(bean.getDeviceId() + bean.getAppkey() + Md5Util.encode(cardBean.getCode())));
            // The JSON returned to the page is also written to the debug log.
            String ss = new Gson().toJson(bean);
            Logger.debug("getActivityCardInfo:" + ss);
            return ss;
        }

        /**
         * Keeps the URL the page passed to openShare so the browser and copy-link buttons use it
         * rather than the page currently loaded.
         */
        String shareUrl = "";

        @JavascriptInterface
        public void openShare(String url, String title, String desc, String imgUrl) {
            shareUrl = url;
            final ShareBoardConfig config = new ShareBoardConfig();

            config.setTitleText("懂得分享的人最美");

            config.setIndicatorVisibility(true);
            //设置取消按钮文字
            config.setCancelButtonText("取消");
            shareAction = new ShareAction(activity);
            UMImage thumb = new UMImage(activity, imgUrl);
            UMWeb web = buildWebMedia(url, title, thumb, desc);
            List<SHARE_MEDIA> shareMediaList = new ArrayList<>();
            // Each platform group is listed only when ShareBridge.isDataComplete is true for its
            // key: 2 adds QQ and QZONE, 1 adds SINA, 3 adds WEIXIN and WEIXIN_CIRCLE; if none
            // pass, the panel shows just the two custom buttons.
            if (ShareBridge.isDataComplete(2)) {
                shareMediaList.add(SHARE_MEDIA.QQ);
                shareMediaList.add(SHARE_MEDIA.QZONE);
            }
            if (ShareBridge.isDataComplete(1)) {
                shareMediaList.add(SHARE_MEDIA.SINA);
            }
            if (ShareBridge.isDataComplete(3)) {
                shareMediaList.add(SHARE_MEDIA.WEIXIN);
                shareMediaList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            // setDisplayList takes an array, so the list is copied in order.
            SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[shareMediaList.size()];
            for (int i = 0; i < shareMedia.length; i++) {
                shareMedia[i] = shareMediaList.get(i);
            }
            // The listener below compares snsPlatform.mShowWord with these same button strings, so
            // a renamed button must be renamed there too.
            shareAction.setDisplayList(shareMedia)
                    .addButton("umeng_sharebutton_browser", "umeng_sharebutton_browser", "iv_umeng_sharebutton_browser", "iv_umeng_sharebutton_browser")
                    .addButton("umeng_sharebutton_copylink", "umeng_sharebutton_copylink", "iv_umeng_sharebutton_copylink", "iv_umeng_sharebutton_copylink")
                    .setShareboardclickCallback(shareBoardListener).withMedia(web);
            // 分享面板在主线程弹出
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareAction.open(config);
                }
            });
        }

        /**
         * Replaced on every openShare call; the panel callback below always shares through the
         * most recent one.
         */
        ShareAction shareAction = null;
        /**
         * Custom buttons are matched first by mShowWord, and platforms after that by enum name;
         * each branch records a click event with a label and cardId before acting.
         */
        ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMShareAPI umShareAPI = UMShareAPI.get(WebViewActivity.this);
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_browser")) {
                    StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "在浏览器打开", cardId);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(shareUrl);
                    intent.setData(uri);
                    startActivity(intent);
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copylink")) {
                    StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "复制链接", cardId);
                    //复制链接
                    copyToClipboard(WebViewActivity.this, shareUrl);
                } else {
                    if (share_media.name().equals("WEIXIN") || share_media.name().equals("WEIXIN_CIRCLE")) {
                        if (share_media.name().equals("WEIXIN")) {
                            StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "微信", cardId);
                        } else {
                            StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "微信朋友圈", cardId);
                        }
                        // Both WEIXIN and WEIXIN_CIRCLE check that the WEIXIN client is installed;
                        // if it is missing, a toast 200 px above the bottom replaces the share.
                        boolean isInstall = umShareAPI.isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN);
                        if (isInstall) {
                            shareAction.setPlatform(share_media).setCallback(shareListener).share();
                        } else {
                            Toast toast = Toast.makeText(WebViewActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 200);
                            toast.show();
                        }
                    } else if (share_media.name().equals("QQ") || share_media.name().equals("QZONE")) {
                        if (share_media.name().equals("QQ")) {
                            StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "QQ", cardId);
                        } else {
                            StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "QQ空间", cardId);
                        }
                        // QQ and QZONE both check for the QQ client in the same way.
                        boolean isInstall = umShareAPI.isInstall(WebViewActivity.this, SHARE_MEDIA.QQ);
                        if (isInstall) {
                            shareAction.setPlatform(share_media).setCallback(shareListener).share();
                        } else {
                            Toast toast = Toast.makeText(WebViewActivity.this, "请安装QQ客户端", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 200);
                            toast.show();
                        }
                    } else {
                        // Any other platform falls here; the display list can only add SINA
                        // besides the handled ones, and it is shared without an install check.
                        StatisticsManager.getInstance().recordEventWithValue("D60C80E3969E4C5A2F722A9F180444AF", "新浪", cardId);
                        shareAction.setPlatform(share_media).setCallback(shareListener).share();
                    }

                }
            }
        };
        /**
         * Toasts the outcome, and on success records a second event labelled by platform; any name
         * other than the four listed is recorded with the 新浪 label.
         */
        private UMShareListener shareListener = new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // WEIXIN_FAVORITE gets its own toast but falls to the default case of the switch
                // below.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    ToastUtil.show("收藏成功了");
                } else {
                    ToastUtil.show("分享成功了");

                }
                if (TextUtils.isEmpty(platform.name())) return;
                switch (platform.name()) {
                    case "WEIXIN":
                        StatisticsManager.getInstance().recordEventWithValue("5714D5AC9D4AB85C855AACBD2E9DBF84", "微信", cardId);
                        break;
                    case "WEIXIN_CIRCLE":
                        StatisticsManager.getInstance().recordEventWithValue("5714D5AC9D4AB85C855AACBD2E9DBF84", "微信朋友圈", cardId);
                        break;
                    case "QQ":
                        StatisticsManager.getInstance().recordEventWithValue("5714D5AC9D4AB85C855AACBD2E9DBF84", "QQ", cardId);
                        break;
                    case "QZONE":
                        StatisticsManager.getInstance().recordEventWithValue("5714D5AC9D4AB85C855AACBD2E9DBF84", "QQ空间", cardId);
                        break;
                    default:
                        StatisticsManager.getInstance().recordEventWithValue("5714D5AC9D4AB85C855AACBD2E9DBF84", "新浪", cardId);
                        break;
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


            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };

        /**
         * 构建微页面资源
         */
        public UMWeb buildWebMedia(String path, String videoTitle, UMImage coverImg, String description) {
            // Wraps the page-supplied link, title, thumbnail and description into the link card
            // that openShare attaches to the share action.
            UMWeb web = new UMWeb(path);
            web.setTitle(videoTitle);
            web.setThumb(coverImg);
            web.setDescription(description);
            return web;
        }

        /**
         * 复制文本到剪贴板
         * Label通常指的是用户可见的一个文本，这里可选填。
         * text是传入的字符串数据。
         */
        public void copyToClipboard(Context ctx, String text) {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast.makeText(ctx, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to ShareBridge after the base handling, including
        // results from share flows started by openShare.
        ShareBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}

/*
 * A portrait activity that shows an ad either from a URL or from raw HTML passed in the intent. A
 * back button, a close button and a small "广告" label sit on top of the page. onCreate reads the
 * extras and chooses the analytics event name before calling super.onCreate. initContentView
 * builds the WebView, the buttons and the label, in that order. The WebView client shows a spinner
 * when the first page starts and removes it when the page finishes. Removing it starts a
 * one-second timer that sends a "shown" event at once and a "stayed over 5 seconds" event on the
 * fifth tick. onPause stops the timer and onResume restarts it. Closing sets a static flag that
 * blocks further events.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.widgets.BBActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class WebADActivity extends BBActivity {
    // -----------------------
    // 数据结构
    // -----------------------
    private String url;
    /**
     * Raw HTML for the ad page. When present, it takes priority over url.
     */
    private String sourceCode;// 源码
    private String vertiser;

    /**
     * Set in onCreate and set again in addWebPage. It is true only when url is present and
     * sourceCode is empty.
     */
    public boolean isUrl;
    private boolean isFirstEnter;
    /**
     * Request code used when opening the Wi-Fi settings screen from the no-network overlay.
     */
    private static int REQUESTCODE = 2;

    // -----------------------
    // UI
    // -----------------------
    private WebView mWebView;
    private RelativeLayout rootView;
    /**
     * Static, so it outlives one instance. addWebPage resets it, and startCountDown sets it so the
     * timer and the "shown" event start only once.
     */
    private static boolean countDown;
    private RelativeLayout progressLayout;
    private RelativeLayout noNetworkLayout;
    private RelativeLayout btnLayout;
    /**
     * Static flag set on close. While it is true, neither analytics event is sent.
     */
    private static boolean secondLater;
    private TextView mAdTextView;
    // -----------------------
    // 统计用
    // -----------------------
    private String umEventName;
    /** 定时器 */
    private Timer countDownTimer;
    /**
     * Number of timer ticks so far. It is never reset, so pausing and resuming continues the
     * count.
     */
    private int second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        sourceCode = getIntent().getStringExtra("sourceCode");
        vertiser = getIntent().getStringExtra("vertiser");
        isFirstEnter = true;
        // If both extras are present, sourceCode wins. If neither is present, umEventName stays
        // null and isUrl stays false.
        if (!TextUtils.isEmpty(sourceCode)) {
            isUrl = false;
            umEventName = "7e1bc6f5b5be4b3497cb8bd42467bd8d";
        } else if (!TextUtils.isEmpty(url)) {
            isUrl = true;
            umEventName = "e2fac5d8b71b4732bc53aba92c065a11";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        // 暂停时停掉的计时，回来后接着计
        if (countDownTimer != null && second < 5) {
            countDownTimer = new Timer();
            countDownTimer.schedule(new CountDownTimerTask(), 1000, 1000);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        // The reference is kept after cancelling so that onResume can tell the count was
        // interrupted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addBtn() {
        btnLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Buttons are square, with a side one tenth of the game height in portrait or of the game
        // width otherwise. For example, a height of 1280 gives 128-pixel buttons.
        float desHeight;
        if (App.get().isScreenVertical) {
            desHeight = App.getLayoutInfo().getGameHeight() / 10;
        } else {
            desHeight = App.getLayoutInfo().getGameWidth() / 10;
        }

        final Button backBtn = new Button(this);
        backBtn.setBackgroundResource(R.mipmap.jalnoren_ad_back_btn);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) desHeight, (int) desHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayout.addView(backBtn, params);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back steps through the page history first and closes only from the first page.
                // Disabling the view stops a second tap from calling finish again.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    view.setClickable(false);
                    finishActivity();
                }

            }
        });
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setScaleX(0.8f);
                        backBtn.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        backBtn.setScaleX(1f);
                        backBtn.setScaleY(1f);
                        break;
                }
                // Returning false lets the click listener still receive the tap after the
                // press-scale effect.
                return false;
            }
        });
        final Button cloBtn = new Button(this);
        cloBtn.setBackgroundResource(R.mipmap.jalnoren_ad_clo_btn);
        RelativeLayout.LayoutParams cloParams = new RelativeLayout.LayoutParams(
                (int) desHeight, (int) desHeight);
        cloParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cloParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayout.addView(cloBtn, cloParams);
        cloBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setClickable(false);
                finishActivity();
            }
        });
        cloBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cloBtn.setScaleX(0.8f);
                        cloBtn.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        cloBtn.setScaleX(1f);
                        cloBtn.setScaleY(1f);
                        break;
                }
                return false;
            }
        });
        rootView.addView(btnLayout, btnLayoutParams);
    }

    @Override
    protected View initContentView() {
        // Views are added as web page, then buttons, then label, so each later view draws over the
        // earlier ones.
        RelativeLayout frameLayout = new RelativeLayout(this);
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.WHITE);
        frameLayout.addView(rootView);
        // 添加webview
        addWebPage();
        // 添加控制按钮
        addBtn();
        // add 广告文字
        addADText();
        return frameLayout;
    }
    /*计算适配*/
    private void addADText() {
        float finallyScreen;
        if (App.get().isScreenVertical) {
            finallyScreen = getResources().getDisplayMetrics().widthPixels;
        } else {
            finallyScreen = getResources().getDisplayMetrics().heightPixels;
        }
        float mADWidth = 50 * finallyScreen / 720;
        float mADheight = 34 * finallyScreen / 720;

        mAdTextView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mADWidth, (int) mADheight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0,0,(int)(10*finallyScreen/720),(int)(10*finallyScreen/720));
        mAdTextView.setLayoutParams(params);
        mAdTextView.setText("广告");
        mAdTextView.setBackgroundColor(ThreadUtils.getColorCompat(R.color.text_bg));
        mAdTextView.setTextColor(Color.WHITE);
        mAdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (20*finallyScreen/720));//px
        mAdTextView.setGravity(Gravity.CENTER);
        rootView.addView(mAdTextView,params);
    }

    private void addWebPage() {

        // These static flags may still hold values from an earlier instance, so they are cleared
        // for this page.
        countDown = false;
        secondLater = false;

        mWebView = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are always fetched from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                boolean ret = false;
                // http and https links load in the WebView. Any other scheme goes to an
                // ACTION_VIEW intent and returns true so the WebView does not load it. If no app
                // can handle the intent, the error is only logged.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    ret = super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger.error("not http or https");
                    }
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clearing progressLayout here means the later onPageFinished does not start the
                // countdown, so a failed load sends no events.
                if (null != progressLayout) {
                    view.removeView(progressLayout);
                    progressLayout = null;
                }

                addNoNetwork();

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner appears only on the first page start, because isFirstEnter is set
                // true in onCreate and cleared here. Its side is one sixth of the screen width;
                // for example, 1080 px gives 180 px.
                if (null == progressLayout && isFirstEnter) {
                    progressLayout = new RelativeLayout(App.get().getCurrentActivity());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewGroup.LayoutParams.MATCH_PARENT);
                    ProgressBar progress = new ProgressBar(App.get().mainActivity);
                    float width = getResources().getDisplayMetrics().widthPixels / 6;
                    float height = getResources().getDisplayMetrics().widthPixels / 6;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    progress.setIndeterminateDrawable(App.get().getResources().getDrawable(R.drawable
                            .bb_progress_bus_anim));
                    progressLayout.addView(progress, params);
                    view.addView(progressLayout, layoutParams);
                    isFirstEnter = false;
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The countdown starts only when the load that showed the spinner finishes. Later
                // navigations and failed loads do not start it.
                if (null != progressLayout) {
                    view.removeView(progressLayout);
                    progressLayout = null;

                    startCountDown();
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // When ApkUtil.isOverseas() is true, a dialog lists each detected certificate
                // problem and lets the user continue or cancel the request. Otherwise the request
                // is cancelled directly.
                if (ApkUtil.isOverseas()) {
                    final StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append("There are problems with the security certificate for this site.");
                    messageBuilder.append("\n\n");

                    if (error.hasError(SslError.SSL_UNTRUSTED)) {
                        messageBuilder.append(" - ").append("This certificate is not from a trusted authority.").append("\n");
                    }

                    if (error.hasError(SslError.SSL_IDMISMATCH)) {
                        messageBuilder.append(" - ").append("The name of the site does not match the name on the certificate.").append("\n");
                    }

                    if (error.hasError(SslError.SSL_EXPIRED)) {
                        messageBuilder.append(" - ").append("This certificate has expired.").append("\n");
                    }

                    if (error.hasError(SslError.SSL_NOTYETVALID)) {
                        messageBuilder.append(" - ").append("This certificate is not valid yet.").append("\n");
                    }

                    ApkUtil.showContinueCancelDialog(view.getContext(), android.R.drawable.ic_dialog_info, "Security warning",
                            messageBuilder.toString(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Ignore SSL certificate errors
                                    handler.proceed();
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Cancel the request
                                    handler.cancel();
                                }
                            });
                } else {
                    try {
                        // Reject pages with an invalid SSL certificate
                        handler.cancel();
                    } catch (Exception e) {
                        // 出现异常时直接关闭页面
                        finish();
                        // If cancelling throws, the page closes with the same fade used by
                        // finishActivity.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                }
            }
        });

        // When both extras are present, the URL load is replaced by the HTML load below, and isUrl
        // ends as false.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            isUrl = true;
            Logger.error("loadUrl === " + url);
        }

        if (!TextUtils.isEmpty(sourceCode)) {
            isUrl = false;
            mWebView.loadDataWithBaseURL(null, sourceCode, "text/html", "utf-8", null);
        }

        rootView.addView(mWebView);
    }

    /**
     * The first tick runs immediately and the rest follow every second. The count therefore
     * reaches 5 at about four seconds: ticks at 0, 1, 2, 3 and 4 seconds give counts 1 through 5.
     */
    private void startCountDown() {
        if (!countDown) {
            // 展示
            sendUM4ShowWeb();

            countDown = true;
            countDownTimer = new Timer();
            countDownTimer.schedule(new CountDownTimerTask(), 0, 1000);
        }
    }

    /**
     * Runs on the Timer's own background thread, not on the UI thread.
     */
    private class CountDownTimerTask extends TimerTask {
        @Override
        public void run() {
            second++;
            if (second >= 5) {
                Logger.error("web发送umeng");
                sendUMFor5Second();

                // Setting countDownTimer to null after cancelling keeps onResume from starting a
                // new timer once the five seconds are done.
                Timer timer = countDownTimer;
                if (null != timer) {
                    timer.cancel();
                    countDownTimer = null;
                }
            }
        }
    }

    /**
     * Covers the page with a centered button that opens the system Wi-Fi settings, using
     * REQUESTCODE. Each call adds a new overlay.
     */
    private void addNoNetwork() {

        noNetworkLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams noNetworkLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        Button noNetworkButton = new Button(this);
        noNetworkButton.setBackgroundResource(R.mipmap.jalnoren_web_no_network);
        RelativeLayout.LayoutParams noNetworkButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        noNetworkButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        noNetworkLayout.addView(noNetworkButton, noNetworkButtonParams);

        rootView.addView(noNetworkLayout, noNetworkLayoutParams);


        noNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebADActivity.this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUESTCODE);
            }
        });

    }


    /**
     * 关闭Activity
     */
    private void finishActivity() {
        // The timer is cancelled and secondLater is set before finishing, so a tick still pending
        // sends no event.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        secondLater = true;
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 关闭Activity 停留 5秒 UM
     */
    private void sendUMFor5Second() {
        // Nothing is sent once the activity has been closed by its own buttons.
        if (!secondLater) {
            BBUmengAnalytics.get().sendEventWithMap(umEventName, "停留超过5秒", vertiser);
        }
    }


    /**
     * Web 展示 UM
     */
    private void sendUM4ShowWeb() {
        // Sent once, when the countdown starts after the first page load, unless the page was
        // already closed.
        if (!secondLater) {
            BBUmengAnalytics.get().sendEventWithMap(umEventName, "展示", vertiser);
        }
    }

}

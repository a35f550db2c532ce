/*
 * Shows the bundled privacy agreement page in a WebView and keeps the user on it until they tap
 * the read button. initView configures the WebView and loads the asset page at once, and both back
 * presses and back key releases are swallowed, so the button's finish is the only exit this class
 * offers.
 */
package com.jalnoren.plugin.account.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.account.R;
import com.taldavex.magina.autolayout.AutoLayout;

public class WebPrivacyAgreementActivity extends BaseActivity {
    private WebView webView;
    private TextView agreeButton;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_web_privacy_agreement, null);
    }

    @Override
    public void setScreenRotation() {
    }


    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        agreeButton = (TextView) findViewById(R.id.tv_have_read);

        // Same WebView settings as the other web screens: file access off, JavaScript and DOM
        // storage on, zoom allowed without built-in controls, network images blocked.
        WebSettings settings = webView.getSettings();

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);

        webView.loadUrl("file:///android_asset/web/privacy_agreement.html");
    }

    @Override
    public void initListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // 禁止返回操作
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks a back key release as handled, while every other key returns false
        // and keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

/*
 * Shows one web page in a WebView under a title bar, with the page address and an optional heading
 * passed in through the launching intent. start packs both extras, initData reads them back and
 * closes the screen when the address is empty, initView sizes the notch spacer and configures the
 * WebView, and load then requests the page. The chrome client keeps network images blocked until
 * the page reports full progress, and fills the title bar from the page's own title only when no
 * heading was supplied.
 */
package com.jalnoren.plugin.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.account.R;
import com.jalnoren.utils.NotchScreenUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import org.json.JSONException;

/**
 * 加载H5页面
 */
public class HtmlActivity extends BaseActivity {
    private WebView webView;
    private TextView titleView;

    private String url;
    private String title;

    /**
     * The keys "url" and "title" must match the ones initData reads; a null title is allowed and
     * lets the page's own title be shown instead.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_html, null);
    }

    @Override
    public void setScreenRotation() {
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        // finish only schedules the close, so later setup can still run, and loadPage checks the
        // address again before loading.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Divides the notch size by the AutoLayout unit size and converts the result to int,
        // giving the height passed for the v_bg view.
        int height = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4LL(findView(R.id.v_bg), 0.0F, height);

        webView = (WebView) findViewById(R.id.wv);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);

        setupWebView();
    }

    public void setupWebView() {
        WebSettings settings = webView.getSettings();

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Images are held back at first so the page text can render; onProgressChanged lifts the
        // block once progress reaches 100.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);

        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 页面加载完后再加载网络图片
                if (newProgress == 100) {
                    view.getSettings().setBlockNetworkImage(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Checks the activity's title field, not the title parameter, so a heading passed
                // in the intent is never overwritten.
                if (TextUtils.isEmpty(HtmlActivity.this.title)) {
                    titleView.setText(title);
                }
            }
        };

        webView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    public void load() {
        super.load();
        loadPage();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * load calls this, so webView must already have been assigned by initView.
     */
    public void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }
}

package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.activity.HtmlActivity;
import com.jalnoren.plugin.account.activity.WebPrivacyAgreementActivity;
import com.jalnoren.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account's web pages: a titled page opened with its address, and the privacy agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @Test
    public void titledPageOpensItsAddressAndTakesThePageTitleWhenItHasNone() {
        android.app.Activity from = Robolectric.setupActivity(android.app.Activity.class);
        HtmlActivity.start(from, ApiUrls.getRuleUrl(), "会员规则");
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.wv);
        assertEquals(ApiUrls.getRuleUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals("会员规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        HtmlActivity.start(from, ApiUrls.getProtocolUrl(), "");
        page = Robolectric.buildActivity(HtmlActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        web = page.findViewById(R.id.wv);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "会员协议");
        assertEquals("会员协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the page's pictures load once the page has
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(web.getSettings().getBlockNetworkImage());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // no address: nothing to show
        page = Robolectric.buildActivity(HtmlActivity.class, new Intent(App.get(), HtmlActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyAgreementShowsTheBundledPageAndClosesOnlyWhenRead() {
        WebPrivacyAgreementActivity agreement = Robolectric.buildActivity(WebPrivacyAgreementActivity.class).setup().get();
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals("file:///android_asset/web/privacy_agreement.html", shadowOf(web).getLastLoadedUrl());
        agreement.onBackPressed();
        assertFalse(agreement.isFinishing());
        agreement.findViewById(R.id.tv_have_read).performClick();
        assertTrue(agreement.isFinishing());
    }
}

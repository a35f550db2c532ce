package com.jalnoren.plugin.notification.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.MarketUtils;

/**
 * 通知点击：记录点击，打开链接；带应用包名时已安装则打开应用，否则打开应用市场
 */
public class ClickService extends IntentService {

    public ClickService() {
        super("ClickService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String appKey = intent.getStringExtra("appKey");
        StatisticsManager.getInstance().recordEventWithValue("E63102E1E029327409E148FCACF2EFA1", "点击", TextUtils.isEmpty(appKey) ? url : appKey);
        if (TextUtils.isEmpty(appKey)) {
            ApkUtil.openUrl(url, 0);
        } else if (ApkUtil.isAppInstalled(appKey)) {
            ApkUtil.launchApp(appKey, false);
        } else {
            MarketUtils.openMarketStore(appKey);
        }
    }
}

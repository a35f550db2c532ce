/*
 * Picks one registered banner source by SDK type, builds its view, attaches it to the main
 * activity and reports banner analytics tagged with bannerKey. Sources go into adSources.
 * selectAdSource keeps the matching source and copies its banner string into bannerKey. showBanner
 * runs the source's view builder in a task given to ThreadUtils.execute, and attachBannerView then
 * adds the view on the activity's UI thread. The container and the close button are kept between
 * shows: a later show only makes the container visible again, while removeBanner drops the
 * container so the next show rebuilds it. Most report methods return early while bannerKey is
 * empty, so selectAdSource or setBannerStr must set it first.
 */
package com.jalnoren.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bridge.PayHelper;
import com.jalnoren.util.AdUtils;
import com.jalnoren.util.DurationUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Banner 广告管理
 */
public class BannerAdManager {
    /**
     * Sources are keyed by SDK type; registering the same key again replaces the earlier source.
     */
    private Map<String, BannerAdSource> adSources = new HashMap<>();
    /**
     * Start of the display timing window in epoch seconds; 0 means closed.
     */
    private long startTime;
    /**
     * Counts shows in memory from 0 and is written to preferences on each recordBannerShow.
     */
    private int showCount;
    private LinearLayout bannerContainer;
    private View adView;
    private TextView closeButton;
    /**
     * Selected source; once it is set, selectAdSource never replaces it.
     */
    private BannerAdSource currentAd;
    /**
     * Tag attached to banner reports; while it is empty, most report methods do nothing.
     */
    private String bannerKey;

    private static class InstanceHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BannerAdManager() {
    }

    public void reportDuration() {
        if (startTime <= 0) {
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        long durationSeconds = currentTime - startTime;
        // Only a positive elapsed time is sent. startTime is cleared only after a non-empty
        // formatted duration goes out, so a failed format keeps the window open.
        if (durationSeconds > 0) {
            String duration = DurationUtils.formatDuration(durationSeconds);
            if (!TextUtils.isEmpty(duration)) {
                StatisticsManager.getInstance().recordEventWithValue("8C10839FFCB5D8C86FD861E09730D30B", bannerKey, duration);
                startTime = 0;
            }
        }
    }

    public void notifyShown() {
        // Only sources that also implement BannerAdCallback get the shown notification; plain
        // sources are skipped.
        if (currentAd != null && currentAd instanceof BannerAdCallback) {
            ((BannerAdCallback) currentAd).onShown();
        }
    }

    public void startTracking() {
        StatisticsManager.getInstance().recordEventWithLabel("33DE1D87070B9E0140AF214CC504B8B8", bannerKey);
        this.startTime = System.currentTimeMillis() / 1000;
    }

    public void registerAdSource(String key, BannerAdSource provider) {
        adSources.put(key, provider);
    }

    public void selectAdSource(String sdkType) {
        // Selection happens only while no source is held, so later calls with other types are
        // ignored.
        if (currentAd == null) {
            if (adSources != null && adSources.size() > 0) {
                for (Iterator<Map.Entry<String, BannerAdSource>> it = adSources.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, BannerAdSource> map = it.next();
                    // sdkType is the receiver of equals, so it must be non-null once any source is
                    // registered.
                    if (sdkType.equals(map.getKey())) {
                        currentAd = map.getValue();
                        //获得对应Banner广告的sdktype
                        bannerKey = currentAd.getBannerStr();
                    }
                }
            }
        }
    }

    public void setBannerStr(String sdkType) {
        // Sets the report tag without selecting a source, which is enough to let the report
        // methods run.
        bannerKey = sdkType;
    }


    public void prepareBanner() {
    }

    public void showBanner(final int position) {
        // Without a selected source, the call does nothing.
        if (currentAd != null) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The view is built inside the task handed to ThreadUtils.execute; attaching
                    // it is then posted to the main activity's UI thread.
                    View view = currentAd.bulldAdView();
                    attachBannerView(view, position);
                }
            });
        }
    }

    private void attachBannerView(final View view, final int position) {
        final Activity activity = App.get().getMainActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = view;
                // A null view means the source built nothing. Only sources of type "3" that
                // implement the callback are told, through onFallback.
                if (adView != null) {
                    // The first show builds the container and adds it to the activity. Later shows
                    // only unhide it, so a view built by a later show is stored in adView but is
                    // not added.
                    if (bannerContainer == null) {
                        bannerContainer = new LinearLayout(activity);
                        bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        bannerContainer.setLayoutParams(layoutParams);

                        // 创建一个新的布局参数对象，设置宽高为320和50
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                                ThreadUtils.scaleByFactor(320),
                                ThreadUtils.scaleByFactor(50));

                        // 把广告视图添加到容器中
                        bannerContainer.addView(adView, adParams);
                        // The close button is added only when BannerManager allows it, and it
                        // stays hidden until showCloseButton.
                        if (BannerManager.getInstance().canShowBanner()) {
                            bannerContainer.addView(createCloseButton(activity));
                        }
                        bannerContainer.bringToFront();
                        // AdUtils turns position into the layout params that place the container
                        // on screen.
                        activity.addContentView(bannerContainer, AdUtils.getBannerLayoutParams(position));
                    } else {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                } else if ("3".equals(BannerManager.getInstance().getSdkType()) && currentAd != null && currentAd instanceof BannerAdCallback) {
                    ((BannerAdCallback) currentAd).onFallback();
                }
            }
        });
    }

    private TextView createCloseButton(final Activity activity) {
        // The button is built once and cached. removeBanner's removeAllViews detaches it, so a
        // rebuilt container can add the same instance again.
        if (closeButton == null) {
            closeButton = new TextView(activity);
            //默认隐藏关闭按钮
            closeButton.setVisibility(View.GONE);

            Logger.debug("isTablet = " + ThreadUtils.isTablet());
            //关闭按钮的宽高
            int width = ThreadUtils.scaleByFactor(50);
            int height = ThreadUtils.scaleByFactor(50);
            int leftMargin = ThreadUtils.scaleByFactor(4);

            //先设置为横屏的按钮
            ThreadUtils.setBackgroundResource(closeButton, R.mipmap.ic_close_ad);

            //如果是竖屏，则更换为竖屏的按钮
            if (App.get().isScreenVertical && !ThreadUtils.isTablet()) {

                leftMargin = 0;
                // On portrait phones the width shrinks to 5/6 of the scaled 50, with integer
                // division. For example, a scaled value of 120 gives 50*120/60 = 100.
                width = 50 * ThreadUtils.scaleByFactor(50) / 60;
                ThreadUtils.setBackgroundResource(closeButton, R.mipmap.ic_close_ad_v);
            }

            //添加关闭按钮
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(leftMargin, 0, 0, 0);
            closeButton.setLayoutParams(params);
            // 设置关闭按钮点击事件
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删广弹窗
                    PayHelper.showRemoveBanner();
                }
            });
        }
        return closeButton;
    }

    public void showCloseButton() {
        // Does nothing, and logs no exposure, until a show has created the close button.
        if (closeButton != null) {
            StatisticsManager.getInstance().recordEventWithLabel("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void removeBanner() {
        App.get().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs both a shown view and a container. Setting the container to null makes the
                // next attach build and add a new one.
                if (adView != null && bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                    //清空banner视图
                    bannerContainer.removeAllViews();
                    // addContentView put the container under the activity's content view, so it is
                    // removed from that parent here.
                    if (bannerContainer.getParent() != null) {
                        ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                    }
                    bannerContainer.destroyDrawingCache();
                    bannerContainer = null;
                } else if ("3".equals(BannerManager.getInstance().getSdkType()) && currentAd != null && currentAd instanceof BannerAdCallback) {
                    ((BannerAdCallback) currentAd).onRemoved();
                }
            }
        });
    }

    /**
     * Provider contract: the tag used in reports, and a builder for the ad view, which may return
     * null.
     */
    public interface BannerAdSource {
        String getBannerStr();

        View bulldAdView();

    }

    /**
     * Optional extension for providers that want shown, fallback and removal notifications.
     */
    public interface BannerAdCallback extends BannerAdSource {
        void onFallback();

        void onShown();

        void onRemoved();
    }

    public void reportBannerExposure() {
        StatisticsManager.getInstance().recordEventWithLabel("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");
    }

    public void saveBannerKey() {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        String bannerStr = SpUtils.getString("SDK_BANNER_STR", "");
        // The tag is written only when it differs from the stored one; the event is logged on
        // every call.
        if (TextUtils.isEmpty(bannerStr) || !bannerStr.equals(bannerKey)) {
            SpUtils.putString("SDK_BANNER_STR", bannerKey);
        }
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("BAF5DC3512EEC5E31230E09EAD0D6EDC", bannerKey, true);
    }

    public void reportBannerClick(String scene) {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        StatisticsManager.getInstance().recordEventWithValueAndFlag("9B07EEC1A9D78734F633DEE5675C8081", bannerKey, scene, true);
    }

    public void recordBannerShow() {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        showCount++;
        // The count is stored as a string; the third show in a process stores "3".
        SpUtils.putString("SDK_BANNER_SHOW_TIME", showCount + "");
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("1374BD8FA92B13386F73D39DF83D4E50", bannerKey, true);
    }

    public void reportBannerFill(String scene) {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        if (TextUtils.isEmpty(scene)) {
            return;
        }
        StatisticsManager.getInstance().recordEventWithValueAndFlag("AF37C250D090E528FA2EAA6E83265FDD", bannerKey, scene, true);
    }

    public void reportBannerRequest() {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        // The value sent is the current time from DurationUtils, not one the caller supplies.
        StatisticsManager.getInstance().recordEventWithValueAndFlag("D74734E4275C126B3F1B7FD14BF7E07A", bannerKey, DurationUtils.getCurrentTime(), true);
    }

    public void reportBannerEvent(String valueType, String value) {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        // The event is keyed by the caller's valueType; bannerKey only decides whether it is sent.
        StatisticsManager.getInstance().recordEventWithValueAndFlag("5405830B6B3E23685E1277F7C88A8396", valueType, value, true);
        // Clears the stored show count. showCount in memory keeps its value, so the next
        // recordBannerShow stores the next number.
        SpUtils.remove("SDK_BANNER_SHOW_TIME");
    }

    public void reportBannerClose() {
        if (TextUtils.isEmpty(bannerKey)) {//Banner广告类型
            return;
        }
        StatisticsManager.getInstance().recordEventWithLabelAndFlag("B444D804DA3DB954DE0A3051287311D2", bannerKey, true);
    }
}

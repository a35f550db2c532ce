/*
 * Keeps one shared manager that shows a third-party banner ad in the current activity. init stores
 * a callback and copies its two configured type values, and setAdType sets the value that addAd
 * compares against them, so both must run before addAd. addAdView builds the container once on the
 * UI thread. It adds the ad view and, when a pay plugin is present, a hidden close button that
 * showCloseButton and dismissCloseButton toggle. When no view is returned and the callback
 * implements ThirdAdCallBackForA002, that callback shows, closes and destroys the ad itself.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.R;
import com.jalnoren.bo.PayBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 描述:第三方广告管理类
 */
public class ThirdPartyAdManager {
    private ThirdPartyAdManager() {

    }

    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first call to get, so the single instance is created
     * lazily, and JVM class initialisation makes that creation happen once even across threads.
     */
    private static class ThirdPartyAdManagerHolder {
        private final static ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    private ThirdAdCallBack mCallBack;
    private LinearLayout adLayout;
    private View adView;// 第三方广告View
    private TextView mTvClose;//关闭按钮

    /**
     * Copied from the callback in init; addAd compares adType with these two values to pick which
     * builder to call.
     */
    private int adView01Type;//第三方广告第一类型
    private int adView02Type;//第三方广告第二类型

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Only a callback implementing ThirdAdCallBackForA002 needs teardown here; any other callback
     * is left as is.
     */
    public void onDestory() {
        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
            mA002Callback.destory360AdView();
        }
    }

    /**
     * 第三方广告初始化
     */
    public void init(ThirdAdCallBack mCallBack) {
        // The callback must be non-null, because its getters are called here and addAd later calls
        // its builders without a null check.
        this.mCallBack = mCallBack;
        adView01Type = mCallBack.getAdView01Type();
        adView02Type = mCallBack.getAdView02Type();
    }

    /**
     * If adType matches neither configured type, nothing is built or shown. adView01Type is
     * checked first, so if both types are equal only buildAdView01 is used.
     */
    public void addAd(final int layoutType) {
        if (adType == adView01Type) {
            addAdView(mCallBack.buildAdView01(), layoutType);
        } else if (adType == adView02Type) {
            addAdView(mCallBack.buildAdView02(), layoutType);
        }
    }

    /**
     * Stays 0 until setAdType is called, so if both configured types are non-zero, addAd does
     * nothing before then.
     */
    private int adType;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }


    /**
     * The view is built on the caller's thread, but it is attached only inside runOnUiThread of
     * the activity App reports as current, because views may only be added on that thread.
     */
    private void addAdView(final View view, final int layoutType) {
        final Activity act = App.get().getCurrentAct();
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // adView is overwritten on every call, even with null, and removeAd checks it
                // later to choose between removing the layout and closing the callback-driven ad.
                adView = view;
                if (adView != null) {//显示广告逻辑
                    // The container is built only once. On later calls the existing layout is just
                    // made visible again, and the newly built view is not added to it.
                    if (adLayout == null) {
                        adLayout = new LinearLayout(act);
                        adLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams adContainnerParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        adLayout.setLayoutParams(adContainnerParams);

                        // The ad slot has a fixed size of 320 by 50 dp, converted to pixels.
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50));
                        adLayout.addView(adView, adParams);
                        // The close button is added only when a pay plugin exists, and it starts
                        // as GONE until showCloseButton is called.
                        if (PayBo.hasPayPlugin()) {
                            adLayout.addView(getCloseButton(act));
                        }
                        adLayout.bringToFront();
                        // Where the container sits in the activity comes from ADUtil for the given
                        // layoutType.
                        act.addContentView(adLayout, ADUtil.getADLayoutParams(layoutType));
                    } else {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } else {//adView 为null（当前广告显示的为360,360没有添加广告View的需求），不显示广告逻辑
                    // A null view with adType 3 and an A002 callback means the callback renders
                    // its own ad, so build360AdView is asked to show it.
                    if (adType == 3 && mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                        ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                        mA002Callback.build360AdView();
                    }
                }
            }
        });
    }

    /**
     * Creates the button once and caches it in mTvClose. removeAd empties the old container, so
     * the same TextView can be added to a new one.
     */
    private TextView getCloseButton(Activity act) {
        if (mTvClose == null) {
            mTvClose = new TextView(act);
            mTvClose.setVisibility(View.GONE);

            LogUtil.t("isTablet = " + UIUtil.isTablet());

            // The default size is a 50 dp square with a 4 dp left margin.
            int height = UIUtil.dip2Px(50);
            int width = height;
            UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad);

            //设置MarginLeft
            int margin = UIUtil.dip2Px(4);

            // On a phone held vertically, the margin drops to 0 and the width shrinks to five
            // sixths of the height, with a separate background image. For example, if 50 dp is 150
            // px, the width is 150 * 50 / 60 = 125 px; multiplying before dividing keeps integer
            // precision.
            if (App.get().isScreenVertical && !UIUtil.isTablet()) {
                //竖屏
                margin = 0;

                width = UIUtil.dip2Px(50) * 50 / 60;

                UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad_v);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(margin, 0, 0, 0);
            mTvClose.setLayoutParams(params);

            // A click calls PayBo.showRemoveBanner rather than hiding the ad directly.
            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBo.showRemoveBanner();
                }
            });

        }
        return mTvClose;
    }

    /**
     * 显示关闭按钮
     */
    public void showCloseButton() {
        // Does nothing until getCloseButton has created the button; otherwise it sends an
        // analytics event before making the button visible.
        if (mTvClose != null) {
            BBUmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "\u5173\u95ed\u5e7f\u544a\u6309\u94ae\u66dd\u5149");
            mTvClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void dismissCloseButton() {
        if (mTvClose != null) {
            mTvClose.setVisibility(View.GONE);
        }
    }

    /**
     * When this manager added a view, the container is hidden, emptied and dropped so the next
     * addAdView builds a fresh one. Otherwise, with adType 3 and an A002 callback, that callback
     * closes its own ad.
     */
    public void removeAd() {
        if (adView != null && adLayout != null) {
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
            adLayout.destroyDrawingCache();
            adLayout = null;
        } else {
            if (adType == 3 && mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                mA002Callback.close360AdView();
            }
        }
    }

    /**
     * 广告回调（展示广告View的）
     */
    public interface ThirdAdCallBack {

        /**
         * 广告池配置中adView01的type
         */
        public int getAdView01Type();

        /**
         * 广告池配置中adView02的type
         */
        public int getAdView02Type();

        /**
         * 返回广告View
         */
        public View buildAdView01();

        /**
         * 返回广告View
         */
        public View buildAdView02();

    }

    /**
     * 广告回调（不显示广告View的，360）
     */
    public interface ThirdAdCallBackForA002 extends ThirdAdCallBack {
        /**
         * 显示360广告
         */
        public void build360AdView();

        /**
         * 关闭360广告
         */
        public void close360AdView();

        /**
         * 销毁360广告
         */
        public void destory360AdView();
    }
}

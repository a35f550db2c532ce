/*
 * Shows a top-of-screen promo banner for the first app in a fixed package list that is not yet
 * installed, and shows nothing once all of them are installed. addBanner checks for a candidate,
 * then addAd, on the UI thread, builds a rounded image card from the asset figure/<package>.png
 * and puts it in a lazily created overlay on the current activity. Tapping the card opens the app
 * or its store page. The close button or removeBanner removes the overlay and recycles the decoded
 * bitmap. mLayout and mBmp carry the current overlay and image between the build path and the
 * removal path.
 */
package com.jalnoren.plugin.banner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.BannerView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.ApkUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.MarketUtils;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.util.StreamUtils;
import com.jalnoren.util.ThreadUtils;
import com.jalnoren.util.ToastUtil;

import java.io.InputStream;

public class PluginBanner extends LifecycleListener implements BannerView {

    private static final String UM_SHOW_BANNER = "003BD93106FDB5F146CAFCE0E3941F11";            //UmengEvent:banner展示
    private static final String UM_CLICK_BANNER = "95D777A82C78331FE69F2CC075AD6B9C";           //UmengEvent:banner点击
    //按顺序推荐第一个未安装的应用
    private static final String[] PACKAGE_NAMES = new String[]{
            "com.ralbetec.jalnoren.care",
            "com.ralbetec.jalnoren.food",
            "com.ralbetec.jalnoren.drinks",
            "com.ralbetec.jalnoren.toilet",
            "com.ralbetec.jalnoren.magichouse",
            "com.ralbetec.jalnoren.babyhospital",
            "com.ralbetec.jalnoren.hospital",
            "com.ralbetec.jalnoren.amusement",
            "com.ralbetec.jalnoren.dentist.global",
            "com.ralbetec.jalnoren.earthquake",
            "com.ralbetec.jalnoren.repair",
            "com.ralbetec.jalnoren.travelsafety",
            "com.ralbetec.jalnoren.digestion",
            "com.ralbetec.jalnoren.birthdayparty",

    };

    private ViewGroup mLayout;
    /**
     * Bitmap decoded for the card currently shown, kept so recycleBmp can release it when the
     * banner is rebuilt or removed.
     */
    private Bitmap mBmp;
    /**
     * Time of the last accepted banner tap in milliseconds; the starting value of -1 lets the
     * first tap always pass the 500 ms check.
     */
    private long lastTime = -1;

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * 顶部展示推荐应用的宣传图，没有可推荐的应用时不展示
     */
    @Override
    public boolean addBanner(int scence) {
        // The recommendation is worked out again when the view is built inside addAd, so this
        // result only decides the boolean returned to the caller.
        if (TextUtils.isEmpty(getRecommendPackageName())) {
            return false;
        }
        addAd();
        return true;
    }

    @Override
    public void removeBanner() {
        removeAd();
    }

    public void addAd() {
        Logger.info("PluginBanner addAd");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示框
                recycleBmp();
                // Returns null only when every listed app has been installed by the time this
                // runnable runs, and in that case the existing layout is left as it is.
                View view = getPublicityFigureBanner();
                if (view != null) {
                    // getLayout creates and attaches the overlay on first use, so the new card
                    // replaces any earlier one in the same container.
                    getLayout().removeAllViews();
                    getLayout().addView(view);
                }
            }
        });
    }

    private void clickBanner(String packageName) {
        //保护机制，500毫秒内只能点击一次
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < 500){
            return;
        }
        lastTime = currentTime;
        // The click is reported before the network check, so taps made while offline are still
        // counted.
        BBUmengAnalytics.get().sendEvent(UM_CLICK_BANNER, packageName);
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(ThreadUtils.getString(R.string.no_net));
            return;
        }
        // The recommended app may have been installed after the banner was shown, so an installed
        // app is launched instead of opening the store.
        if (ApkUtil.isAppInstalled(packageName)) {
            ApkUtil.launchApp(packageName, false);
        } else {
            MarketUtils.openUrlWithTracking(packageName, "900_顶部banner-宣传图");
        }
    }

    /**
     * Converts design units to pixels by multiplying by the app-wide scaleFactor and truncating to
     * int; for example w = 100 with scaleFactor 1.5 gives a width of 150. The view must have
     * RelativeLayout params or none; when it has none, new params are created.
     */
    protected void initNormalView(View v, float w, float h, float marginLeft, float marginTop, float marginRight, float marginBottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if(params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        float unit = App.get().scaleFactor;
        params.height = (int) (h * unit);
        params.width = (int) (w * unit);
        params.setMargins((int)(marginLeft * unit),(int)(marginTop * unit),(int)(marginRight * unit),(int)(marginBottom * unit));
        v.setLayoutParams(params);
    }

    private View getPublicityFigureBanner() {
        RelativeLayout relativeLayout = null;
        //获取推荐的包名
        final String packageName = getRecommendPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // The show event fires each time the card is built, including rebuilds from repeated addAd
        // calls.
        BBUmengAnalytics.get().sendEvent(UM_SHOW_BANNER, packageName);
        //添加图片
        relativeLayout = new RelativeLayout(App.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        // Padding and border stroke both come from this width, so the image sits inside the white
        // border; the stroke is dimen + 1 pixels wide.
        int dimen = (int) (6 * App.get().scaleFactor);
        relativeLayout.setPadding(dimen, dimen, dimen, dimen);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20 * App.get().scaleFactor);
        gradientDrawable.setStroke(dimen + 1, Color.WHITE);
        relativeLayout.setBackgroundDrawable(gradientDrawable);
        RoundImageView imageView = new RoundImageView(App.get());
        imageView.setRoundRadius((int) (20 * App.get().scaleFactor));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params2);
        //添加关闭按钮
        ImageView ivClose = new ImageView(App.get());
        ivClose.setImageResource(R.mipmap.ic_close_pic);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (50 * App.get().scaleFactor), (int) (50 * App.get().scaleFactor));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The close button has its own click listener, so it takes its own taps and closing does
        // not also call clickBanner.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAd();
            }
        });
        ivClose.setLayoutParams(params1);
        InputStream inputStream = null;
        try {
            AssetManager assetManager = App.get().getAssets();
            // If the asset is missing or cannot be decoded, the exception is only logged and the
            // card is still returned with an empty image.
            inputStream = assetManager.open("figure/" + packageName + ".png");
            mBmp = BitmapFactory.decodeStream(inputStream);
            imageView.setImageBitmap(mBmp);
        } catch (Exception e) {
            Logger.info(e.toString());
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
        relativeLayout.addView(imageView);
        relativeLayout.addView(ivClose);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBanner(packageName);
            }
        });
        return relativeLayout;
    }

    private String getRecommendPackageName() {
        String path = null;
        // Returns the first uninstalled package in list order, or null when all are installed; for
        // example, with care and food installed but drinks not, the result is the drinks package.
        for (String packagename : PACKAGE_NAMES) {
            if (!ApkUtil.isAppInstalled(packagename)) {
                path = packagename;
                break;
            }
        }
        return path;
    }

    public ViewGroup getLayout() {
        // Built once and reused until destoryLayout clears it, attached to whichever activity is
        // current at first use. Its size is 960 x 152 design units, for example 480 x 76 pixels at
        // scaleFactor 0.5, centred horizontally at the top.
        if (mLayout == null) {
            Activity act = App.get().getCurrentActivity();
            mLayout = new FrameLayout(App.get());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
            layoutParams.width = (int) (960 * App.get().scaleFactor);
            layoutParams.height = (int) (152 * App.get().scaleFactor);
            act.addContentView(mLayout, layoutParams);
            mLayout.setVisibility(View.VISIBLE);
        }
        return mLayout;
    }

    public void removeAd() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views are taken out before the bitmap is recycled, so no view is left showing a
                // recycled bitmap.
                destoryLayout();
                recycleBmp();
            }
        });
    }

    private void destoryLayout() {
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
            mLayout.removeAllViews();
            // Detaching from the activity content removes the overlay from the screen; clearing
            // mLayout afterwards makes the next getLayout build and attach a new one.
            if (mLayout.getParent() != null) {
                ((ViewGroup) mLayout.getParent()).removeView(mLayout);
            }
            mLayout.destroyDrawingCache();
            mLayout = null;
        }
    }

    private void recycleBmp() {
        // Setting the field to null after recycling makes repeated calls from addAd and removeAd
        // harmless.
        if (mBmp != null) {
            mBmp.recycle();
            mBmp = null;
        }
    }
}

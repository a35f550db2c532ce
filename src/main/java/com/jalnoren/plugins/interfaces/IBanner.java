package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.SDKKeyInfoBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * banner 广告源
 */
public interface IBanner {
    boolean checkBanner(SDKKeyInfoBean adConfig);

    View createBannerView(SDKKeyInfoBean adConfig, IBannerCallback bannerCallback);
}

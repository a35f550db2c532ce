package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.SDKKeyInfoBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 开屏广告源
 */
public interface IOpenScreen {
    void preloadOpenScreen(SDKKeyInfoBean adConfig, IPreloadOpenScreenCallback openScreenCallback);

    boolean isOpenScreenReady();

    boolean checkOpenScreen(SDKKeyInfoBean adConfig);

    void showOpenScreen(ViewGroup viewGroup, IShowOpenScreenCallback showCallback);
}

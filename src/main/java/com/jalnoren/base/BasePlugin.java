package com.jalnoren.base;

/**
 * 广告源插件基类：check 判断是否配置了可用的广告参数
 */
public abstract class BasePlugin extends LifecycleListener {
    public boolean check() {
        return true;
    }

    /** 应用回到前台 */
    public void onForeground() {
    }

    /** 应用退到后台 */
    public void onBackground() {
    }
}

package com.jalnoren.plugin.box;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.LocalBoxView;
import com.jalnoren.plugin.box.manager.IconBoxManager;
import com.jalnoren.util.AdUtils;

import java.util.List;

/**
 * 巴士车盒子(本地盒子)服务：icon 库同步、最近使用与已下载未安装的应用(IconBoxManager)
 */
public class PluginBox extends LifecycleListener implements LocalBoxView {

    @Override
    public void onCreate() {
        // 载入缓存并记录本应用为最近使用
        IconBoxManager.getInstance().init();
    }

    @Override
    public void requestIconLib() {
        IconBoxManager.getInstance().fetchIconLib();
    }

    /**
     * 打开盒子前整理其列表(listMode、enjoyApps、localApks)
     */
    @Override
    public void openLocalBox() {
        IconBoxManager.getInstance().shouldShowBox();
    }

    @Override
    public String getUninstallApkData() {
        return IconBoxManager.getInstance().getLocalApkJson();
    }

    @Override
    public List<String> getEnjoyDatas() {
        return IconBoxManager.getInstance().getEnjoyAppKeys();
    }

    /**
     * 服务器开关 box_state 开启且满足展示条件
     */
    @Override
    public boolean isOpenLocalBox() {
        return AdUtils.isBoxEnabled() && IconBoxManager.getInstance().shouldShowBox();
    }
}

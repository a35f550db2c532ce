package com.jalnoren.module.view;

import java.util.List;

/**
 * 本地盒子视图接口。
 */
public interface LocalBoxView {
    /**
     * 请求图标库。
     */
    void requestIconLib();

    /**
     * 打开本地盒子。
     */
    void openLocalBox();

    /**
     * 获取未安装的 APK 数据。
     * @return APK 数据
     */
    String getUninstallApkData();

    /**
     * 获取数据列表。
     * @return 数据列表
     */
    List<String> getEnjoyDatas();

    /**
     * 是否打开本地盒子。
     * @return 是否打开
     */
    boolean isOpenLocalBox();

}

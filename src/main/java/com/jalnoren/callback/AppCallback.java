package com.jalnoren.callback;

/**
 * 应用内功能回调 跟具体应用有关的逻辑<br/>
 * 用于广告，支付等回调<br/>
 * 等待应用实现接口
 */
public interface AppCallback {
    /**
     * 是否功能启用
     */
    boolean isEnabled();

    /**
     * 功能是否准备完毕，可以开始创建环境和拉取数据
     */
    boolean isReady();

    /**
     * 准备好后，通知应用拉取数据
     *
     * @param log 用于记录激活、创建、更新等业务
     * @param ver app版本号
     */
    void onLoad(LogCallback log, String bid, String ver, String country);

    /**
     * 不可用的回调
     */
    void onFailure(String msg);
}

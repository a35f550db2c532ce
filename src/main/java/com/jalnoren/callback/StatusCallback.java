package com.jalnoren.callback;

/**
 * 应用内生命周期回调，由STK应用实现接口，框架内使用
 */
public interface StatusCallback {

    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onStop();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 恢复
     */
    void onResume();

}

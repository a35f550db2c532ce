package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Every callback has an empty default body, so a subclass overrides only the events it needs. The
 * class has no abstract methods, and being abstract only prevents direct instantiation. The two
 * onActivityResult forms do not call each other.
 */
public abstract class LifecycleListener {
    /**
     * onCreate
     */
    public void onCreate() {

    }

    /**
     * 进入欢迎页场景
     */
    public void onWelcomeScene() {

    }

    /**
     * 进入玩法页场景
     */
    public void onGameplayScene() {

    }

    /**
     * 结束
     */
    public void onFinish() {

    }

    /**
     * 销毁
     */
    public void onDestroy() {

    }

    /**
     * KeyChain 初始化
     */
    public void onKeyChainInit() {
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  请求code
     * @param permissions  请求的权限
     * @param grantResults 对应请求权限的结果
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

    }

    /**
     * 页面重新获得焦点
     */
    public void onResume() {
    }

    /**
     * 页面失去可见状态
     */
    public void onStop() {
    }

    /**
     * 页面暂停
     */
    public void onPause() {
    }

    /**
     * 页面即将显示
     */
    public void onStart() {
    }

    /**
     * Activity 结果回调
     *
     * @param activity    来源 activity
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        返回数据
     */
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
    }

    /**
     * Activity 结果回调
     *
     * @param requestCode 请求code
     * @param resultCode  结果code
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {

    }
}

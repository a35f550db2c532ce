/*
 * Defines the base class for plugins bound to the app's main activity, which receive lifecycle,
 * permission, screen-state and call-state callbacks. onExResume and onExPause pass to the
 * subclass's onResume and onPause through a shared status field, so repeated calls in the same
 * direction are dropped. The static canDo throttle keeps its timestamp on the App singleton, so
 * every caller shares one 500 ms window.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;

/**
 * Description : 插件抽象类，定义插件生命周期的基本回调
 */
public abstract class BBPlugin {
    /**
     * Read once in the constructor, so a plugin holds whatever App.get().mainActivity was at the
     * moment it was created.
     */
    protected Activity mActivity;
    /**
     * Starts at 0, which matches neither constant, so the first call to either onExResume or
     * onExPause always reaches the subclass.
     */
    private int status; //0:初始化 1:onResume 2:onPause
    public static final int STATUS_ON_RESUME = 1;
    public static final int STATUS_ON_PAUSE = 2;

    public BBPlugin() {
        mActivity = App.get().mainActivity;
    }

    /**
     * 类似onResume，但是只调用一次 需要先调用过onPause 这个函数才会再次调用onResume
     */
    public void onExResume() {
        // status is set only after onResume returns, so if onResume throws, the next onExResume
        // tries again.
        if (status != STATUS_ON_RESUME) {
            onResume();
            status = STATUS_ON_RESUME;
        }
    }

    protected abstract void onResume();

    /**
     * 类似onPause，但是只调用一次
     */
    public void onExPause() {
        // Example: the sequence pause, pause, resume, pause calls onPause twice and onResume once.
        if (status != STATUS_ON_PAUSE) {
            onPause();
            status = STATUS_ON_PAUSE;
        }
    }

    protected abstract void onPause();

    /**
     * 插件生命周期的基本回调方法
     */
    public abstract void onStop();

    /**
     * 插件生命周期的基本回调方法，回到欢迎页的时候调用
     */
    public void onWelcomeScene() {

    }

    /**
     * 插件生命开始
     */
    public abstract void onCreate();

    /**
     * 插件生命结束
     */
    public abstract void onDestory();

    public abstract void onFinish();

    /**
     * 统一的返回方法，onActivityResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    /**
     * 动态权限申请回调处理
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 权限状态
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    public void onActionScreenOn() {
    }

    public void onActionScreenOff() {
    }

    public void onActionUserPresent() {
    }

    public void onCallStateIdle() {
    }

    public void onCallStateOffHook() {
    }

    public void onCallStateRinging() {
    }

    /**
     * 初始化KeyChain
     */
    public void onKeyChainInit() {

    }

    /**
     * 判断是否可以执行。距上次允许执行不足500毫秒的调用会被拦截，防止短时间内多次连续调用。
     *
     * @return 是否可以执行
     */
    public static boolean canDo() {
        long curTime = System.currentTimeMillis();
        boolean canDo;
        // Only an allowed call moves lastTime, so a rejected call does not extend the window.
        // Example: allowed at 1000 ms, a call at 1400 is rejected (400 < 500), and a call at 1500
        // is allowed and sets lastTime to 1500.
        if (curTime - App.get().lastTime < 500) {
            canDo = false;
        } else {
            canDo = true;
            App.get().lastTime = curTime;
        }
        return canDo;
    }
}

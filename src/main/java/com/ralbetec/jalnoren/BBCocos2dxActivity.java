package com.ralbetec.jalnoren;

import android.os.Build;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 引擎Activity：创建游戏界面，转发屏幕与来电事件
 */
public class BBCocos2dxActivity extends Cocos2dxActivity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
    }

    protected boolean isAndroidEmulator() {
        String product = Build.PRODUCT;
        return product != null && (product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_"));
    }

    protected void onScreenOn() {
    }

    protected void onScreenOff() {
        mGLSurfaceView.onPause();
    }

    protected void onUserPresent() {
        mGLSurfaceView.onResume();
    }

    protected void onCallIdle() {
        mGLSurfaceView.onResume();
    }

    protected void onCallRinging() {
        mGLSurfaceView.onPause();
    }

    protected void onCallOffhook() {
    }
}

package com.jalnoren.plugin.camera;

import android.hardware.Camera;

import com.jalnoren.base.LifecycleListener;
import com.jalnoren.module.view.ChildLockView;

/**
 * 相机：CameraBridge 通过 isLocked 询问是否有可用相机；其余成员相机没有对应的功能
 */
public class PluginCamera extends LifecycleListener implements ChildLockView {

    @Override
    public boolean isLocked() {
        return Camera.getNumberOfCameras() > 0;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return isLocked();
    }

    @Override
    public void reset() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void setCount(int enable) {
    }

    @Override
    public int getCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void setLockTime(int minutes) {
    }
}

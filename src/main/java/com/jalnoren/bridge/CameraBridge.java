/*
 * Only isCameraAvailable consults a registered service, the ChildLockView under "Camera", and it
 * returns that view's isLocked value. The other methods do nothing or return fixed values.
 */
package com.jalnoren.bridge;

import com.jalnoren.module.view.ChildLockView;

public class CameraBridge extends ServiceBridge {

    public static boolean isCameraAvailable() {
        ChildLockView childLock = getService("Camera");
        if (childLock == null) {
            return false;
        }
        return childLock.isLocked();
    }

    public static void setFocusMode(int focusMode) {

    }

    /**
     * Returns 1 every time.
     */
    public static int getCameraCount() {
        return 1;
    }

    public static boolean isRecording() {
        return false;
    }

    public static void startPreview() {
    }

    public static void stopPreview() {
    }

    public static void setZoom(int zoom) {
    }

    public static boolean isFlashOn() {
        return false;
    }
}

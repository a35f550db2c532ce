package com.taldavex.magina.autolayout;

import android.util.DisplayMetrics;

import com.jalnoren.app.App;

/**
 * 按设计尺寸适配：一个设计单位对应的像素数，取屏幕短边/设计短边与长边/设计长边中较小者
 */
public class AutoLayout {
    public enum ScreenOrientation {
        LANDSCAPE, PORTRAIT
    }

    private static float unitSize = 1f;

    public static void setUISizeAndScreenOrientation(int width, int height, ScreenOrientation orientation) {
        DisplayMetrics metrics = App.get().getResources().getDisplayMetrics();
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        unitSize = Math.min(shortSide / Math.min(width, height), longSide / Math.max(width, height));
    }

    public static float getUnitSize() {
        return unitSize;
    }
}

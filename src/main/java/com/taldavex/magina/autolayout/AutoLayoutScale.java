package com.taldavex.magina.autolayout;

/**
 * 当前的缩放比例(每个设计单位的像素数)
 */
public class AutoLayoutScale {
    public static float getScale() {
        return AutoLayout.getUnitSize();
    }
}

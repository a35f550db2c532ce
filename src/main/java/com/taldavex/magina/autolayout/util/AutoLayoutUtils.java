/*
 * Converts design-unit sizes, margins and paddings into pixels by multiplying them by the shared
 * factor from AutoLayoutScale and rounding to the nearest integer. Each size method reads the
 * view's current layout params and casts them to the type for its parent layout. It then writes
 * the scaled values and sets the params back on the view. The scale and rounding helpers at the
 * end hold the arithmetic that the apply methods build on.
 */
package com.taldavex.magina.autolayout.util;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Scales view sizes, margins and paddings by the current layout scale factor.
 */
public class AutoLayoutUtils {

    /**
     * The view's layout params must be RelativeLayout.LayoutParams or null, because the cast
     * throws ClassCastException for any other type. A width or height of 0 leaves that dimension
     * as it was, so at scale 1.5 a call with width 100 and height 0 sets width to 150 and keeps
     * the old height.
     */
    public static void applySize(View view, float width, float height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // With no params yet, a zero-sized one is created, so any dimension passed as 0 stays 0.
        if (params == null) {
            Log.e("auto", "adapterView4RL null");
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        view.setLayoutParams(params);
    }

    /**
     * Uses the same size rule as applySize, but margins are always written, so a 0 margin clears
     * any existing margin instead of keeping it.
     */
    public static void applySizeAndMargins(View view, float width, float height,
            float left, float top, float right, float bottom) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            Log.e("auto", "adapterView4RL null");
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        params.setMargins(roundToPixel(sw * left),
                roundToPixel(sw * top),
                roundToPixel(sw * right),
                roundToPixel(sw * bottom));
        view.setLayoutParams(params);
    }

    /**
     * LinearLayout counterpart of applySize: params must be LinearLayout.LayoutParams or null, and
     * missing params are replaced without logging.
     */
    public static void applyLinearSize(View view, float width, float height) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        view.setLayoutParams(params);
    }

    public static void applyLinearSizeAndMargins(View view, float width,
            float height, float left, float top, float right, float bottom) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        params.setMargins(roundToPixel(sw * left), roundToPixel(sw * top),
                roundToPixel(sw * right), roundToPixel(sw * bottom));
        view.setLayoutParams(params);
    }

    /**
     * FrameLayout counterpart: params must be FrameLayout.LayoutParams or null.
     */
    public static void applyFrameSize(View view, float width, float height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }

        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        view.setLayoutParams(params);
    }

    public static void applyFrameSizeAndMargins(View view, float width,
            float height, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            params.width = roundToPixel(sw * width);
        }
        if (height != 0) {
            params.height = roundToPixel(sw * height);
        }
        params.setMargins(roundToPixel(sw * left), roundToPixel(sw * top),
                roundToPixel(sw * right), roundToPixel(sw * bottom));
        view.setLayoutParams(params);
    }

    /**
     * Padding has no zero-skip: each side is scaled and replaced, so 0 sets that side to 0.
     */
    public static void applyPadding(View view, float l, float t, float r, float b) {

        view.setPadding(scaleToPixels(l), scaleToPixels(t), scaleToPixels(r),
                scaleToPixels(b));
    }

    /**
     * Returns the unrounded product, e.g. 10 at scale 1.25 gives 12.5.
     */
    public static float scaleInt(int value) {
        return value * AutoLayoutScale.getScale();
    }

    public static float scaleFloat(float value) {
        return value * AutoLayoutScale.getScale();
    }

    /**
     * Rounds after scaling, e.g. 33 at scale 1.5 gives 49.5 and then 50.
     */
    public static int scaleToPixels(float value) {
        return roundToPixel(AutoLayoutScale.getScale() * value);
    }
    
    /**
     * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public static int roundToPixel(float value) {
        return Math.round(value);
    }
}

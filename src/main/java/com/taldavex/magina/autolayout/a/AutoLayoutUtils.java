package com.taldavex.magina.autolayout.a;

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

    public static void applySize(View view, float width, float height) {
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (rlParams == null) {
            Log.e("auto", "adapterView4RL null");
            rlParams = new RelativeLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * width));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * height));
        }
        view.setLayoutParams(rlParams);
    }

    public static void applySizeAndMargins(View view, float width, float height,
            float left, float top, float right, float bottom) {

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (rlParams == null) {
            Log.e("auto", "adapterView4RL null");
            rlParams = new RelativeLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * (width)));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * (height)));
        }
        rlParams.setMargins((int) roundToPixel(sw * left),
                (int) roundToPixel((sw * top)),
                (int) roundToPixel((sw * right)),
                (int) roundToPixel((sw * bottom)));
        view.setLayoutParams(rlParams);
    }

    public static void applyLinearSize(View view, float width, float height) {

        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        if (rlParams == null) {
            rlParams = new LinearLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * width));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * height));
        }
        view.setLayoutParams(rlParams);
    }

    public static void applyLinearSizeAndMargins(View view, float width,
            float height, float left, float top, float right, float bottom) {

        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        if (rlParams == null) {
            rlParams = new LinearLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * width));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * height));
        }
        rlParams.setMargins((int)roundToPixel((sw * left)), (int)roundToPixel((sw * top)),
                (int)roundToPixel((sw * right)), (int)roundToPixel(sw * bottom));
        view.setLayoutParams(rlParams);
    }

    public static void applyFrameSize(View view, float width, float height) {
        FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        if (rlParams == null) {
            rlParams = new FrameLayout.LayoutParams(0, 0);
        }

        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * width));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * height));
        }
        view.setLayoutParams(rlParams);
    }

    public static void applyFrameSizeAndMargins(View view, float width,
            float height, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        if (rlParams == null) {
            rlParams = new FrameLayout.LayoutParams(0, 0);
        }
        float sw = AutoLayoutScale.getScale();
        
        if (width != 0) {
            rlParams.width = (int) roundToPixel((sw * width));
        }
        if (height != 0) {
            rlParams.height = (int) roundToPixel((sw * height));
        }
        rlParams.setMargins((int)roundToPixel((sw * left)), (int)roundToPixel((sw * top)),
                (int)roundToPixel((sw * right)), (int)roundToPixel(sw * bottom));
        view.setLayoutParams(rlParams);
    }

    public static void applyPadding(View view, float l, float t, float r, float b) {

        view.setPadding(scaleToPixels(l), scaleToPixels(t), scaleToPixels(r),
                scaleToPixels(b));
    }

    public static float scaleInt(int value) {
        return value * AutoLayoutScale.getScale();
    }

    public static float scaleFloat(float value) {
        return value * AutoLayoutScale.getScale();
    }

    public static int scaleToPixels(float value) {
        return roundToPixel(AutoLayoutScale.getScale() * value);
    }
    
    public static int roundToPixel(float value) {
        return Math.round(value);
    }
}

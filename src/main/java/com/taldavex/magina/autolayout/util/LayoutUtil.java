package com.taldavex.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;


/**
 * 按设计尺寸设置视图大小(实现在 AutoLayoutUtils)
 */
public class LayoutUtil {
    public static int float2Int(float value) {
        return AutoLayoutUtils.roundToPixel(value);
    }

    /** LinearLayout 中的视图 */
    public static void adapterView4LL(View view, float width, float height) {
        AutoLayoutUtils.applyLinearSize(view, width, height);
    }

    /** RelativeLayout 中的视图 */
    public static void adapterView4RL(View view, float width, float height) {
        AutoLayoutUtils.applySize(view, width, height);
    }

    /** LinearLayout 中的视图，带外边距 */
    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        AutoLayoutUtils.applyLinearSizeAndMargins(view, width, height, left, top, right, bottom);
    }

    public static int unit2Px(float value) {
        return AutoLayoutUtils.scaleToPixels(value);
    }

    public static void adapterTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleFloat(size));
    }
}

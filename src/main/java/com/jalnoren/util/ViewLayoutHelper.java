package com.jalnoren.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * 按设计尺寸(1280x720)缩放视图的宽高、边距、内边距与字号；宽或高为0时不改
 * 横屏与竖屏页面用了两套方法名，含义相同
 */
public class ViewLayoutHelper {

    private static int px(float design) {
        return Math.round(design * App.get().scaleFactor);
    }

    public static void layoutMargins(View v, float w, float h, float l, float t, float r, float b) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (w != 0) {
            params.width = px(w);
        }
        if (h != 0) {
            params.height = px(h);
        }
        params.setMargins(px(l), px(t), px(r), px(b));
        v.setLayoutParams(params);
    }

    public static void layoutSize(View v, float w, float h) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (w != 0) {
            params.width = px(w);
        }
        if (h != 0) {
            params.height = px(h);
        }
        v.setLayoutParams(params);
    }

    public static void layoutPadding(View v, float l, float t, float r, float b) {
        v.setPadding(px(l), px(t), px(r), px(b));
    }

    public static void layoutTextMargins(View v, float l, float t, float r, float b) {
        layoutMargins(v, 0, 0, l, t, r, b);
    }

    public static void setTextSize(TextView v, int size) {
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(size));
    }

    public static void layoutOffset(View v, float l, float t, float r, float b) {
        layoutMargins(v, 0, 0, l, t, r, b);
    }

    public static void layoutFixedSize(View v, float w, float h) {
        layoutSize(v, w, h);
    }

    public static void layoutImage(View v, float w, float h, float l, float t, float r, float b) {
        layoutMargins(v, w, h, l, t, r, b);
    }

    public static void setLayoutMargins(View v, float w, float h, float l, float t, float r, float b) {
        layoutMargins(v, w, h, l, t, r, b);
    }

    public static void setWidthAndHeight(View v, float w, float h) {
        layoutSize(v, w, h);
    }

    public static void setSize(View v, float w, float h) {
        layoutSize(v, w, h);
    }

    public static void setPadding(View v, float l, float t, float r, float b) {
        layoutPadding(v, l, t, r, b);
    }

    /** 字号与最多字数 */
    public static void setTextStyle(TextView v, int size, int maxEms) {
        setTextSize(v, size);
        v.setMaxEms(maxEms);
    }

    public static void setTextSizeSp(TextView v, int size) {
        setTextSize(v, size);
    }

    public static void setTextMargins(View v, float l, float t, float r, float b) {
        layoutMargins(v, 0, 0, l, t, r, b);
    }

    public static void setTextPaddingDp(View v, float l, float t, float r, float b) {
        layoutMargins(v, 0, 0, l, t, r, b);
    }

    public static void setImageLayout(View v, float w, float h, float l, float t, float r, float b) {
        layoutMargins(v, w, h, l, t, r, b);
    }
}

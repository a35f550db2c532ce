/*
 * Adjusts TabLayout tabs: setTabSpacing reaches the private tab strip by reflection and gives
 * every tab an equal width with fixed side margins. createTabView builds a custom tab whose
 * txt_title view the other methods later recolor or retitle. updateTabTextColor and setTabText
 * therefore need tabs whose custom view came from createTabView.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.util.ViewLayoutHelper;

import java.lang.reflect.Field;

/**
 * 用途：Tab辅助类
 */
public class TabHelper {

    public static void setTabSpacing(TabLayout tabs, int LeftDimens, int RightDimens) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private mTabStrip field declared on the object's runtime class; if that
            // field is absent, the method returns without touching the tabs.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins are given in dp, converted with the system display metrics and truncated to
        // whole pixels; e.g. 8 dp at density 2.0 gives 16 px.
        int padLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LeftDimens, Resources.getSystem().getDisplayMetrics());
        int padRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RightDimens, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share of the strip's width,
            // replacing the tab's earlier params and padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = padLeft;
            params.rightMargin = padRight;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    public static View createTabView(Context context, String title, boolean highlight) {
        View tab = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView txtTitle = (TextView) tab.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        ViewLayoutHelper.setTextSize(txtTitle, 50);
        if (highlight) {
            // These are the same two colors that updateTabTextColor uses, so a tab created here
            // and later updated stays consistent.
            txtTitle.setTextColor(Color.parseColor("#ff797c"));
        } else {
            txtTitle.setTextColor(Color.parseColor("#666666"));
        }
        return tab;
    }

    /**
     * 更新字体颜色
     */
    public static void updateTabTextColor(TabLayout.Tab tab, boolean highlight) {
        // getCustomView must be a view from createTabView, because the text is found by its
        // txt_title id.
        TextView txtUnRead = (TextView) tab.getCustomView().findViewById(R.id.txt_title);
        if (highlight) {
            txtUnRead.setTextColor(Color.parseColor("#ff797c"));
        } else {
            txtUnRead.setTextColor(Color.parseColor("#666666"));
        }
    }

    public static void setTabText(TabLayout.Tab tab, String text) {
        TextView txtUnRead = (TextView) tab.getCustomView().findViewById(R.id.txt_title);
        txtUnRead.setText(text);
    }
}

/*
 * Installs a caller-supplied span-size rule on a RecyclerView's grid layout and, for staggered
 * grids, makes an item full width. attachAdapterWithSpans wraps the layout manager's existing
 * SpanSizeLookup and passes that old lookup to SpanSizeResolver, so the rule can fall back on it.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 用途：网格布局辅助类
 */
public class GridSpanHelper {

    /**
     * 挂载适配器，并由resolver决定每一项占据的列数
     *
     * @param adapter      适配器
     * @param recyclerView RecyclerView
     * @param resolver     列数计算接口
     */
    public static void attachAdapterWithSpans(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView, final SpanSizeResolver resolver) {
        // The adapter is notified before the manager check, so this still happens when the layout
        // is not a grid; for other managers the method returns without changing anything else.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        final GridLayoutManager gridlayoutManager;
        if (manager instanceof GridLayoutManager) {
            gridlayoutManager = (GridLayoutManager) manager;
        } else {
            return;
        }

        // Captured before replacement, so the resolver receives the previous lookup and not the
        // new wrapper.
        final GridLayoutManager.SpanSizeLookup lookup = gridlayoutManager.getSpanSizeLookup();

        gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return resolver.getSpanSize(gridlayoutManager, lookup, position);
            }
        });

        gridlayoutManager.setSpanCount(gridlayoutManager.getSpanCount());
    }

    /**
     * 瀑布流布局中让该项占满整行
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Has no effect when the layout params are absent or belong to another layout manager.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public interface SpanSizeResolver {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}

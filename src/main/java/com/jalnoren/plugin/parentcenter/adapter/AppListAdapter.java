/*
 * Binds a list of AppInfoBean to item_update rows. Each row shows an icon read from a file found
 * by package name, with a default icon when no file exists, and a text whose click is reported by
 * position through OnItemClickListener. Rows are recycled: an ItemViewHolder is stored in each new
 * view's tag. Sizes are set once at inflation, while margins, image and click listener are set
 * again on every bind.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.util.PathUtils;
import com.jalnoren.util.ViewLayoutHelper;
import com.jalnoren.plugin.parentcenter.R;

import java.io.File;
import java.util.List;

/**
 * APP列表数据展示的adapter
 */
public class AppListAdapter extends BaseAdapter {

    private Context context;
    private List<AppInfoBean> apps;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AppListAdapter(@NonNull Context context, List<AppInfoBean> apps) {
        this.context = context;
        // The list is kept by reference, so apps must be non-null and later changes to it show
        // after the adapter is notified.
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;// 优化listView；
        // Sizes and text size are set only when inflating, because they are the same for every
        // item and stay on a recycled view.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.item_update, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rel_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.updateText = (TextView) convertView.findViewById(R.id.tv_update);
            ViewLayoutHelper.setViewLayout(holder.logo, 194.0F, 194.0F, 0.0F, 37.0F, 0.0F, 0.0F);
            ViewLayoutHelper.setViewLayout(holder.updateText, 152.0F, 58.0F, 0.0F, 205.0F, 0.0F, 0.0F);
            ViewLayoutHelper.setTextSize(holder.updateText, 36);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Even positions get a 60 left margin and odd ones a 60 right margin; margins are set on
        // each bind because a recycled view may come from the other parity.
        if (position % 2 == 0) {
            ViewLayoutHelper.setMargins(holder.container, 60.0F, 0.0F, 0.1f, 0.0F);
        } else {
            ViewLayoutHelper.setMargins(holder.container, 0.1f, 0.0F, 60.0F, 0.0F);
        }
        // If no icon file exists for the package path, the default_icon resource is shown instead.
        File file = new File(PathUtils.getIconPath(apps.get(position).getPackageName()));
        if (file.exists()) {
            Uri imageUri = Uri.fromFile(file);
            holder.logo.setImageURI(imageUri);
        } else {
            holder.logo.setImageResource(R.mipmap.default_icon);
        }
        // A new listener is set on each bind to capture the current position, so a recycled view
        // reports its new position; listener is read at click time, so it may be set after
        // binding.
        holder.updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the looked-up child views so findViewById runs once per inflated row.
     */
    class ItemViewHolder {
        RelativeLayout container;
        ImageView logo;
        TextView updateText;
    }
}

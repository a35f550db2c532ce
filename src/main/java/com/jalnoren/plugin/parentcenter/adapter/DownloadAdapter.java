package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.base.SonPackageBean;
import com.jalnoren.plugin.parentcenter.callback.DownloadInterface;

import java.util.List;

/**
 * 下载管理列表：首行是已下载与可用空间，其后每个子包一行，可勾选
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final DownloadInterface callback;
    private List<SonPackageBean> items;
    private String packSize = "";
    private String sdAvailable = "";

    public DownloadAdapter(Context context, List<SonPackageBean> items, DownloadInterface callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /** 纵向列表显示 */
    public void attachTo(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(this);
    }

    public void updatePackSize(String size) {
        packSize = size;
        notifyItemChanged(0);
    }

    public void updateSdAvailable(String size) {
        sdAvailable = size;
        notifyItemChanged(0);
    }

    public void setItems(List<SonPackageBean> items) {
        this.items = items;
        notifyDataSetChanged();
        callback.updateAkeyToDelete();
    }

    public List<SonPackageBean> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(viewType == 0 ? new TextView(context) : new CheckBox(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText("已下载 " + packSize + "，可用空间 " + sdAvailable);
            return;
        }
        final SonPackageBean bean = items.get(position - 1);
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(bean.name + "  " + Formatter.formatFileSize(context, bean.packSize));
        box.setChecked(bean.isChecked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                bean.isChecked = checked;
                callback.updateAkeyToDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }
}

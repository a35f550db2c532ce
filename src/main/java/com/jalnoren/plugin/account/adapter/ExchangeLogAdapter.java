package com.jalnoren.plugin.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.account.bean.ExchangeLogBean;

import java.util.List;

/**
 * 兑换记录列表
 */
public class ExchangeLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<ExchangeLogBean> data;

    public ExchangeLogAdapter(Context context, List<ExchangeLogBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<ExchangeLogBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchangeLogBean log = data.get(position);
        ((TextView) holder.itemView).setText(log.time + "  " + log.cdkey + "  " + log.info);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

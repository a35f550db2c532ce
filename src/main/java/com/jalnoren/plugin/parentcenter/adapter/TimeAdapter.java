/*
 * Shows a list of time strings in a RecyclerView. The item equal to selectedTime is drawn in
 * pc_blue_color with its top and bottom lines visible; the others are grey with the lines hidden.
 * A tap reports the chosen string through SelectTimeListener. selectedTime is set only in the
 * constructor, so the highlighted row changes only when a new adapter is made.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.util.ViewLayoutHelper;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.interfaces.SelectTimeListener;

import java.util.List;

/**
 * 填充时间列表的adapter
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> times;
    private SelectTimeListener listener;
    private LayoutInflater inflater;
    /**
     * Must be non-null, since onBindViewHolder calls equals on it.
     */
    private String selectedTime;


    public TimeAdapter(@NonNull Context context, List<String> times, @NonNull String selectedTime) {
        this.context = context;
        this.times = times;
        this.selectedTime = selectedTime;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selecttime, parent, false);
        TimeViewHolder holder = new TimeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check guards the cast; onCreateViewHolder only creates TimeViewHolder, so
        // this branch runs on every bind.
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            // Size and text size are applied on each bind, because the holder is created without
            // them.
            ViewLayoutHelper.setSize(timeViewHolder.timeText, 0.0F, 60.0F);
            ViewLayoutHelper.setTextSize(timeViewHolder.timeText, 40);
            timeViewHolder.timeText.setText(times.get(position));
            // Exact string match: if times holds the same value twice, both rows are highlighted.
            if (selectedTime.equals(times.get(position))) {
                timeViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
                timeViewHolder.topLine.setVisibility(View.VISIBLE);
                timeViewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                // Both branches set color and line visibility, because a recycled holder may still
                // carry the highlighted state from another position.
                timeViewHolder.timeText.setTextColor(0xffcbcbcb);
                timeViewHolder.topLine.setVisibility(View.GONE);
                timeViewHolder.bottomLine.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads times at the position captured at bind time, so the list must not
                    // shrink before a click without the adapter being notified.
                    if (listener != null) listener.selectTime(times.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // times must be non-null; an empty list simply shows no rows.
        return times.size();
    }

    public void setSelectListener(SelectTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the text and the two divider lines once per holder for reuse across binds.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        View topLine, bottomLine;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            topLine = itemView.findViewById(R.id.pop_top_lin);
            bottomLine = itemView.findViewById(R.id.pop_bottom_lin);
        }
    }
}

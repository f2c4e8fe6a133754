/*
 * Lists point-history entries in a RecyclerView, one row per item showing its type, date and
 * points as text. onCreateViewHolder inflates the row through createHistoryHolder, and
 * onBindViewHolder passes the cast holder to bindHistory, which copies the three values at that
 * position into the row.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;

import java.util.List;

public class HistoryPointAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager utils;
    private List<com.quick.cashnew.item.HistoryItem> items;

    public HistoryPointAdapter(Activity activity, List<com.quick.cashnew.item.HistoryItem> items) {
        this.activity = activity;
        this.items = items;
        this.utils=new AdManager(activity);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, which must be non-null.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((HistoryPointViewHolder) holder, position);
    }

    public class HistoryPointViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept in the holder but given no listener or changes during binding.
         */
        private RelativeLayout container;
        private TextView type, date, points;

        public HistoryPointViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_history_point_adapter);
            type = (TextView) itemView.findViewById(R.id.textView_type_history_point_adapter);
            date = (TextView) itemView.findViewById(R.id.textView_date_history_point_adapter);
            points = (TextView) itemView.findViewById(R.id.textView_point_history_point_adapter);
        }
    }

    public void bindHistory(HistoryPointViewHolder holder, int position) {

        holder.type.setText(this.items.get(position).getType());
        holder.date.setText(this.items.get(position).getDate());
        // The points value goes to setText as it is, with no number formatting.
        holder.points.setText(this.items.get(position).getPoint());
    }

    public HistoryPointViewHolder createHistoryHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.history_point_adapter, parent, false);
        return new HistoryPointViewHolder(view);
    }
}

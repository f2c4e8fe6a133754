/*
 * Lists point history entries, each row showing an image, a title, a type, a date, a time and a
 * point value. The RecyclerView callbacks delegate to createItemViewHolder and bindItem. bindItem
 * chooses how to fill the title and type: an entry with an empty title gets both from its type
 * text, while any other entry shows its title and type as given. Date, time and points are filled
 * the same way for every entry.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.item.HistoryItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter class for rewardPoint list
 */
public class RewardPointAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<HistoryItem> items;
    private AdManager helper;

    public RewardPointAdapter(Activity activity, List<HistoryItem> items) {
        this.activity = activity;
        this.items = items;
        this.helper = new AdManager(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RewardPointViewHolder) holder, position);
    }

    public class RewardPointViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageView;
        private TextView titleView, dateView, timeView, pointView, typeView;

        public RewardPointViewHolder(View itemView) {
            super(itemView);

            this.imageView = (CircleImageView) itemView.findViewById(R.id.imageView_reward_point_adapter);
            this.titleView = (TextView) itemView.findViewById(R.id.textView_title_reward_point_adapter);
            this.dateView = (TextView) itemView.findViewById(R.id.textView_date_reward_point_adapter);
            this.timeView = (TextView) itemView.findViewById(R.id.textView_time_reward_point_adapter);
            this.pointView = (TextView) itemView.findViewById(R.id.textView_point_reward_point_adapter);
            this.typeView = (TextView) itemView.findViewById(R.id.textView_type_reward_point_adapter);
        }
    }

    public RewardPointViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reward_point_adapter, parent, false);
        return new RewardPointViewHolder(view);
    }

    public void bindItem(RewardPointViewHolder holder, int position) {

        // An empty title means both title and type are taken from the type text. In that case the
        // image loads with a round placeholder.
        if (items.get(position).getTitle().equals("")) {

            Picasso.get().load(items.get(position).getImage()).placeholder(R.drawable.round_icon).into(holder.imageView);

            // type text holds "title - type" when no separate title is given
            try {
                // With a type such as "Bonus - Daily", the split gives "Bonus" as the title and
                // "Daily" as the type. If the separator is absent, the array has one element, so
                // text[1] throws and the catch shows the whole type text in both views.
                String[] text = items.get(position).getType().split(" - ");
                holder.titleView.setText(text[0]);
                holder.typeView.setText(text[1]);

            } catch (Exception e) {

                holder.titleView.setText(items.get(position).getType());
                holder.typeView.setText(items.get(position).getType());
            }

        } else {
            // Entries with their own title use it directly, and their type text is shown
            // unchanged.
            Picasso.get().load(items.get(position).getImage()).into(holder.imageView);
            holder.titleView.setText(items.get(position).getTitle());
            holder.typeView.setText(items.get(position).getType());
        }

        // Date, time and points are set in both branches.
        holder.dateView.setText(items.get(position).getDate());
        holder.timeView.setText(items.get(position).getTime());
        holder.pointView.setText(items.get(position).getPoint());
    }
}

/*
 * Lists a user's redeem requests in a RecyclerView. Each row shows the points with a localized
 * prefix, the date, the price with the cached currency, and a status badge whose text and
 * background follow the status code. A tap forwards the position, the reward_point string and the
 * item id to an AdManager built from the given listener. Creating and binding are delegated to the
 * public createRedeemViewHolder and bindRedeemView, and the item count is the size of the list
 * held by reference.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.model.RedeemItem;

import java.util.List;

public class UserRedeemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<RedeemItem> items;
    private AdManager helper;
    private String label;

    public UserRedeemAdapter(Activity activity, List<RedeemItem> items, OnItemClickListener onItemClickListener, String label) {
        this.activity = activity;
        this.items = items;
        this.label = label;
        helper = new AdManager(activity, onItemClickListener);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRedeemViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because every holder comes from createRedeemViewHolder.
        bindRedeemView((RedeemViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindRedeemView(RedeemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Joins the user_point string, a space and the points value; for example, with 250 points
        // and a string reading "Points" the row shows "Points 250".
        holder.pointText.setText(activity.getResources().getString(R.string.user_point)+ " " +items.get(position).getPoints());
        holder.dateText.setText(items.get(position).getDate());
        // The currency suffix comes from the cached settings; while no settings are cached, the
        // bare price is shown.
        if (ApiConstants.settingsCache != null) {
            holder.priceText.setText(items.get(position).getPrice()+ " " +ApiConstants.settingsCache.getCurrency());
        } else {
            holder.priceText.setText(items.get(position).getPrice());
        }
        // Status "0" is pending and "1" approved; any other value, including unknown codes, is
        // shown as rejected with the reject background.
        switch (items.get(position).getStatus()) {
            case "0":
                holder.statusText.setText(activity.getResources().getString(R.string.pending));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background));
                break;

            case "1":
                holder.statusText.setText(activity.getResources().getString(R.string.approve));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.approve_bg));
                break;

            default:
                holder.statusText.setText(activity.getResources().getString(R.string.reject));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.reject_bg));
                break;
        }

        // On API 19 and lower, the badge padding is set in code right after its background. Each
        // dp value is converted to pixels with rounding; at density 2.0, 15 becomes 15*2+0.5=30.5,
        // truncated to 30, and 8 becomes 16.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            float dp = activity.getResources().getDisplayMetrics().density;
            int leftPadding = (int) (15 * dp + 0.5f);
            int topPadding = (int) (8 * dp + 0.5f);
            int rightPadding = (int) (15 * dp + 0.5f);
            int bottomPadding = (int) (8 * dp + 0.5f);
            holder.statusLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reward_point string is passed as the source tag, together with the position
                // and the item id.
                helper.onItemClick(position, activity.getResources().getString(R.string.reward_point), items.get(position).getId());
            }
        });
    }

    public RedeemViewHolder createRedeemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.user_rm_adapter, parent, false);
        return new RedeemViewHolder(view);
    }

    /**
     * Caches the row container, the status badge layout and the four text views for reuse across
     * binds.
     */
    public class RedeemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout, statusLayout;
        private TextView pointText, dateText, priceText, statusText;

        public RedeemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_rm_adapter);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_status_rm_adapter);
            pointText = (TextView) itemView.findViewById(R.id.textView_point_rm_adapter);
            dateText = (TextView) itemView.findViewById(R.id.textView_date_rm_adapter);
            priceText = (TextView) itemView.findViewById(R.id.textView_price_rm_adapter);
            statusText = (TextView) itemView.findViewById(R.id.textView_status_rm_adapter);
        }
    }
}

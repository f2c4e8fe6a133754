/*
 * Shows up to three related video items as cards with a thumbnail, title and category name.
 * createItemViewHolder and bindItem do the inflating and filling for the RecyclerView callbacks,
 * reading the items list and a FavouriteStore at bind time. Tapping the card sends the position,
 * source and item id through the AdManager to the caller's click listener. Tapping the heart icon
 * toggles the favourite in the store, swaps the icon and posts an event on the bus.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.Username;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter class for related items
 */
public class RelatedAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private FavouriteStore favouriteStore;
    private AdManager helper;
    private String source;
    private List<VideoItem> items;

    public RelatedAdapter(Activity activity, List<VideoItem> items, OnItemClickListener itemClickListener, String source) {

        this.activity = activity;
        helper = new AdManager(activity, itemClickListener);
        this.favouriteStore = new FavouriteStore(activity);
        this.items = items;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three. Lists of 0, 1 or 2 items give that many rows, and any
        // larger list, say 7 items, gives 3, so only the first three items are ever bound.
        if (items.size() == 0) {
            return 0;
        } else if (items.size() == 1) {
            return 1;
        } else if (items.size() == 2) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, which only builds RelatedViewHolder, so
        // this cast holds.
        bindItem((RelatedViewHolder) holder, position);
    }

    public class RelatedViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private RoundedImageView imageView;
        private ImageView favIcon;
        private TextView titleView, subtitleView;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_home_adapter);
            this.imageView = (RoundedImageView) itemView.findViewById(R.id.imageView_home_adapter);
            this.favIcon = (ImageView) itemView.findViewById(R.id.imageView_favourite_home_adapter);
            this.titleView = (TextView) itemView.findViewById(R.id.textView_title_home_adapter);
            this.subtitleView = (TextView) itemView.findViewById(R.id.textView_subtitle_home_adapter);
        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public RelatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.related_adapter, parent, false);
        return new RelatedViewHolder(view);
    }

    public void bindItem(final RelatedViewHolder holder, final int position) {

        // Set on every bind because a recycled holder still carries the previous item's icon.
        if (favouriteStore.isFavourite(items.get(position).getId())) {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }

        Picasso.get().load(items.get(position).getThumbnail()).placeholder(R.drawable.placeholder_portable).into(holder.imageView);

        holder.titleView.setText(items.get(position).getTitle());
        // The subtitle shows the item's category name rather than a description.
        holder.subtitleView.setText(items.get(position).getCategoryName());

        // The whole card takes the open tap, while the heart icon alone takes the favourite tap
        // below.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.onItemClick(position, source, items.get(position).getId());
            }
        });

        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is checked again at click time, so the toggle matches the stored state
                // rather than the state at bind.
                if (favouriteStore.isFavourite(items.get(position).getId())) {
                    helper.deleteFavourite(favouriteStore, items, position);
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                } else {
                    favouriteStore.addFavourite(items.get(position));
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                }
                // An event built from an empty name is posted after either branch, for Username
                // subscribers on the bus.
                Username username = new Username("");
                BusProvider.getBus().post(username);
            }
        });
    }
}

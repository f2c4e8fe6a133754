/*
 * Shows video items as portrait thumbnail cards, one per list entry, with no extra rows.
 * onCreateViewHolder and onBindViewHolder delegate to the public createItemViewHolder and
 * bindItem, which inflate the card and fill it from the items list and a FavouriteStore. Tapping
 * the thumbnail hands the position, source and item id to the AdManager built with the caller's
 * click listener. Tapping the heart toggles the favourite in the store, swaps the icon and posts
 * an event on the bus.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
 * Adapter class for portrait home items
 */
public class PortraitHomeAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<VideoItem> items;
    private FavouriteStore favouriteStore;
    private String source;
    private AdManager helper;

    public PortraitHomeAdapter(Activity activity, List<VideoItem> items, OnItemClickListener itemClickListener, String source) {
        this.activity = activity;
        this.helper = new AdManager(activity, itemClickListener);
        this.favouriteStore = new FavouriteStore(activity);
        this.items = items;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, which only builds PortraitHomeViewHolder,
        // so this cast holds.
        bindItem((PortraitHomeViewHolder) holder, position);
    }

    public class PortraitHomeViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private ImageView favIcon;
        private RelativeLayout favLayout;

        public PortraitHomeViewHolder(View itemView) {
            super(itemView);

            this.imageView = (RoundedImageView) itemView.findViewById(R.id.imageView_portrait_home_adapter);
            this.favIcon = (ImageView) itemView.findViewById(R.id.imageView_fav_portrait_home_adapter);
            this.favLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_fav_portrait_home_adapter);
        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public PortraitHomeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.portrait_home_adapter, parent, false);
        return new PortraitHomeViewHolder(view);
    }

    public void bindItem(final PortraitHomeViewHolder holder, final int position) {

        // Set on every bind because a recycled holder still carries the previous item's icon.
        if (favouriteStore.isFavourite(items.get(position).getId())) {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }

        Picasso.get().load(items.get(position).getThumbnail()).placeholder(R.drawable.placeholder_portable).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item id is read from the list at click time, using the position captured
                // when the row was bound.
                helper.onItemClick(position, source, items.get(position).getId());
            }
        });

        holder.favLayout.setOnClickListener(new View.OnClickListener() {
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

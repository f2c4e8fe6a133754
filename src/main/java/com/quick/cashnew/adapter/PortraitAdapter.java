/*
 * Shows videos as portrait thumbnails, each with a favourite toggle whose icon follows
 * FavouriteStore. Binding picks ic_fav or ic_fav_hov from isNotFavourite and loads the thumbnail
 * with Picasso behind a placeholder. It then wires two clicks: the thumbnail forwards the
 * position, the category key and the video id to AdManager.onItemClick, and the container toggles
 * the favourite in the store, swaps the icon and posts a DataModels.Username event to the shared
 * bus. The store is read again on every bind and every click, so the icon follows the store rather
 * than any state kept in the row.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PortraitAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager utils;
    private FavouriteStore favoriteManager;
    private int screenWidth;
    /**
     * Passed as the second argument of every onItemClick made from this adapter.
     */
    private String categoryKey;

    private List<com.quick.cashnew.item.VideoItem> videos;

    public PortraitAdapter(Activity activity, List<com.quick.cashnew.item.VideoItem> videos, OnItemClickListener onItemClickListener, String categoryKey) {
        this.activity = activity;
        // AdManager holds the listener, and thumbnail taps reach it through onItemClick.
        this.utils = new AdManager(this.activity, onItemClickListener);
        this.favoriteManager = new FavouriteStore(this.activity);
        this.screenWidth = this.utils.getScreenWidth();
        this.videos = videos;
        this.categoryKey=categoryKey;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPortraitHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindPortrait((PortraitViewHolder) holder, position);
    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail, favButton;
        private RelativeLayout container;

        public PortraitViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageView_portrait_adapter);
            favButton = (ImageView) itemView.findViewById(R.id.imageView_fav_portrait_adapter);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_fav_portrait_adapter);
        }
    }

    public void bindPortrait(final PortraitViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // isNotFavourite returning true means the id has no favourite entry, so the plain icon
        // shows. The check runs on every bind, so a recycled holder never keeps the previous
        // video's icon.
        if (favoriteManager.isNotFavourite(this.videos.get(position).getId())) {
            holder.favButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }

        // The placeholder shows until the download finishes, which also hides a recycled holder's
        // old image.
        Picasso.get().load(this.videos.get(position).getThumbnail()).placeholder(R.drawable.placeholder_landscape).into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the bind-time position, the adapter's category key and the video's id.
                utils.onItemClick(position,categoryKey,videos.get(position).getId());
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favourite state is read again at click time rather than taken from bind, so
                // a change made elsewhere since the row was bound is respected.
                if (favoriteManager.isNotFavourite(videos.get(position).getId())) {
                    // Adding goes through AdManager with the whole list and the position, while
                    // removing calls the store directly with the id.
                    utils.addToFavourite(favoriteManager, videos, position);
                    holder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                } else {
                    favoriteManager.deleteFavourite(videos.get(position).getId());
                    holder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                }

                // After either branch, a DataModels.Username holding an empty string is passed to the
                // bus.
                DataModels.Username username=new DataModels.Username("");
                BusProvider.getBus().post(username);
            }
        });
    }

    /**
     * Inflated with attachToRoot false so that RecyclerView attaches the row itself.
     */
    public PortraitViewHolder createPortraitHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.portrait_adapter, parent, false);
        return new PortraitViewHolder(view);
    }
}

/*
 * Lists videos as full-width cards showing a thumbnail, a title, a category, formatted view and
 * like counts, a like icon and a favourite toggle. Binding reads everything from the VideoItem at
 * the position. The favourite icon comes from FavouriteStore, while the like icon comes from the
 * item's own alreadyLiked string. Tapping the card forwards the position, the category key and the
 * id to AdManager.onItemClick. Tapping the favourite icon toggles the store entry, swaps the icon
 * and posts a DataModels.Username event on the bus.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager utils;
    private FavouriteStore favoriteManager;
    private int screenWidth;
    /**
     * Passed as the second argument of every onItemClick made from this adapter.
     */
    private String categoryKey;

    private List<com.quick.cashnew.item.VideoItem> videos;

    public SubCategoryAdapter(Activity activity, List<com.quick.cashnew.item.VideoItem> videos, OnItemClickListener onItemClickListener, String categoryKey) {
        this.activity = activity;
        this.utils = new AdManager(this.activity, onItemClickListener);
        this.favoriteManager = new FavouriteStore(this.activity);
        // Read once from AdManager and used for the thumbnail's width and height.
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
        return createSubCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindSubCategory((SubCategoryViewHolder) holder, position);
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView thumbnail, favButton, likeButton;
        private TextView title, category, views, likes;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_subCat_adapter);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageView_subCat_adapter);
            favButton = (ImageView) itemView.findViewById(R.id.imageView_fav_subCat_adapter);
            likeButton = (ImageView) itemView.findViewById(R.id.imageView_like_subCat_adapter);
            title = (TextView) itemView.findViewById(R.id.textView_title_subCat_adapter);
            category = (TextView) itemView.findViewById(R.id.textView_cat_subCat_adapter);
            views = (TextView) itemView.findViewById(R.id.textView_view_subCat_adapter);
            likes = (TextView) itemView.findViewById(R.id.textView_like_subCategory_adapter);
        }
    }

    public void bindSubCategory(final SubCategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The store is queried on every bind, so a recycled holder shows the icon for its current
        // video, with the plain icon when the id has no entry.
        if (favoriteManager.isNotFavourite(this.videos.get(position).getId())) {
            holder.favButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }

        // LayoutParams sizes are in pixels. The height is half the width minus 60, so a width of
        // 1080 gives 1080 by 480.
        holder.thumbnail.setLayoutParams(new RelativeLayout
                .LayoutParams(this.screenWidth, this.screenWidth / 2 - 60));

        // The placeholder shows until Picasso delivers the image, which hides a recycled holder's
        // previous thumbnail.
        Picasso.get().load(this.videos.get(position).getThumbnail()).placeholder(R.drawable.placeholder_landscape).into(holder.thumbnail);
        holder.title.setText(this.videos.get(position).getTitle());
        holder.category.setText(this.videos.get(position).getCategoryName());
        // The view count string must parse as a number; Double.parseDouble throws on null or
        // non-numeric text, which stops the bind. The parsed double goes to AdManager.formatNumber
        // for display.
        holder.views.setText(this.utils.formatNumber(Double.parseDouble(this.videos.get(position).getTotalViews())));
        // The like count must also parse as a number before it is formatted the same way.
        holder.likes.setText(this.utils.formatNumber(Double.parseDouble(this.videos.get(position).getTotalLikes())));

        // Only the exact lowercase string "true" counts as liked, and any other value, "True"
        // included, shows the plain icon. getAlreadyLiked must not return null, because equals is
        // called on it.
        if (this.videos.get(position).getAlreadyLiked().equals("true")) {
            holder.likeButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.like_video_hov));
        } else {
            holder.likeButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.like_video));
        }

        // A tap on the card forwards the bind-time position, the category key and the video id to
        // AdManager.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.onItemClick(position, categoryKey, videos.get(position).getId());
            }
        });

        // The favourite state is read again from the store at click time, so the toggle acts on
        // the current state, not on the state seen at bind.
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (favoriteManager.isNotFavourite(videos.get(position).getId())) {
                    // Adding passes the whole list and the position to AdManager, while removing
                    // calls the store directly with the id.
                    utils.addToFavourite(favoriteManager, videos, position);
                    holder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                } else {
                    favoriteManager.deleteFavourite(videos.get(position).getId());
                    holder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                }

                // After either branch, a DataModels.Username holding an empty string is passed to the
                // bus.
                DataModels.Username username = new DataModels.Username("");
                BusProvider.getBus().post(username);
            }
        });
    }

    public SubCategoryViewHolder createSubCategoryHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.sub_category_adapter, parent, false);
        return new SubCategoryViewHolder(view);
    }
}

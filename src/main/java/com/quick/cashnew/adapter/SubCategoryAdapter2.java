/*
 * Shows VideoItem rows in a RecyclerView followed by one trailing loading row, and turns entries
 * whose type is "ad" into banner ad rows. Each video row reads its favourite state from a
 * FavouriteStore and its counts and like state from the item. Row taps go to an AdManager built
 * from the given click listener, together with sourceTag. A favourite toggle writes to the store
 * and then posts a DataModels.Username on the shared bus. The list is held by reference, and
 * hideLoading hides the spinner of the loading row.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;
import com.quick.cashnew.database.FavouriteStore;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<VideoItem> items;
    /**
     * Supplies the screen width, number formatting, the personalized-ads flag, and the click and
     * add-favourite actions used below.
     */
    private AdManager helper;
    private String sourceTag;
    /**
     * Read once in the constructor; every thumbnail is sized from it.
     */
    private int screenWidth;
    private FavouriteStore favouriteStore;

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_AD = 2;


    public SubCategoryAdapter2(Activity activity, List<VideoItem> subCatList,
                               OnItemClickListener onItemClickListener, String sourceTag) {
        this.activity = activity;
        helper = new AdManager(activity, onItemClickListener);
        favouriteStore = new FavouriteStore(this.activity);
        screenWidth = helper.getScreenWidth();
        items = subCatList;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemCount() {
        // The one extra position past the end of the list is the loading row, so an empty list
        // still gives a count of one.
        return this.items.size() + 1;
    }

    /**
     * Returns the loading type for the position after the last item, the ad type for
     * ad entries and the item type otherwise. The first position of a non-empty list is always
     * an item; an empty list shows only the loading row.
     * */
    @Override
    public int getItemViewType(int position) {
        if (items.size() == position) {
            return TYPE_LOADING;
        } else if (position == 0) {
            return TYPE_ITEM;
        } else if (items.get(position).getType().equals("ad")) {
            return TYPE_AD;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.sub_category_adapter, parent, false);
            return new SubCategoryViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ad_adapter, parent, false);
            return new AdViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder.getItemViewType() == TYPE_ITEM) {
            final SubCategoryViewHolder subHolder = (SubCategoryViewHolder) holder;

            // The store is queried on every bind, so a recycled row shows the current stored
            // state. ic_fav marks an item that is not a favourite, ic_fav_hov one that is.
            if (favouriteStore.isNotFavourite(items.get(position).getId())) {
                subHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav));
            } else {
                subHolder.favIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }

            // The thumbnail is full screen width and half that width minus 60 pixels tall; for a
            // 1080-pixel screen this is 1080 by 480.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth, (screenWidth / 2) - 60);
            subHolder.thumbnail.setLayoutParams(params);
            Picasso.get().load(items.get(position).getThumbnail())
                    .placeholder(R.drawable.placeholder_landscape)
                    .into(subHolder.thumbnail);
            subHolder.titleText.setText(items.get(position).getTitle());
            subHolder.categoryText.setText(items.get(position).getCategoryName());
            // Views and likes arrive as strings and are parsed to double before formatting, so a
            // non-numeric value throws NumberFormatException here.
            subHolder.viewsText.setText(helper.formatNumber(Double.parseDouble(items.get(position).getTotalViews())));
            subHolder.likesText.setText(helper.formatNumber(Double.parseDouble(items.get(position).getTotalLikes())));

            // Only the string "true" shows the liked icon; any other value shows the unliked one.
            if (items.get(position).getAlreadyLiked().equals("true")) {
                subHolder.likeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.like_video_hov));
            } else {
                subHolder.likeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.like_video));
            }

            // The click passes the position captured at bind time, the sourceTag and the item id
            // to the AdManager, which was built with the constructor's listener.
            subHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.onItemClick(position, sourceTag, items.get(position).getId());
                }
            });

            subHolder.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store is checked again at click time instead of relying on the icon, so
                    // the toggle follows the stored state.
                    if (favouriteStore.isNotFavourite(items.get(position).getId())) {
                        // Adding goes through the AdManager with the whole list and the position,
                        // while removal below deletes by id straight from the store.
                        helper.addToFavourite(favouriteStore, items, position);
                        subHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                    } else {
                        favouriteStore.deleteFavourite(items.get(position).getId());
                        subHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                    }
                    // An event with an empty username is posted on the shared bus after every
                    // toggle, whether it was an add or a remove.
                    DataModels.Username username = new DataModels.Username("");
                    BusProvider.getBus().post(username);
                }
            });
        } else if (holder.getItemViewType() == TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Banner rows appear only when settings are cached and the banner flag is on;
            // otherwise the row is set to GONE and takes no space.
            if (ApiConstants.settingsCache != null && ApiConstants.settingsCache.isBannerAd()) {
                adHolder.adLayout.setVisibility(View.VISIBLE);
                // Each holder gets its AdView only once. A recycled ad row that already has a
                // child keeps its banner instead of loading another.
                if (adHolder.adLayout.getChildCount() == 0) {
                    AdView adView = new AdView(activity);
                    AdRequest adRequest;
                    if (helper.personalizedAds) {
                        adRequest = new AdRequest.Builder().build();
                    } else {
                        // Without personalized ads, the request carries the "npa" extra set to "1"
                        // for the AdMob adapter, which asks for non-personalized ads.
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    }
                    adView.setAdUnitId(ApiConstants.settingsCache.getBannerAdId());
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adHolder.adLayout.addView(adView);
                    adView.loadAd(adRequest);
                }
            } else {
                adHolder.adLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hides the progress bar of the loading item.
     */
    public void hideLoading() {
        // Works through the static field set by the most recently created LoadingViewHolder, not
        // through a bound holder.
        LoadingViewHolder.progressBar.setVisibility(View.GONE);
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every new LoadingViewHolder overwrites this same reference, and hideLoading
         * reaches only the last one created.
         */
        public static ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the views of one video row, looked up once when the holder is created and reused on
     * every bind.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private ImageView thumbnail, favIcon, likeIcon;
        private TextView titleText, categoryText, viewsText, likesText;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_subCat_adapter);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageView_subCat_adapter);
            favIcon = (ImageView) itemView.findViewById(R.id.imageView_fav_subCat_adapter);
            likeIcon = (ImageView) itemView.findViewById(R.id.imageView_like_subCat_adapter);
            titleText = (TextView) itemView.findViewById(R.id.textView_title_subCat_adapter);
            categoryText = (TextView) itemView.findViewById(R.id.textView_cat_subCat_adapter);
            viewsText = (TextView) itemView.findViewById(R.id.textView_view_subCat_adapter);
            likesText = (TextView) itemView.findViewById(R.id.textView_like_subCategory_adapter);
        }
    }

    /**
     * adLayout is the container that receives one AdView the first time the row is bound with
     * banners enabled.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            adLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_ad_adapter);
        }
    }
}

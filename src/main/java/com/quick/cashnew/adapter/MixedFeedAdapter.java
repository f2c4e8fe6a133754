/*
 * Shows a list of video items as portrait thumbnail rows, with banner-ad rows mixed in wherever an
 * item's type is "ad" and one loading row appended after the last item. getItemViewType picks the
 * row kind for each position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills portrait rows from the shared items list and the favourites store, or
 * attaches a banner to ad rows. Taps on a thumbnail go through the AdManager to the click listener
 * given to the constructor. Favourite toggles update the store and the icon, then post an event on
 * the bus. hideProgress hides the loading row's spinner.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.Username;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for portrait items with a loading footer and banner ad rows
 */
public class MixedFeedAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private FavouriteStore favouriteStore;
    private AdManager helper;
    private String source;
    /**
     * Held by reference, not copied: the adapter reads it on every bind and click, so the caller
     * must follow changes to it with a notify call for the rows to match.
     */
    private List<VideoItem> items;

    public MixedFeedAdapter(Activity activity, List<VideoItem> items, OnItemClickListener itemClickListener, String source) {
        this.activity = activity;
        // The AdManager gets the activity and the caller's click listener. Thumbnail taps and
        // favourite removal both go through it, and its personalizedAds flag decides which kind of
        // ad request is built.
        helper = new AdManager(activity, itemClickListener);
        this.favouriteStore = new FavouriteStore(activity);
        this.items = items;
        this.source = source;
    }


    @Override
    public int getItemCount() {
        // One extra row for the loading footer. With 10 items there are 11 rows, and position 10
        // is the footer.
        return items.size() + 1;
    }

    /**
     * Row kinds returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_PORTRAIT = 1, TYPE_LOADING = 0, TYPE_AD = 2;

    @Override
    public int getItemViewType(int position) {
        // The position after the last item is the loading footer, so an empty list shows only
        // the footer. Otherwise position 0 is always a portrait row, so item 0 is never shown as
        // an ad even if its type is "ad".
        if (items.size() == position) {
            return TYPE_LOADING;
        } else if (position == 0) {
            return TYPE_PORTRAIT;
        } else if (items.get(position).getType().equals("ad")) {
            return TYPE_AD;
        } else {
            return TYPE_PORTRAIT;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PORTRAIT) {
            View view = LayoutInflater.from(activity).inflate(R.layout.portrait_adapter, parent, false);
            return new PortraitViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ad_adapter, parent, false);
            return new AdViewHolder(view);
        } else {
            // Not reached, since getItemViewType only returns the three types above.
            return null;
        }
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Loading rows need no binding; their spinner is reached through hideProgress instead.
        if (holder.getItemViewType() == TYPE_PORTRAIT) {
            final PortraitViewHolder portraitViewHolder = (PortraitViewHolder) holder;

            // The icon is set on every bind because a recycled holder still shows the state of the
            // item it held before.
            if (favouriteStore.isFavourite(items.get(position).getId())) {
                portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
            } else {
                portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }

            // The placeholder is shown until Picasso delivers the thumbnail.
            Picasso.get().load(items.get(position).getThumbnail()).placeholder(R.drawable.placeholder_landscape).into(portraitViewHolder.imageView);

            portraitViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.onItemClick(position, source, items.get(position).getId());
                }
            });

            portraitViewHolder.favLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favourite state is read again at click time rather than taken from bind, so
                    // the toggle follows the store even if it changed after the row was drawn.
                    if (favouriteStore.isFavourite(items.get(position).getId())) {
                        helper.deleteFavourite(favouriteStore, items, position);
                        portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                    } else {
                        favouriteStore.addFavourite(items.get(position));
                        portraitViewHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                    }
                    // After either branch, an event built from an empty name is posted on the bus
                    // for whatever subscribes to Username.
                    Username username = new Username("");
                    BusProvider.getBus().post(username);
                }
            });
        } else if (holder.getItemViewType() == TYPE_AD) {
            final AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Banner rows appear only when the cached settings exist and enable banners. Otherwise
            // the row is set to GONE and takes no space.
            if (ApiConstants.settingsCache != null && ApiConstants.settingsCache.isBannerAd()) {
                adViewHolder.adLayout.setVisibility(View.VISIBLE);
                // A recycled ad holder keeps the AdView it got earlier, so this check stops a
                // second banner from being added and loaded into the same row.
                if (adViewHolder.adLayout.getChildCount() == 0) {
                    AdView adView = new AdView(activity);
                    AdRequest adRequest;
                    final AdRequest.Builder builder;
                    if (helper.personalizedAds) {
                        builder = new AdRequest.Builder();
                    } else {
                        // request non-personalized ads
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }
                    adRequest = builder.build();
                    // The unit id and size are set before the view is added and loadAd is called.
                    adView.setAdUnitId(ApiConstants.settingsCache.getBannerAdId());
                    adView.setAdSize(AdSize.BANNER);
                    adViewHolder.adLayout.addView(adView);
                    adView.loadAd(adRequest);
                }
            } else {
                adViewHolder.adLayout.setVisibility(View.GONE);
            }
        }

    }

    public class PortraitViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, favIcon;
        private RelativeLayout favLayout;

        public PortraitViewHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.imageView_portrait_adapter);
            this.favIcon = (ImageView) itemView.findViewById(R.id.imageView_fav_portrait_adapter);
            this.favLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_fav_portrait_adapter);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so one field serves every LoadingViewHolder. Each new holder overwrites it, and
         * hideProgress acts on the bar from the most recently created loading row.
         */
        public static ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_ad_adapter);
        }
    }

    public void hideProgress() {
        LoadingViewHolder.progressBar.setVisibility(View.GONE);
    }

}

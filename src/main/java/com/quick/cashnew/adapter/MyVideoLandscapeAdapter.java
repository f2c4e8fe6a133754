/*
 * Lists a user's landscape videos with thumbnails, counts and a like state, mixes in banner ad
 * rows and a trailing loading row, and lets the owner delete a video through the server API.
 * getItemCount and getItemViewType map positions together: below videos.size() a row is a video or
 * an ad by the item's type, and position videos.size() is the loading footer. onCreateViewHolder
 * inflates a holder for each type and onBindViewHolder fills it. A delete tap calls deleteVideo,
 * which posts an encoded request and, on success, posts a Landscape Caption on the shared bus.
 * hideLoading hides the footer spinner through a static field.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.Util.RequestSigner;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoLandscapeAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager appHelper;

    private List<VideoItem> videos;
    /**
     * userId is the owner of the listed videos. It is compared with the signed-in id stored in
     * preferences to decide whether delete is offered, so it must be non-null.
     */
    private String userId, sourceType;
    /**
     * Read once from AdManager and used to size every thumbnail.
     */
    private int screenWidth;
    /**
     * One dialog per adapter, reused by each delete request.
     */
    private ProgressDialog progressDialog;

    /**
     * View type codes; they only need to be distinct and to match between getItemViewType and
     * onCreateViewHolder.
     */
    private final int viewTypeVideo = 0;
    private final int viewTypeLoading = 1;
    private final int viewTypeAd = 2;

    public MyVideoLandscapeAdapter(Activity activity, List<VideoItem> videos, String userId, String sourceType, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.appHelper = new AdManager(activity, onItemClickListener);
        this.screenWidth = appHelper.getScreenWidth();
        this.userId = userId;
        this.sourceType = sourceType;
        this.videos = videos;

        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public int getItemCount() {
        // One extra row at the end for the loading footer
        if (videos.size() != 0) {
            // For example, 5 videos give 6 rows and row 5 is the loading footer; an empty list
            // gives no rows and so no footer.
            return videos.size() + 1;
        }

        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always laid out as a video row, even if its item type is "ad".
        if (position == 0) {
            return viewTypeVideo;
        } else {
            // This is checked before videos.get because position videos.size() is the footer and
            // has no item; reading it would throw IndexOutOfBoundsException.
            if (videos.size() == position) {
                return viewTypeLoading;
            }

            // getType must be non-null for every item after the first, since equals is called on
            // it.
            if (videos.get(position).getType().equals("ad")) {
                return viewTypeAd;
            }
        }

        return viewTypeVideo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type not listed here; only the three codes from getItemViewType
        // reach this method.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == viewTypeVideo) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.my_video_adapter, viewGroup, false);
            viewHolder = new VideoViewHolder(itemView);
        } else if (viewType == viewTypeLoading) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, viewGroup, false);
            viewHolder = new LoadingViewHolder(itemView);
        } else if (viewType == viewTypeAd) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.ad_adapter, viewGroup, false);
            viewHolder = new AdViewHolder(itemView);
        }

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading footer matches neither branch and is left as inflated.
        if (holder instanceof VideoViewHolder) {

            final VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // Only the owner of the videos may delete them
            viewHolder.deleteIcon.setVisibility(userId.equals(appHelper.prefs.getString(appHelper.userIdKey, null)) ? View.VISIBLE : View.GONE);

            // The thumbnail fills the screen width at half that height, a 2:1 box; for example,
            // 1080 px wide gives 540 px tall.
            viewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth,
                    (screenWidth / 2)
            ));

            Picasso.get().load(videos.get(position).getThumbnail())
                    .placeholder(R.drawable.placeholder_landscape)
                    .into(viewHolder.thumbnail);

            viewHolder.titleText.setText(videos.get(position).getTitle());
            viewHolder.subtitleText.setText(videos.get(position).getCategoryName());
            // Counts arrive as strings and are parsed to double for formatNumber; a non-numeric
            // string throws NumberFormatException during binding.
            viewHolder.likeCountText.setText(appHelper.formatNumber(Double.parseDouble(videos.get(position).getTotalLikes())));
            viewHolder.viewCountText.setText(appHelper.formatNumber(Double.parseDouble(videos.get(position).getTotalViews())));

            // The liked state is the string "true", not a boolean; any other value shows the
            // unliked icon.
            if (videos.get(position).getAlreadyLiked().equals("true")) {
                viewHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_video_hov));
            } else {
                viewHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_video));
            }

            // Opening a video passes the bound position, sourceType and the video's id to
            // AdManager.
            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appHelper.onItemClick(position, sourceType, videos.get(position).getId());
                }
            });

            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs before the dialog is shown, so a tap while offline
                    // only shows a toast.
                    if (AdManager.isNetworkAvailable(activity)) {
                        deleteVideo(position, userId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (holder.getItemViewType() == viewTypeAd) {
            final AdViewHolder viewHolder = (AdViewHolder) holder;
            // Banners show only when the cached settings exist and enable them; otherwise the ad
            // row collapses to GONE.
            if (ApiConstants.settingsCache != null && ApiConstants.settingsCache.isBannerAd()) {
                viewHolder.adContainer.setVisibility(View.VISIBLE);
                // A recycled ad holder keeps its AdView, so a banner is built and loaded only into
                // an empty container and banners never stack in one row.
                if (viewHolder.adContainer.getChildCount() == 0) {
                    AdView adView = new AdView(activity);
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // Request non-personalized ads unless personalized ads are allowed
                    if (!appHelper.personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }
                    AdRequest adRequest = builder.build();
                    adView.setAdUnitId(ApiConstants.settingsCache.getBannerAdId());
                    // SMART_BANNER lets the banner size itself to the screen width.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    viewHolder.adContainer.addView(adView);
                    adView.loadAd(adRequest);
                }
            } else {
                viewHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the delete request for the video at position on behalf of userId and reports the
     * outcome with toasts. The list is not changed here; on success the Caption event is the only
     * signal sent back to the app.
     */
    private void deleteVideo(int position, String userId) {
        progressDialog.setTitle(activity.getResources().getString(R.string.delete));
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The body starts from the fields of a new RequestSigner serialised by Gson, then the
        // method name and ids are added. The whole JSON string is Base64 encoded into the single
        // "data" parameter.
        JsonObject object = (JsonObject) new Gson().toJsonTree(new RequestSigner());
        object.addProperty("method_name", "user_video_delete");
        object.addProperty("user_id", userId);
        object.addProperty("video_id", videos.get(position).getId());

        params.put("data", RequestSigner.base64Encode(object.toString()));

        client.post(ApiConstants.apiBaseUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));

                String response = new String(responseBody);

                try {
                    // The response must be an object holding an array under ApiConstants.appKey.
                    // Each entry carries a msg, shown as a toast, and a success flag where "1"
                    // means the delete went through.
                    JSONArray mainArr = new JSONObject(response).getJSONArray(ApiConstants.appKey);

                    for (int index = 0; index < mainArr.length(); index++) {
                        JSONObject object = mainArr.getJSONObject(index);
                        String message = object.getString("msg");

                        if (object.getString("success").equals("1")) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            // The Caption names the orientation, so a listener can tell a
                            // landscape delete from a portrait one.
                            DataModels.Caption caption = new DataModels.Caption("Landscape");
                            BusProvider.getBus().post(caption);
                        } else {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The dialog is closed on both the parsed path and the JSONException path,
                    // because it was made non-cancelable and the user could not dismiss it.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog closes and the connection message is shown.
                progressDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void hideLoading() {
        // Acts on the bar of the most recently constructed loading holder, since the field is
        // static; calling this before any loading row was created throws NullPointerException.
        LoadingViewHolder.progressBar.setVisibility(View.GONE);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView thumbnail;
        private ImageView likeIcon, deleteIcon;
        private TextView titleText, subtitleText, viewCountText, likeCountText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (RoundedImageView) itemView.findViewById(R.id.imageView_my_video_adapter);
            likeIcon = (ImageView) itemView.findViewById(R.id.imageView_like_myVideo_adapter);
            deleteIcon = (ImageView) itemView.findViewById(R.id.imageView_delete_myVideo_adapter);
            titleText = (TextView) itemView.findViewById(R.id.textView_title_myVideo_adapter);
            subtitleText = (TextView) itemView.findViewById(R.id.textView_subtitle_myVideo_adapter);
            viewCountText = (TextView) itemView.findViewById(R.id.textView_view_myVideo_adapter);
            likeCountText = (TextView) itemView.findViewById(R.id.textView_like_myVideo_adapter);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so each new LoadingViewHolder overwrites it, and hideLoading reaches it without
         * a holder reference.
         */
        public static ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (LinearLayout) itemView.findViewById(R.id.linearLayout_ad_adapter);
        }
    }

}

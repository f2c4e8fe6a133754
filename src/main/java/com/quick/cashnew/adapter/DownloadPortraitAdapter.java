/*
 * Shows downloaded videos as portrait thumbnails loaded from local files, each with a delete
 * control. Tapping the thumbnail opens VideoPlayer with the file path and the video type. Tapping
 * the surrounding container plays the bounce animation on the delete icon, removes the download
 * record through FavouriteStore, deletes both files and drops the item from the caller's list. The
 * one Animation loaded in the constructor is shared by all rows.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.Activity.VideoPlayer;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.database.FavouriteStore;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DownloadPortraitAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private AdManager utils;
    private FavouriteStore favoriteManager;
    private int screenWidth;
    /**
     * Loaded once from R.anim.bounce and reused on every delete tap rather than reloaded for each
     * click.
     */
    private Animation bounceAnimation;

    private List<com.quick.cashnew.item.VideoItem> videos;

    public DownloadPortraitAdapter(Activity activity, List<com.quick.cashnew.item.VideoItem> videos) {
        this.activity = activity;
        this.utils = new AdManager(this.activity);
        this.favoriteManager = new FavouriteStore(this.activity);
        this.screenWidth = this.utils.getScreenWidth();
        this.videos = videos;
        this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, which shrinks as delete taps remove items.
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPortraitHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPortraitHolder is the only kind of holder this adapter
        // creates.
        bindPortrait((DownloadPortraitViewHolder) holder, position);
    }

    public class DownloadPortraitViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView thumbnail;
        private ImageView deleteButton;
        private RelativeLayout container;

        public DownloadPortraitViewHolder(View itemView) {
            super(itemView);
            thumbnail = (RoundedImageView) itemView.findViewById(R.id.imageView_download_porAdapter);
            deleteButton = (ImageView) itemView.findViewById(R.id.imageView_delete_download_porAdapter);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_download_porAdapter);
        }
    }

    public void bindPortrait(final DownloadPortraitViewHolder holder, final int position) {

        Picasso.get().load("file://" + this.videos.get(position).getThumbnail()).into(holder.thumbnail);


        // A thumbnail tap starts VideoPlayer with the local video path and its type.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoPlayer.class);
                intent.putExtra("Video_url", videos.get(position).getVideoUrl());
                intent.putExtra("video_type",videos.get(position).getVideoType());
                activity.startActivity(intent);
            }
        });

        // The container's click, not the delete icon's, performs the deletion.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The animation starts on the icon before the record, the files and the list entry
                // are removed.
                holder.deleteButton.startAnimation(bounceAnimation);
                favoriteManager.deleteDownload(videos.get(position).getId());
                File videoFile = new File(videos.get(position).getVideoUrl());
                File thumbnailFile = new File(videos.get(position).getThumbnail());
                // The thumbnail file is deleted before the video file, and neither delete result
                // is checked.
                thumbnailFile.delete();
                videoFile.delete();
                // The list is changed in place, and notifyDataSetChanged rebinds every row so each
                // listener captures its new position.
                videos.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public DownloadPortraitViewHolder createPortraitHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.download_portrait_adapter, parent, false);
        return new DownloadPortraitViewHolder(view);
    }
}

/*
 * Lists downloaded videos as full-width cards, each with a title, a category name and a thumbnail
 * read from a local file. Tapping the card opens VideoPlayer with the video's file path and type.
 * Tapping the delete icon removes the record through FavouriteStore, deletes the thumbnail and
 * video files, and drops the item from the list. The adapter edits the caller's list in place, so
 * the caller sees each removal too.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.Activity.VideoPlayer;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.database.FavouriteStore;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<com.quick.cashnew.item.VideoItem> videos;
    private AdManager utils;
    /**
     * In this adapter it is used only to delete download records.
     */
    private FavouriteStore favoriteManager;
    /**
     * Read once from AdManager and used to size every thumbnail.
     */
    private int screenWidth;

    public DownloadAdapter(Activity activity, List<com.quick.cashnew.item.VideoItem> videos) {
        this.activity = activity;
        this.utils = new AdManager(this.activity);
        this.favoriteManager = new FavouriteStore(this.activity);
        this.screenWidth = this.utils.getScreenWidth();
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // Shrinks by one after each delete tap, because the item is removed from this same list.
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDownloadHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownload((DownloadViewHolder) holder, position);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView title;
        private TextView subTitle;
        private RoundedImageView thumbnail;
        private ImageView deleteButton;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_imageView_download_adapter);
            title = (TextView) itemView.findViewById(R.id.textView_title_download_adapter);
            subTitle = (TextView) itemView.findViewById(R.id.textView_sub_title_download_adapter);
            thumbnail = (RoundedImageView) itemView.findViewById(R.id.imageView_download_adapter);
            deleteButton = (ImageView) itemView.findViewById(R.id.imageView_delete_download_adapter);
        }
    }

    public void bindDownload(DownloadViewHolder holder, final int position) {

        holder.title.setText(this.videos.get(position).getTitle());
        holder.subTitle.setText(this.videos.get(position).getCategoryName());
        // The thumbnail spans the full width at half that height, so a width of 1080 gives 1080 by
        // 540.
        holder.thumbnail.setLayoutParams(new RelativeLayout
                .LayoutParams(this.screenWidth, this.screenWidth / 2));

        Picasso.get().load("file://" + this.videos.get(position).getThumbnail()).into(holder.thumbnail);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video's value here is a local file path, the same one that is deleted below,
                // so the player receives a file on the device.
                Intent intent = new Intent(activity, VideoPlayer.class);
                intent.putExtra("Video_url", videos.get(position).getVideoUrl());
                intent.putExtra("video_type",videos.get(position).getVideoType());
                activity.startActivity(intent);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The database record goes first, then the thumbnail and video files. File.delete
                // returns false instead of throwing when a file is missing, and that result is not
                // checked.
                favoriteManager.deleteDownload(videos.get(position).getId());
                File videoFile = new File(videos.get(position).getVideoUrl());
                File thumbnailFile = new File(videos.get(position).getThumbnail());
                thumbnailFile.delete();
                videoFile.delete();
                // Removes the item from the caller's list; notifyDataSetChanged then rebinds every
                // row, so each listener captures its new position.
                videos.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    public DownloadViewHolder createDownloadHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.download_adapter, parent, false);
        return new DownloadViewHolder(view);
    }
}

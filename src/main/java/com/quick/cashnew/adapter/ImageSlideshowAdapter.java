package com.quick.cashnew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.interfaces.OnItemClickListener;

import java.io.File;
import java.util.List;

public class ImageSlideshowAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<File> files;
    private AdManager appHelper;
    private String sourceName;

    public ImageSlideshowAdapter(Activity activity, List<File> files, OnItemClickListener onItemClickListener, String sourceName) {
        this.activity = activity;
        this.files = files;
        this.sourceName = sourceName;
        this.appHelper = new AdManager(activity, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // One row per file; an empty list shows no rows.
        return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createImageViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindImage((ImageViewHolder) viewHolder, position);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        Glide.with(activity)
                .load("file://" + this.files.get(position).toString())
                .into(holder.imageView);

        // Each tap reports the bound position and sourceName, with an empty id, to the AdManager
        // built in the constructor.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appHelper.onItemClick(position, sourceName, "");
            }
        });
    }

    /** Redraws the grid after files were added to or removed from the shared list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.image_ss_adapter, parent, false);
        return new ImageViewHolder(itemView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.imageView_ss_adapter);
        }
    }
}

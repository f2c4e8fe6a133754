/*
 * Shows categories as image tiles in a RecyclerView, each sized from the screen width and labelled
 * with the category title and its count. onCreateViewHolder inflates the row through
 * createCategoryHolder, and onBindViewHolder casts the holder and hands it to bindCategory, which
 * loads the image with Picasso and wires the tile's click. Clicks go to the shared AdManager
 * together with the adapter's title. The adapter keeps the caller's list by reference, so any
 * change to that list needs a matching notify call.
 */
package com.quick.cashnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Used as the context for inflating rows.
     */
    private Activity activity;
    private AdManager utils;
    private List<com.quick.cashnew.item.Category> categories;
    /**
     * Read once from AdManager in the constructor; every tile is laid out from this value.
     */
    private int screenWidth;
    /**
     * Passed as the second argument of every onItemClick made from this adapter.
     */
    private String title;

    public CategoryAdapter(Activity activity, List<com.quick.cashnew.item.Category> categories, String title, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        // The click listener is handed to AdManager, and tile clicks reach it through
        // onItemClick below.
        this.utils = new AdManager(activity,onItemClickListener);
        this.screenWidth = this.utils.getScreenWidth();
        this.title=title;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, which must be non-null.
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because createCategoryHolder is the only kind of holder this adapter
        // creates.
        bindCategory((CategoryViewHolder) holder, position);
    }

    /**
     * Looks up the row's views by id once, when the row is inflated, so later binds only reuse
     * them.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;
        private TextView name;
        private View divider;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image=(RoundedImageView)itemView.findViewById(R.id.imageView_category_adapter);
            name=(TextView)itemView.findViewById(R.id.textView_category_adapter);
            divider=itemView.findViewById(R.id.view_category_adapter);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindCategory(CategoryViewHolder holder, final int position) {

        // The image gets half the screen width and a quarter of its height, a 2:1 box; a width of
        // 1080 gives 540 by 270, and integer division drops any remainder.
        holder.image.setLayoutParams(new RelativeLayout
                .LayoutParams(this.screenWidth / 2, this.screenWidth / 4));

        // The divider gets the same size as the image, so it covers exactly the image's area.
        holder.divider.setLayoutParams(new RelativeLayout
                .LayoutParams(this.screenWidth / 2, this.screenWidth / 4));

        // The image value must not be null. An empty string skips the Picasso load and empties
        // the tile, so a reused holder shows no other category's image.
        if (!this.categories.get(position).getCategoryImage().equals("")) {
            Picasso.get().load(this.categories.get(position).getCategoryImage()).into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Builds the label from the title followed by the count in parentheses, so a title Music
        // with count 12 shows "Music (12)".
        holder.name.setText(categories.get(position).getTitle() + " (" + categories.get(position).getCount() + ")");

        // The listener captures the position at bind time, and each rebind replaces it with a new
        // listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third argument is an empty string here, where the video adapters pass a
                // video id.
                utils.onItemClick(position,title,"");
            }
        });
    }

    /**
     * Inflated with attachToRoot false so that RecyclerView can add the view to the parent itself.
     */
    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(this.activity).inflate(R.layout.category_adapter,parent,false);
        return new CategoryViewHolder(view);
    }
}

/*
 * Pages through a list of local files in a ViewPager, one zoomable image page per file.
 * instantiateItem inflates a page, loads the file through Glide, and shows a play icon unless the
 * adapter type is "image". The page view itself is returned as the key, so isViewFromObject
 * compares by identity and destroyItem removes that view. Tapping the play icon passes the page
 * position to the AdManager built with the caller's click listener.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.TouchImageView;
import com.quick.cashnew.interfaces.OnItemClickListener;

import java.io.File;
import java.util.List;

/**
 * Adapter class for status detail page view
 */
public class StatusDetailPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<File> files;
    private LayoutInflater inflater;
    private AdManager helper;
    private String type;

    public StatusDetailPagerAdapter(Activity activity, List<File> files, OnItemClickListener itemClickListener, String type) {
        this.activity = activity;
        this.files = files;
        this.type = type;
        this.helper = new AdManager(activity, itemClickListener);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // so the pages follow changes to the files list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.status_detail_adapter, container, false);

        TouchImageView imageView = (TouchImageView) viewLayout.findViewById(R.id.imageView_status_detail_adapter);
        ImageView playIcon = (ImageView) viewLayout.findViewById(R.id.imageView_play_status_detail_adapter);

        // The path is prefixed with the file scheme so that Glide loads it as a local file URI.
        Glide.with(activity).load("file://" + files.get(position).toString()).placeholder(R.drawable.placeholder_portable).into(imageView);

        // Only the exact type "image" hides the icon; any other type shows it.
        playIcon.setVisibility(type.equals("image") ? View.GONE : View.VISIBLE);

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source and id are passed empty, so only the position identifies the tapped
                // file.
                helper.onItemClick(position, "", "");
            }
        });

        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return files.size();
    }
}

/*
 * Shows a two-column grid of .jpg images found either in the WhatsApp statuses folder on external
 * storage or in the saved-status directory, chosen by the "type" argument. onCreateView scans the
 * chosen folder with findImages and stores the result in the shared static list
 * ApiConstants.statusImages or ApiConstants.savedImages. It builds the adapter only when that list
 * is non-empty and otherwise shows the empty view. Tapping an item opens StatusDetail or
 * DownloadStatusDetail. The fragment is on the event bus from onCreateView until onDestroyView,
 * and Token events refresh the adapter.
 */
package com.quick.cashnew.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.Activity.DownloadStatusDetail;
import com.quick.cashnew.Activity.StatusDetail;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.adapter.ImageSlideshowAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CategoryFragment extends androidx.fragment.app.Fragment {

    private OnItemClickListener itemListener;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private LayoutAnimationController layoutAnimation;
    private String mediaType;
    private ImageSlideshowAdapter adapter;
    private AdManager helper;

    public CategoryFragment() {
    }

    // Walks the directory tree breadth-first and collects all .jpg files.
    private List<File> findImages(File root) {
        List<File> fileList = new ArrayList<>();
        Queue<File> files = null;

        try {
            // If root.listFiles() returns null, as for a missing or unreadable directory,
            // Arrays.asList throws, and the catch returns the list as it stands, here empty.
            files = new LinkedList<>(Arrays.asList(root.listFiles()));
            while (!files.isEmpty()) {
                File file = files.remove();
                // Subdirectories join the tail of the queue, so all files at one depth are checked
                // before deeper ones; the suffix test is case-sensitive, so names ending ".JPG" or
                // ".jpeg" are skipped.
                if (file.isDirectory())
                    files.addAll(Arrays.asList(file.listFiles()));
                else if (file.getName().endsWith(".jpg")) {
                    fileList.add(file);
                }
            }
        } catch (Exception e) {
            Log.d("error", e.toString());
        }

        return fileList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.category_fragment, container, false);

        // Paired with the unregister in onDestroyView, so each recreated view registers once
        // again.
        BusProvider.getBus().register(this);
        assert getArguments() != null;
        // Any value other than "status" selects the saved-images branch everywhere below.
        mediaType = getArguments().getString("type");

        assert mediaType != null;
        if (mediaType.equals("status")) {
            ApiConstants.statusImages = new ArrayList<>();
        } else {
            ApiConstants.savedImages = new ArrayList<>();
        }

        itemListener = new OnItemClickListener() {
            @Override
            public void position(int position, String type, String id) {

                // The fragment's own mediaType picks the screen; the adapter's type is passed on as
                // the "type" extra.
                if (mediaType.equals("status")) {
                    startActivity(new Intent(getActivity(), StatusDetail.class).putExtra("type", type).putExtra("position", position));

                } else {
                    startActivity(new Intent(getActivity(), DownloadStatusDetail.class).putExtra("type", type).putExtra("position", position));

                }
            }
        };

        helper = new AdManager(getActivity(), itemListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_category);
        emptyView = (TextView) rootView.findViewById(R.id.textView_category);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_category);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip a
        // relayout on updates.
        recyclerView.setHasFixedSize(true);

        final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // The scan below runs synchronously before the view is returned, so the progress bar is
        // never needed and stays hidden.
        progressBar.setVisibility(View.GONE);

        if (mediaType.equals("status")) {
            // The statuses path is relative to the external storage root, while
            // statusSaveDirectory is used as given.
            String path = Environment.getExternalStorageDirectory() + "/" + ApiConstants.whatsappStatusesPath;
            ApiConstants.statusImages = findImages(new File(path));
        } else {
            ApiConstants.savedImages = findImages(new File(ApiConstants.statusSaveDirectory));
        }

        if (mediaType.equals("status")) {
            // With no images the adapter stays null, so setAdapter(null) below leaves the grid
            // empty while emptyView is visible.
            if (ApiConstants.statusImages.size() != 0) {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideshowAdapter(getActivity(), ApiConstants.statusImages, itemListener, "image");

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (ApiConstants.savedImages.size() != 0) {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideshowAdapter(getActivity(), ApiConstants.savedImages, itemListener, "image");

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        recyclerView.setAdapter(adapter);
        // Set after the adapter so the fall-down animation plays when the first items are laid
        // out.
        recyclerView.setLayoutAnimation(layoutAnimation);

        return rootView;
    }

    @Subscribe
    public void getImageNotify(DataModels.Token token) {
        // The adapter is null when the scan found nothing, and the event is then ignored until the
        // view is recreated.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BusProvider.getBus().unregister(this);
    }

}

/*
 * Shows a two-column grid of .mp4 and .gif files, taken from the folder at
 * ApiConstants.whatsappStatusesPath on external storage when the "type" argument is "status", or
 * otherwise from ApiConstants.statusSaveDirectory. onCreateView reads that argument, scans the
 * chosen folder, stores the result in the shared ApiConstants list for that type and hands that
 * same list to the adapter. A tap opens StatusDetail or DownloadStatusDetail with the tapped
 * position. The fragment listens on the bus while its view exists, and any Message event makes the
 * adapter refresh.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.Activity.DownloadStatusDetail;
import com.quick.cashnew.Activity.StatusDetail;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.Message;
import com.quick.cashnew.adapter.ImageSlideshowAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MediaListFragment extends Fragment
{
    private String mediaType;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ImageSlideshowAdapter adapter;
    private OnItemClickListener clickListener;
    private AdManager helper;
    private LayoutAnimationController layoutAnimation;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.category_fragment, container, false);

        // This registration is paired with the unregister in onDestroyView, so events arrive only
        // while this view exists.
        BusProvider.getBus().register(this);

        assert getArguments() != null;
        // Only the exact string "status" picks the statuses folder, and any other value, such as
        // "saved", picks the save directory.
        mediaType = getArguments().getString("type");

        assert mediaType != null;
        if (mediaType.equals("status"))
            ApiConstants.statusVideos = new ArrayList<>();
        else
            ApiConstants.savedVideos = new ArrayList<>();

        clickListener = new OnItemClickListener()
        {
            @Override
            public void position(int position, String type, String id)
            {
                if (mediaType.equals("status"))
                {
                    // The position indexes the list the adapter was built from, which is the
                    // shared ApiConstants list for this type, so it matches the order that
                    // listMediaFiles produced.
                    startActivity(new Intent(getActivity(), StatusDetail.class)
                            .putExtra("type", type)
                            .putExtra("position", position));
                }
                else
                {
                    startActivity(new Intent(getActivity(), DownloadStatusDetail.class)
                            .putExtra("type", type)
                            .putExtra("position", position));
                }
            }
        };
        helper = new AdManager(getActivity(), clickListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = rootView.findViewById(R.id.progressbar_category);
        emptyView = rootView.findViewById(R.id.textView_category);
        recyclerView = rootView.findViewById(R.id.recyclerView_category);
        recyclerView.setHasFixedSize(true);
        // The 2 is the column count, so items fill rows left to right two at a time.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The scan below runs on this thread before the view is returned, so the progress bar is
        // never needed and stays hidden.
        progressBar.setVisibility(View.GONE);

        if (mediaType.equals("status"))
        {
            String path = Environment.getExternalStorageDirectory() + "/" + ApiConstants.whatsappStatusesPath;
            ApiConstants.statusVideos = listMediaFiles(new File(path));
        }
        else
        {
            ApiConstants.savedVideos = listMediaFiles(new File(ApiConstants.statusSaveDirectory));
        }

        // When the scan finds nothing, the adapter is not assigned here and the empty-state text
        // is shown instead.
        if (mediaType.equals("status"))
        {
            if (ApiConstants.statusVideos.size() != 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideshowAdapter(getActivity(),
                        ApiConstants.statusVideos,
                        clickListener,
                        "video");
            }
            else
                emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (ApiConstants.savedVideos.size() != 0)
            {
                emptyView.setVisibility(View.GONE);
                adapter = new ImageSlideshowAdapter(getActivity(),
                        ApiConstants.savedVideos,
                        clickListener,
                        "video");
            }
            else
                emptyView.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutAnimation(layoutAnimation);

        return rootView;
    }

    // Walks the directory tree breadth-first, collecting .mp4 and .gif files
    private List<File> listMediaFiles(File inDir)
    {
        List<File> mediaFiles = new ArrayList<>();
        try
        {
            // If listFiles returns null because the directory is missing or unreadable,
            // Arrays.asList throws, the catch below handles it and an empty list is returned.
            Queue<File> files = new LinkedList<>(Arrays.asList(inDir.listFiles()));
            while (!files.isEmpty())
            {
                File file = files.remove();
                // A subdirectory's children go to the tail of the queue, so they are visited only
                // after the items already queued.
                if (file.isDirectory())
                {
                    files.addAll(Arrays.asList(file.listFiles()));
                }
                else if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif"))
                {
                    // The suffix check is case-sensitive, so "clip.mp4" and "a.gif" are kept while
                    // "clip.MP4" is skipped.
                    mediaFiles.add(file);
                }
            }
        }
        catch (Exception e)
        {
            // A failure partway through the walk is only logged, and the caller still gets the
            // files collected up to that point.
            Log.d("error", e.toString());
        }
        return mediaFiles;
    }

    /**
     * The message content is ignored, and any Message posted to the bus only triggers a refresh
     * when an adapter exists.
     */
    @Subscribe
    public void getVideoNotify(Message message)
    {
        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Without this the bus would keep delivering events to a fragment whose views are gone.
        BusProvider.getBus().unregister(this);
    }
}

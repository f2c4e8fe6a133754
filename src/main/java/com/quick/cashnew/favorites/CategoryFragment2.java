/*
 * Displays a list of videos handed in through the fragment arguments and opens a detail fragment
 * when one is tapped. onCreateView registers with the event bus, reads the list and the layout
 * choice from the arguments, and attaches either a single-column list adapter or a two-column grid
 * adapter. The two bus handlers later change entries in that same list and redraw whichever
 * adapter was created. The handlers depend on the fields set in onCreateView, and the bus
 * registration lasts only until onDestroyView.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.CategoryItem;
import com.quick.cashnew.Util.DataModels.Username;
import com.quick.cashnew.adapter.PortraitAdapter;
import com.quick.cashnew.adapter.SubCategoryAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment2 extends androidx.fragment.app.Fragment {
    /**
     * Shared by the click listener, the adapter and both bus handlers. The adapter is built over
     * this same list, so changes made in getMessage show up after a notifyDataSetChanged call.
     */
    private List<VideoItem> videos;
    /**
     * Only one of the two adapters is ever created, matching layoutType, and only when the list is
     * non-empty. The other stays null, which is why the handlers check for null.
     */
    private PortraitAdapter gridAdapter;
    private SubCategoryAdapter landscapeAdapter;
    /**
     * Any value other than "Landscape" selects the grid branch, both here and in the handlers.
     */
    private String layoutType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.category_fragment, container, false);

        // Registered here and unregistered in onDestroyView(). Both handlers rely on videos and layoutType,
        // which are set further down in this method.
        BusProvider.getBus().register(this);

        // Writes to a static field on AdManager, so the value is visible to any code that reads
        // AdManager.currentTitle.
        AdManager.currentTitle = getResources().getString(R.string.related_video);
        // This empty list is replaced by the argument list a few lines below.
        videos = new ArrayList<>();

        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void position(int position, String title, String id) {

                // The detail fragment receives the video id, the fixed type "related" and the
                // tapped position as arguments.
                FavoriteDetailFragment fragment = new FavoriteDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", "related");
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                // The detail fragment is added on top of this one rather than replacing it, and
                // the back-stack entry is named after the item's title, so Back returns to this
                // list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frameLayout_main, fragment, videos.get(position).getTitle())
                        .addToBackStack(videos.get(position).getTitle())
                        .commit();
            }
        };
        // The new AdManager instance is not kept; only its constructor runs, with the click
        // listener.
        new AdManager(getActivity(), onItemClickListener, null, null);

        assert getArguments() != null;
        String sourceType = getArguments().getString("type");
        layoutType = getArguments().getString("typeLayout");
        // This is an unchecked cast of the serialized argument. From here on, this list is the one
        // the adapters and handlers use.
        videos = (List<VideoItem>) getArguments().getSerializable("array");

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        ProgressBar progressBar = view.findViewById(R.id.progressbar_category);
        TextView noDataView = view.findViewById(R.id.textView_category);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_category);
        recyclerView.setHasFixedSize(true);

        // For example, "Landscape" gives a vertical LinearLayoutManager with SubCategoryAdapter,
        // while "Portrait" or any other string gives a two-span GridLayoutManager with
        // PortraitAdapter.
        if (layoutType.equals("Landscape")) {

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // On an empty list no adapter is set, so only the no-data text is shown.
            if (videos.size() != 0) {
                noDataView.setVisibility(View.GONE);

                landscapeAdapter = new SubCategoryAdapter(getActivity(), videos, onItemClickListener, sourceType);
                recyclerView.setAdapter(landscapeAdapter);
                recyclerView.setLayoutAnimation(animationController);

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }

        } else {

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            if (videos.size() != 0) {
                noDataView.setVisibility(View.GONE);

                gridAdapter = new PortraitAdapter(getActivity(), videos, onItemClickListener, sourceType);
                recyclerView.setAdapter(gridAdapter);
                recyclerView.setLayoutAnimation(animationController);

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        // The data arrives complete in the arguments, so nothing is loading and the progress bar
        // is hidden on every path.
        progressBar.setVisibility(View.GONE);

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the register call in onCreateView, so events stop reaching this fragment
        // once its view is gone.
        BusProvider.getBus().unregister(this);
    }

    /**
     * The fields of CategoryItem are reused: description is the action, count is the list
     * position, name is the like total, image is the liked flag and id is the view total. For
     * example, description "view" with count 2 sets only videos[2]'s view total, "like" sets only
     * the like fields, and any other description sets all three.
     */
    @Subscribe
    public void getMessage(CategoryItem categoryItem) {
        String message = categoryItem.getDescription();
        int position = categoryItem.getCount();
        switch (message) {
            case "like":
                videos.get(position).setTotalLikes(categoryItem.getName());
                videos.get(position).setAlreadyLiked(categoryItem.getImage());
                break;
            default:
                // other types update the like values and then fall through to the view count
                videos.get(position).setTotalLikes(categoryItem.getName());
                videos.get(position).setAlreadyLiked(categoryItem.getImage());
            case "view":
                videos.get(position).setTotalViews(categoryItem.getId());
                break;
        }

        if (layoutType.equals("Landscape")) {
            if (landscapeAdapter != null) {
                landscapeAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The event's contents are not read. Receiving the event only redraws the current adapter from
     * the existing list.
     */
    @Subscribe
    public void getNotify(Username username) {

        if (layoutType.equals("Landscape")) {
            if (landscapeAdapter != null) {
                landscapeAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Shows the favorites held in FavouriteStore as a single-column list, loaded for the layout type
 * given in the "typeLayout" argument. onCreateView reads that argument, fetches the list, sets up
 * the views and calls updateList, which chooses between the empty view and a SubCategoryAdapter.
 * Tapping an item opens FavoriteDetailFragment on top of this one, while the floating button
 * replaces this fragment with FavoritesGridFragment. Registration on the event bus lasts from
 * onCreateView to onDestroyView, and Username events in that span make getNotify reload the list.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.Username;
import com.quick.cashnew.adapter.SubCategoryAdapter;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFragment extends Fragment {
    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String layoutType;
    private SubCategoryAdapter adapter;

    private TextView emptyView;

    private List<VideoItem> favorites;
    private FloatingActionButton fab;

    private AdManager favoritesHelper;
    private FavouriteStore favoritesDatabase;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration done in onCreateView, so getNotify cannot run against views that
        // no longer exist.
        BusProvider.getBus().unregister(this);
    }


    /**
     * A fresh adapter is built on every non-empty load. An empty load shows the empty view and
     * detaches the adapter, so no removed row stays shown; the adapter field stays null until a
     * non-empty load happens.
     */
    public void updateList() {
        if (favorites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new SubCategoryAdapter(getActivity(), favorites, itemClickListener, "");
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = LayoutInflater.from(getActivity())
                .inflate(R.layout.sub_cat_fragment, container, false);
        MainActivity.toolbar.setTitle(getResources().getString(R.string.favorites));
        BusProvider.getBus().register(this);
        favorites = new ArrayList<>();

        assert this.getArguments() != null;
        // Passed to getFavourites to pick which favorites load; FavoritesGridFragment's button
        // supplies "Landscape".
        layoutType = this.getArguments().getString("typeLayout");

        itemClickListener = new OnItemClickListener() {

            @Override
            public void position(int position, String title, String id) {
                FavoriteDetailFragment favoriteDetailFragment = new FavoriteDetailFragment();
                Bundle bundle = new Bundle();
                // Reads the favorites field at click time, so the position matches the list the
                // current adapter was built from, even after getNotify reloads it.
                bundle.putString("id", favorites.get(position).getId());
                bundle.putString("type", "favorites");
                bundle.putInt("position", position);
                favoriteDetailFragment.setArguments(bundle);
                // Adding rather than replacing leaves this list under the detail view, and the
                // back stack entry tagged with the item title lets Back return here.
                getActivity().getSupportFragmentManager().beginTransaction().
                        add(R.id.frameLayout_main, favoriteDetailFragment,
                                favorites.get(position).getTitle()).
                        addToBackStack(favorites.get(position).getTitle()).commit();

            }

        };
        favoritesHelper = new AdManager(
                getActivity(), itemClickListener);

        favoritesDatabase = new FavouriteStore(getActivity());
        // The store hands back the list synchronously, which is why the progress bar is hidden
        // right after the views are found.
        favorites = favoritesDatabase.getFavourites(layoutType);


        fab = (FloatingActionButton) itemView.findViewById(R.id.fab_sub_category);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_sub_category);
        emptyView = (TextView) itemView.findViewById(R.id.textView_sub_category);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_sub_category);

        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager places one item per row in a vertical column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        progressBar.setVisibility(View.GONE);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.landscape_ic));
        // Switches to the grid layout of the favorites
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FavoritesGridFragment favoritesGridFragment = new FavoritesGridFragment();
                Bundle bundle = new Bundle();
                // The grid fragment loads its favorites with this value as its layout type.
                bundle.putString("typeLayout", "Portrait");
                favoritesGridFragment.setArguments(bundle);

                // No back stack entry is added, so Back after the switch does not bring this list
                // back.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.frameLayout_main, favoritesGridFragment,
                                getResources().getString(R.string.favorites)).commit();

            }
        });
        // Must follow the findViewById calls, since updateList sets the visibility of emptyView
        // and the adapter of recyclerView.
        updateList();
        return itemView;
    }

    // Reloads the favorites when notified through the event bus
    @Subscribe
    public void getNotify(Username username) {
        if (adapter != null) {
            favoritesDatabase = new FavouriteStore(getActivity());
            // The old list object, still held by the current adapter, is emptied before the field
            // is pointed at the newly loaded list that updateList will show or, if it is empty,
            // replace with the empty view.
            favorites.clear();
            favorites = favoritesDatabase.getFavourites(layoutType);
            updateList();
        }
    }
}

/*
 * Shows the favorites held in FavouriteStore as a two-column grid, loaded for the layout type
 * given in the "typeLayout" argument. onCreateView reads that argument, fetches the list, wires
 * the views and calls updateList, which chooses between the empty view and a PortraitAdapter.
 * Tapping an item opens FavoriteDetailFragment above this fragment, and the floating button swaps
 * in FavoritesListFragment. The fragment listens on the event bus from onCreateView until
 * onDestroyView, and Username events make getNotify reload the list.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels.Username;
import com.quick.cashnew.adapter.PortraitAdapter;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FavoritesGridFragment extends Fragment {
    private OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String layoutType;
    private PortraitAdapter adapter;

    private TextView emptyView;
    private List<VideoItem> favorites;
    private FloatingActionButton fab;

    private AdManager favoritesHelper;
    private FavouriteStore favoritesDatabase;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop arriving once the views
        // that updateList touches are gone.
        BusProvider.getBus().unregister(this);
    }


    /**
     * Only a non-empty load creates an adapter. Until one happens, adapter stays null and
     * getNotify ignores events. An empty load detaches the adapter, so no removed row stays shown.
     */
    public void updateList() {
        if (favorites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new PortraitAdapter(getActivity(), favorites, itemClickListener, "");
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
        // Selects which favorites FavouriteStore returns; FavoritesListFragment's button passes
        // "Portrait" here.
        layoutType = this.getArguments().getString("typeLayout");

        itemClickListener = new OnItemClickListener() {

            @Override
            public void position(int position, String title, String id) {
                FavoriteDetailFragment favoriteDetailFragment = new FavoriteDetailFragment();
                Bundle bundle = new Bundle();
                // The position indexes the favorites field as it is at click time, so after
                // getNotify swaps in a reloaded list, the click reads the same list the current
                // adapter was built on.
                bundle.putString("id", favorites.get(position).getId());
                bundle.putString("type", "favorites");
                bundle.putInt("position", position);
                favoriteDetailFragment.setArguments(bundle);
                // add keeps this fragment beneath the detail one, and the back stack entry named
                // after the item title lets Back pop the detail and show the grid again.
                getActivity().getSupportFragmentManager().beginTransaction().
                        add(R.id.frameLayout_main, favoriteDetailFragment,
                                favorites.get(position).getTitle()).
                        addToBackStack(favorites.get(position).getTitle()).commit();
            }

        };
        favoritesHelper = new AdManager(
                getActivity(), itemClickListener);

        favoritesDatabase = new FavouriteStore(getActivity());
        // getFavourites returns the list directly, so it is ready before the views are wired and
        // the progress bar can be hidden at once.
        favorites = favoritesDatabase.getFavourites(layoutType);


        fab = (FloatingActionButton) itemView.findViewById(R.id.fab_sub_category);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_sub_category);
        emptyView = (TextView) itemView.findViewById(R.id.textView_sub_category);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_sub_category);

        recyclerView.setHasFixedSize(true);
        // Two columns: five favorites, for example, fill three rows, the last holding one cell.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        progressBar.setVisibility(View.GONE);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.portrait_ic));
        // Switches to the list layout of the favorites
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FavoritesListFragment favoritesListFragment = new FavoritesListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeLayout", "Landscape");
                favoritesListFragment.setArguments(bundle);

                // replace with no back stack entry means Back does not return to the grid after
                // switching.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.frameLayout_main, favoritesListFragment,
                                getResources().getString(R.string.favorites)).commit();
            }
        });
        // Runs last because it needs emptyView and recyclerView, which are found above.
        updateList();

        return itemView;
    }

    // Reloads the favorites when notified through the event bus
    @Subscribe
    public void getNotify(Username username) {
        if (adapter != null) {
            favoritesDatabase = new FavouriteStore(getActivity());
            // Empties the list object the current adapter holds before the field points at a
            // freshly loaded list; updateList then builds a new adapter or, if the new list is
            // empty, detaches it.
            favorites.clear();
            favorites = favoritesDatabase.getFavourites(layoutType);
            updateList();
        }
    }
}

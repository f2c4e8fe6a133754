package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.d;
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
import com.quick.cashnew.listener.OnItemClickListener;
import com.quick.cashnew.model.VideoItem;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the favourites for one layout type as a single-column list. The button swaps in the
 * two-column grid.
 */
public class FavoritesListFragment extends d {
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
    public void i() {
        super.i();
        BusProvider.getBus().b(this);
    }


    /**
     * A fresh adapter is built on every non-empty load. An empty load only shows the empty view,
     * so the adapter field stays null until a non-empty load happens.
     */
    public void updateList() {
        if (favorites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new SubCategoryAdapter(q(), favorites, itemClickListener, "");
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = LayoutInflater.from(q())
                .inflate(R.layout.sub_cat_fragment, container, false);
        MainActivity.toolbar.setTitle(s().getString(R.string.favorites));
        BusProvider.getBus().a(this);
        favorites = new ArrayList<>();

        assert this.l() != null;
        layoutType = this.l().getString("typeLayout");

        itemClickListener = new OnItemClickListener() {

            @Override
            public void position(int position, String streamLink, String streamtitle) {
                FavoriteDetailFragment favoriteDetailFragment = new FavoriteDetailFragment();
                Bundle bundle = new Bundle();
                // position indexes into favorites, the list handed to the adapter, so it has to be
                // below favorites.size().
                bundle.putString("id", favorites.get(position).getId());
                bundle.putString("type", "favorites");
                bundle.putInt("position", position);
                favoriteDetailFragment.g(bundle);
                q().m().a().
                        a(R.id.frameLayout_main, favoriteDetailFragment,
                                favorites.get(position).getTitle()).
                        a(favorites.get(position).getTitle()).d();

            }

        };
        favoritesHelper = new AdManager(
                q(), itemClickListener);

        favoritesDatabase = new FavouriteStore(q());
        // layoutType is the "typeLayout" argument. The grid fragment's button passes "Landscape"
        // here.
        favorites = favoritesDatabase.getFavourites(layoutType);


        fab = (FloatingActionButton) itemView.findViewById(R.id.fab_sub_category);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_sub_category);
        emptyView = (TextView) itemView.findViewById(R.id.textView_sub_category);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_sub_category);

        recyclerView.setHasFixedSize(true);
        // Despite the variable name, LinearLayoutManager places one item per row in a vertical
        // column.
        RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(q());
        recyclerView.setLayoutManager(gridLayoutManager);

        // Favourites are read synchronously above, so there is no loading to wait for.
        progressBar.setVisibility(View.GONE);
        fab.setImageDrawable(s().getDrawable(R.drawable.landscape_ic));
        // Switches to the grid layout of the favorites
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FavoritesGridFragment favoritesGridFragment = new FavoritesGridFragment();
                Bundle bundle = new Bundle();
                // The grid loads favourites for "Portrait", not for this fragment's layoutType.
                bundle.putString("typeLayout", "Portrait");
                favoritesGridFragment.g(bundle);

                q().m().a().
                        b(R.id.frameLayout_main, favoritesGridFragment,
                                s().getString(R.string.favorites)).c();

            }
        });
        // This has to run after the views are looked up, because it touches emptyView and
        // recyclerView.
        updateList();
        return itemView;
    }

    // Reloads the favorites when notified through the event bus
    @Subscribe
    public void getNotify(Username username) {
        // A non-null adapter means updateList has already bound the views. So no reload happens
        // before the first non-empty load. Any Username event triggers the reload, and its
        // contents are never read.
        if (adapter != null) {
            favoritesDatabase = new FavouriteStore(q());
            // This empties the previous list before the field is pointed at the reloaded one.
            favorites.clear();
            favorites = favoritesDatabase.getFavourites(layoutType);
            updateList();
        }
    }
}

/*
 * Drives the favourite, detail, related-video, feed-ad and download screens under Robolectric and
 * checks what they show, store and start. Tests build adapters directly from VideoItems made by
 * video(), bind them to a RecyclerView in a running MainActivity and click views in their rows,
 * while other tests open screens through the drawer. Favourites and downloads are read back
 * through a FavouriteStore opened on the same activity, so what the screens write can be checked
 * in its database. ApiConstants.settingsCache is static and shared, and one test sets it itself
 * before building adapters.
 */
package com.quick.cashnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Activity.VideoPlayer;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.adapter.DownloadAdapter;
import com.quick.cashnew.adapter.MixedFeedAdapter;
import com.quick.cashnew.adapter.PortraitAdapter;
import com.quick.cashnew.adapter.PortraitHomeAdapter;
import com.quick.cashnew.adapter.RelatedAdapter;
import com.quick.cashnew.adapter.SubCategoryAdapter;
import com.quick.cashnew.adapter.SubCategoryAdapter2;
import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.favorites.CategoryFragment2;
import com.quick.cashnew.favorites.FavoriteDetailFragment;
import com.quick.cashnew.favorites.FavoritesGridFragment;
import com.quick.cashnew.favorites.FavoritesListFragment;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;
import com.quick.cashnew.model.AppSettings;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTestCase {

    /**
     * Builds a test item whose image and video URLs come from the id on the loopback host, so id
     * "3" gives …/3.jpg and …/3.mp4. Every item shares category "Nature" and the counts "1500" and
     * "2300000", which is why later checks expect "1.5K" views and "2.3M" likes.
     */
    private static VideoItem video(String id, String title, String type) {
        return new VideoItem(id, title, "http://127.0.0.1/" + id + ".jpg", "Nature", "1500", "2300000", "false", type,
                "http://127.0.0.1/" + id + ".mp4", "server_url");
    }

    /**
     * Returns a growable ArrayList rather than the fixed-size view Arrays.asList gives. The
     * related test passes it as a Serializable bundle argument.
     */
    private static ArrayList<VideoItem> list(VideoItem... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void heartsOfEveryAdapterAddAndRemoveTheWholeItem() {
        MainActivity main = startMain();
        FavouriteStore store = new FavouriteStore(main);
        List<String> clicked = new ArrayList<>();
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void position(int position, String title, String id) {
                clicked.add(id);
            }
        };
        // Each row holds the adapter, the heart view id, the id of the view that opens the item,
        // and the layout type under which the store files the favourite. The heart is an ImageView
        // in some layouts and a RelativeLayout in others, so the ids are read by index.
        Object[][] cases = {
                {new MixedFeedAdapter(main, list(video("1", "Mixed", "Portrait")), listener, ""), R.id.relativeLayout_fav_portrait_adapter, R.id.imageView_portrait_adapter, "Portrait"},
                {new PortraitHomeAdapter(main, list(video("2", "Home", "Portrait")), listener, ""), R.id.relativeLayout_fav_portrait_home_adapter, R.id.imageView_portrait_home_adapter, "Portrait"},
                {new RelatedAdapter(main, list(video("3", "Related", "Landscape")), listener, ""), R.id.imageView_favourite_home_adapter, R.id.relativeLayout_home_adapter, "Landscape"},
                {new PortraitAdapter(main, list(video("4", "Portrait", "Portrait")), listener, ""), R.id.relativeLayout_fav_portrait_adapter, R.id.imageView_portrait_adapter, "Portrait"},
                {new SubCategoryAdapter(main, list(video("5", "Sub", "Landscape")), listener, ""), R.id.imageView_fav_subCat_adapter, R.id.relativeLayout_subCat_adapter, "Landscape"},
                {new SubCategoryAdapter2(main, list(video("6", "Sub2", "Landscape")), listener, ""), R.id.imageView_fav_subCat_adapter, R.id.relativeLayout_subCat_adapter, "Landscape"}};
        for (Object[] c : cases) {
            // Binds every adapter to its own RecyclerView and takes row 0, which holds its only
            // item.
            View row = row(bind(main, (RecyclerView.Adapter<?>) c[0]), 0);
            // Tapping the open view first makes the listener record the item id, which the next
            // steps use as the id to check.
            row.findViewById((Integer) c[2]).performClick();
            row.findViewById((Integer) c[1]).performClick();
            String id = clicked.get(clicked.size() - 1);
            // get(0) is this round's favourite only because each earlier round removed its own
            // item again with the second heart tap, so the store holds nothing else for that
            // layout.
            VideoItem item = store.getFavourites((String) c[3]).get(0);
            assertEquals(id, item.getId());
            // The stored item keeps its video URL as well as its id.
            assertEquals("http://127.0.0.1/" + id + ".mp4", item.getVideoUrl());
            // A second tap on the same heart turns the favourite off.
            row.findViewById((Integer) c[1]).performClick();
            assertFalse(store.isFavourite(id));
        }
        // Exactly one id per adapter, in case order, shows that heart taps never reach the click
        // listener.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), clicked);
    }

    @Test
    public void favouritesSwapRemoveByHeartAndOpenDetail() throws Exception {
        MainActivity feed = startMain();
        // Hearts video 11 from a related row that has no listener, in an activity that is then
        // left behind. The favourite carries over to the second MainActivity because it is kept in
        // the database.
        row(bind(feed, new RelatedAdapter(feed, list(video("11", "Sunset timelapse", "Landscape")), null, "")), 0)
                .findViewById(R.id.imageView_favourite_home_adapter).performClick();
        MainActivity main = startMain();
        open(main, R.id.nav_favorites);
        // The drawer opens favourites in the Portrait layout, as MainActivityTest checks, and the
        // only favourite is Landscape, so this text is expected to be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_sub_category).getVisibility());

        // The floating button switches to the list fragment, which shows the Landscape favourite.
        // Pressing it again at the end switches back to the grid.
        main.findViewById(R.id.fab_sub_category).performClick();
        idle();
        assertTrue(shown(main) instanceof FavoritesListFragment);
        RecyclerView list = main.findViewById(R.id.recyclerView_sub_category);
        assertEquals("Sunset timelapse", text(row(list, 0), R.id.textView_title_subCat_adapter));
        // The like count "2300000" from video() is expected to be shortened to one decimal with a
        // suffix: 2.3M.
        assertEquals("2.3M", text(row(list, 0), R.id.textView_like_subCategory_adapter));

        row(list, 0).findViewById(R.id.relativeLayout_subCat_adapter).performClick();
        idle();
        Fragment detail = shown(main);
        assertTrue(detail instanceof FavoriteDetailFragment);
        // The detail text is filled in after the transaction, so the main looper runs until the
        // title appears.
        Waits.until(() -> "Sunset timelapse".equals(text(detail.getView(), R.id.textView_title_detail)));
        assertEquals("Nature", text(detail.getView(), R.id.textView_category_detail));
        detail.getView().findViewById(R.id.imageView_play_detail).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // The expected URL is not the …/11.mp4 the favourite was stored with, so this checks the
        // URL the detail screen loaded for id 11 rather than the stored item's.
        assertEquals("http://127.0.0.1/video/11.mp4", play.getStringExtra("Video_url"));
        // The test expects Back to pop the detail and return to the list fragment.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof FavoritesListFragment);

        // Un-hearting the last favourite in the list is expected to empty the list and show the
        // same text as at first.
        row(list, 0).findViewById(R.id.imageView_fav_subCat_adapter).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_sub_category).getVisibility());
        assertEquals(0, list.getChildCount());
        main.findViewById(R.id.fab_sub_category).performClick();
        idle();
        assertTrue(shown(main) instanceof FavoritesGridFragment);
    }

    @Test
    public void detailOfUnknownVideoShowsNoData() throws Exception {
        MainActivity main = startMain();
        FavoriteDetailFragment detail = new FavoriteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", "99");
        detail.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, detail, "").commit();
        idle();
        // Id "99" matches no video, so the fragment is expected to show its no-data text and hide
        // the whole detail layout. The wait is needed because the result comes after the
        // transaction.
        Waits.until(() -> detail.getView().findViewById(R.id.textView_noData_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.getView().findViewById(R.id.linearLayout_detail).getVisibility());
    }

    @Test
    public void relatedVideosFollowLikeViewAndOtherEvents() {
        MainActivity main = startMain();
        CategoryFragment2 related = new CategoryFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("type", "related");
        bundle.putString("typeLayout", "Landscape");
        bundle.putSerializable("array", list(video("11", "Sunset timelapse", "Landscape"), video("21", "Mountain bike", "Landscape")));
        related.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, related, "").commit();
        idle();
        RecyclerView list = main.findViewById(R.id.recyclerView_category);

        // The last argument of each event selects the row. The test expects a "like" event to
        // change only the like count: its first value, 5000, leaves row 0 at 1.5K views. It also
        // expects the later "comment" event on row 1 to replace both counts set by the "view"
        // event.
        BusProvider.getBus().post(new DataModels.CategoryItem("5000", "999999", "true", "like", 0));
        BusProvider.getBus().post(new DataModels.CategoryItem("7000", "", "", "view", 1));
        BusProvider.getBus().post(new DataModels.CategoryItem("9000", "3000", "false", "comment", 1));
        idle();
        // 999999 is expected to round up to "1M", and 3000 and 9000 to show as "3K" and "9K".
        assertEquals("1M", text(row(list, 0), R.id.textView_like_subCategory_adapter));
        assertEquals("1.5K", text(row(list, 0), R.id.textView_view_subCat_adapter));
        assertEquals("3K", text(row(list, 1), R.id.textView_like_subCategory_adapter));
        assertEquals("9K", text(row(list, 1), R.id.textView_view_subCat_adapter));

        row(list, 1).findViewById(R.id.relativeLayout_subCat_adapter).performClick();
        idle();
        // Opening a related row shows a fragment that gets the id as its "id" argument and the
        // title as its fragment tag.
        assertEquals("21", shown(main).getArguments().getString("id"));
        assertEquals("Mountain bike", shown(main).getTag());
    }

    @Test
    public void adRowsFollowSettingsAndFooterHides() {
        MainActivity main = startMain();
        ApiConstants.settingsCache = null;
        List<VideoItem> items = list(video("1", "First", "Portrait"), video("ad", "", "ad"));
        RecyclerView feed = bind(main, new MixedFeedAdapter(main, items, null, ""));
        // With no settings, the ad row (item 1, type "ad") stays hidden.
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.linearLayout_ad_adapter).getVisibility());

        // Settings with banner ads on make the ad row visible, with an AdView for the given unit
        // as its first child. A new adapter is built and bound after the settings change.
        ApiConstants.settingsCache = new AppSettings(true, "banner-unit", "USD");
        MixedFeedAdapter adapter = new MixedFeedAdapter(main, items, null, "");
        feed = bind(main, adapter);
        LinearLayout ad = row(feed, 1).findViewById(R.id.linearLayout_ad_adapter);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("banner-unit", ((AdView) ad.getChildAt(0)).getAdUnitId());
        // Row 2 is the footer after the two items, and hideProgress hides its progress bar.
        adapter.hideProgress();
        assertEquals(View.GONE, row(feed, 2).findViewById(R.id.progressBar).getVisibility());

        // Before the first page loads, the list is empty and shows only the loading row.
        assertEquals(1, bind(main, new MixedFeedAdapter(main, list(), null, "")).getChildCount());
        assertEquals(1, bind(main, new SubCategoryAdapter2(main, list(), null, "")).getChildCount());

        SubCategoryAdapter2 subAdapter = new SubCategoryAdapter2(main, list(video("1", "First", "Landscape")), null, "");
        RecyclerView sub = bind(main, subAdapter);
        // SubCategoryAdapter2 calls the same step hideLoading. Its footer is row 1, after its
        // single item.
        subAdapter.hideLoading();
        assertEquals(View.GONE, row(sub, 1).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void downloadTapPlaysAndDeleteRemovesRowAndFiles() throws Exception {
        MainActivity main = startMain();
        File video = new File(main.getFilesDir(), "d1.mp4");
        File thumbnail = new File(main.getFilesDir(), "d1.jpg");
        Files.write(video.toPath(), new byte[]{1});
        Files.write(thumbnail.toPath(), new byte[]{2});
        FavouriteStore store = new FavouriteStore(main);
        // The download row is inserted directly, with only id and title, so the delete can be
        // checked in the database as well as on disk.
        store.getWritableDatabase().execSQL("INSERT INTO download (id, title) VALUES (?, ?)", new Object[]{"d1", "Clip"});
        // The item points at the files just written, so a delete shows up as their absence.
        List<VideoItem> downloads = list(new VideoItem("d1", "Clip", thumbnail.getPath(), "Nature", "1", "1", "false",
                "Landscape", video.getPath(), "local"));
        RecyclerView list = bind(main, new DownloadAdapter(main, downloads));

        // A tap on the row itself plays the local file, passed as the Video_url extra.
        row(list, 0).performClick();
        assertEquals(video.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("Video_url"));
        row(list, 0).findViewById(R.id.imageView_delete_download_adapter).performClick();
        idle();
        assertFalse(video.exists() || thumbnail.exists());
        assertEquals(0, list.getChildCount());
        assertEquals(0, store.getReadableDatabase().rawQuery("SELECT id FROM download", null).getCount());
    }
}

/*
 * Opens favourite.db at version 1 and creates two tables with the same ten text columns, keyed by
 * id. A favourite is written whole from a VideoItem in COLUMNS order and read back by column index
 * in that same order. So COLUMNS, the values array in addFavourite and the constructor call in
 * getFavourites must stay aligned.
 */
package com.quick.cashnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quick.cashnew.item.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps favourite videos, each as the whole item, and downloaded videos in a table of the same
 * columns.
 */
public class FavouriteStore extends SQLiteOpenHelper {

    private static final String FAVOURITE = "favourite", DOWNLOAD = "download";
    private static final String[] COLUMNS = {"id", "title", "thumbnail", "category_name", "total_views",
            "total_likes", "already_liked", "type", "video_url", "video_type"};

    public FavouriteStore(Context context) {
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created. Both tables use id as the
        // primary key.
        for (String table : new String[]{FAVOURITE, DOWNLOAD}) {
            db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, title TEXT, thumbnail TEXT, category_name TEXT, "
                    + "total_views TEXT, total_likes TEXT, already_liked TEXT, type TEXT, video_url TEXT, video_type TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String id) {
        // try-with-resources closes the cursor before the result is returned.
        try (Cursor cursor = getReadableDatabase().query(FAVOURITE, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    /** True when the video is not stored as a favourite. */
    public boolean isNotFavourite(String id) {
        return !isFavourite(id);
    }

    public void addFavourite(VideoItem item) {
        String[] values = {item.getId(), item.getTitle(), item.getThumbnail(), item.getCategoryName(), item.getTotalViews(),
                item.getTotalLikes(), item.getAlreadyLiked(), item.getType(), item.getVideoUrl(), item.getVideoType()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        // CONFLICT_REPLACE makes a second add with the same id overwrite the stored row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(FAVOURITE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFavourite(String id) {
        // An id that isn't stored deletes nothing.
        getWritableDatabase().delete(FAVOURITE, "id = ?", new String[]{id});
    }

    public void deleteDownload(String id) {
        getWritableDatabase().delete(DOWNLOAD, "id = ?", new String[]{id});
    }

    public List<VideoItem> getFavourites(String type) {
        List<VideoItem> items = new ArrayList<>();
        // Only favourites whose type column equals the argument are returned. If none match, the
        // list is empty.
        try (Cursor c = getReadableDatabase().query(FAVOURITE, COLUMNS, "type = ?", new String[]{type}, null, null, null)) {
            while (c.moveToNext()) {
                // The indices follow COLUMNS: 0 is id and 9 is video_type.
                items.add(new VideoItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)));
            }
        }
        return items;
    }
}

/*
 * Each instance wraps one activity and opens the same "app_preferences" file, so values one screen
 * writes through editor are read by other screens through prefs. The constructors chain, each
 * adding a click listener, an action listener or a title to the base. onItemClick forwards to the
 * listener only when one was given. The other methods are stateless helpers over the activity, a
 * FavouriteStore or a number.
 */
package com.quick.cashnew.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.quick.cashnew.database.FavouriteStore;
import com.quick.cashnew.interfaces.ActionListener;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.VideoItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Helpers shared by the screens and adapters: the click hand-over to a listener, the app's
 * preferences (log-in state, user id, notification switch), counts, favourites and messages.
 */
public class AdManager {

    /**
     * The field is static and shared by all instances. Only the four-argument constructor sets it,
     * and a null title keeps the previous value.
     */
    public static String currentTitle;

    public SharedPreferences prefs;
    /**
     * Writes through editor take effect only after commit or apply, as LoginActivity does with
     * commit.
     */
    public SharedPreferences.Editor editor;
    public String userIdKey = "user_id", loggedInKey = "logged_in", switchKey = "notification";
    public boolean personalizedAds;

    private Activity activity;
    private OnItemClickListener onItemClickListener;
    private ActionListener actionListener;

    public AdManager(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public AdManager(Activity activity, OnItemClickListener onItemClickListener) {
        this(activity);
        this.onItemClickListener = onItemClickListener;
    }

    public AdManager(Activity activity, ActionListener actionListener) {
        this(activity);
        this.actionListener = actionListener;
    }

    public AdManager(Activity activity, OnItemClickListener onItemClickListener, ActionListener actionListener, String title) {
        this(activity, onItemClickListener);
        this.actionListener = actionListener;
        if (title != null) {
            currentTitle = title;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network or when it isn't connected yet.
        return info != null && info.isConnected();
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void onItemClick(int position, String title, String id) {
        if (onItemClickListener != null) {
            // Without a listener the click is ignored.
            onItemClickListener.position(position, title, id);
        }
    }

    /** Shortens a count: 950 gives "950", 1500 gives "1.5K", 2300000 gives "2.3M". */
    public String formatNumber(double count) {
        if (count < 1000) {
            return new DecimalFormat("#").format(count);
        }
        // There is one unit per three digits, capped at T. 1500 has a log10 of about 3.18, so
        // exponent is 1 and the result is "1.5K". 1e15 stays at T and reads "1000T".
        int exponent = Math.min((int) (Math.log10(count) / 3), 4);
        // A value that rounds up to 1000 of its unit takes the next unit: 999999 reads "1M".
        if (exponent < 4 && new DecimalFormat("#.#").format(count / Math.pow(1000, exponent)).equals("1000")) {
            // This is reached only below 4, so exponent stays within the four letters.
            exponent++;
        }
        // exponent is at least 1 here, so exponent - 1 indexes from K for thousands through T for
        // trillions.
        return new DecimalFormat("#.#").format(count / Math.pow(1000, exponent)) + "KMBT".charAt(exponent - 1);
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void addToFavourite(FavouriteStore store, List<VideoItem> items, int position) {
        // position must be a valid index into items.
        store.addFavourite(items.get(position));
    }

    public void deleteFavourite(FavouriteStore store, List<VideoItem> items, int position) {
        store.deleteFavourite(items.get(position).getId());
    }
}

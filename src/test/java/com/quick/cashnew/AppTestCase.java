/*
 * Shared base for the Robolectric tests. Before each test it starts a BackendServer and points
 * ApiConstants at it, clears the cached settings, and registers Picasso's content provider. After
 * each test it tears down the activities it started and stops the server. Its helpers start
 * activities and drain the main looper, set a login session, and show an adapter in a list. Others
 * pick drawer entries and read rows and texts.
 */
package com.quick.cashnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1 and destroys the activities it
 * started, so that no screen of one test stays registered on the event bus for the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Created anew in startBackend for each test and stopped in stopAll.
     */
    protected BackendServer backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        ApiConstants.apiBaseUrl = backend.url();
        // Static fields keep their values between tests in one process, so each is reset here; a
        // null settingsCache makes the app load settings from the new server.
        ApiConstants.settingsCache = null;
        ApiConstants.statusSaveDirectory = Environment.getExternalStorageDirectory() + "/Video_Status/status_saver/";
        // Registers Picasso's provider under the app's authority so Picasso has a context when
        // adapters load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quick.cashnew.com.squareup.picasso");
    }

    @After
    public void stopAll() {
        for (ActivityController<?> controller : controllers) {
            // Controllers are kept newest first, so an activity such as LoginActivity is destroyed
            // before the MainActivity that started it.
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Inserting at index 0 is what keeps the newest-first order used in stopAll.
        controllers.add(0, controller);
        // Draining the looper lets work posted during creation run before the test looks at the
        // screen.
        idle();
        return controller.get();
    }

    protected MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a user in the way LoginActivity does, through AdManager's preferences. */
    protected static void logIn(Activity activity, String userId) {
        AdManager session = new AdManager(activity);
        // commit writes synchronously, unlike apply, so the very next read sees the session.
        session.editor.putBoolean(session.loggedInKey, true).putString(session.userIdKey, userId).commit();
    }

    /** Shows an adapter in a RecyclerView of a started activity, as a caller would. */
    protected static RecyclerView bind(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Making it the content view attaches and lays out the list, so its rows exist to be
        // found.
        activity.setContentView(recyclerView);
        idle();
        return recyclerView;
    }

    /** Picks a drawer entry, as a tap on it does, and returns the screen that it shows. */
    protected static Fragment open(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        // Fragment transactions run later on the main looper, so it is drained before the shown
        // fragment is looked up.
        idle();
        return shown(activity);
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    protected static View row(RecyclerView recyclerView, int position) {
        // Throws NullPointerException when that position has no laid-out row, for example one
        // scrolled off screen.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

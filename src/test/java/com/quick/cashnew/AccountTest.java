/*
 * Drives the account screens end to end under Robolectric against the local backend: login, the
 * reference code screen, the reward and redeem tabs, and deleting one's own videos. Each test
 * starts MainActivity and sets a session, through logIn or the login screen. It then opens a
 * drawer entry and waits with Waits.until for the network answer. Finally it checks views, toasts,
 * the clipboard, started intents or bus events.
 */
package com.quick.cashnew;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.Activity.LoginActivity;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.BusProvider;
import com.quick.cashnew.Util.DataModels;
import com.quick.cashnew.adapter.MyVideoLandscapeAdapter;
import com.quick.cashnew.adapter.MyVideoPortraitAdapter;
import com.quick.cashnew.favorites.RedeemFragment;
import com.quick.cashnew.favorites.UserRewardFragment;
import com.quick.cashnew.item.VideoItem;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * Collects every Caption posted on the shared bus; it must be registered before the action and
     * unregistered after, or it would go on receiving events in later tests.
     */
    public static class CaptionLog {
        public final List<String> captions = new ArrayList<>();

        @Subscribe
        public void onCaption(DataModels.Caption caption) {
            captions.add(caption.getCaption());
        }
    }

    /**
     * Returns the view of the first child fragment of the given class inside the pager; a page
     * that is not there fails the test with the class name.
     */
    private static View tab(Fragment tabs, Class<?> type) {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Clearing the active network info makes any code that asks ConnectivityManager for the active
     * network see none.
     */
    private static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void logInKeepsUserAndWrongPasswordShowsMessage() throws Exception {
        MainActivity main = startMain();
        open(main, R.id.nav_login);
        // The drawer entry starts LoginActivity with an Intent; replaying that same Intent runs
        // the login screen with what MainActivity sent.
        LoginActivity login = start(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        // Reads the same preferences LoginActivity writes, so the session can be checked directly.
        AdManager session = new AdManager(login);

        ((EditText) login.findViewById(R.id.editText_email_login)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.editText_password_login)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        Waits.until(() -> "Email or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // false is the default when the key was never written, so a failed login must leave it
        // unwritten or false.
        assertFalse(session.prefs.getBoolean(session.loggedInKey, false));

        ((EditText) login.findViewById(R.id.editText_password_login)).setText("anna-pass");
        login.findViewById(R.id.button_login).performClick();
        // A successful login finishes the activity; waiting for that makes sure the preferences
        // are written before they are read.
        Waits.until(login::isFinishing);
        assertTrue(session.prefs.getBoolean(session.loggedInKey, false));
        assertEquals("1", session.prefs.getString(session.userIdKey, null));
    }

    @Test
    public void referenceCodeShownCopiedAndShared() throws Exception {
        MainActivity main = startMain();
        logIn(main, "2");
        open(main, R.id.nav_reference_code);
        // The code comes from the backend for user 2, so the text is polled until the answer
        // arrives.
        Waits.until(() -> "BEN4K9D".equals(text(main.getWindow().getDecorView(), R.id.textView_reference_code)));

        main.findViewById(R.id.linearLayout_copy_reference_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BEN4K9D", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copy_text), ShadowToast.getTextOfLatestToast());

        // The share action is visible here, once a code has loaded; the logged-out test checks it
        // stays hidden.
        assertTrue(MainActivity.toolbar.getMenu().findItem(R.id.action_share).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_share);
        // The share goes through a chooser, so the actual send Intent is in EXTRA_INTENT of the
        // started one.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(":-BEN4K9D"));
    }

    @Test
    public void referenceCodeLoggedOutAndOffline() {
        MainActivity main = startMain();
        open(main, R.id.nav_reference_code);
        // Logged out, the message is there right after opening, with no wait.
        assertEquals(main.getString(R.string.you_have_not_login), text(main.getWindow().getDecorView(), R.id.textView_noDataFound_reference_code));
        assertFalse(MainActivity.toolbar.getMenu().findItem(R.id.action_share).isVisible());

        // Logged in but offline takes the other branch: content layout gone, a no-data message and
        // an internet toast.
        logIn(main, "1");
        goOffline(main);
        open(main, R.id.nav_reference_code);
        assertEquals(main.getString(R.string.no_data_found), text(main.getWindow().getDecorView(), R.id.textView_noDataFound_reference_code));
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout_reference_code_fragment).getVisibility());
        assertEquals(main.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardsAndRedeemHistoryOfTheUser() throws Exception {
        MainActivity main = startMain();
        // The redeem price text includes the currency, so the test first waits for the settings
        // cache to be filled.
        Waits.until(() -> ApiConstants.settingsCache != null);
        logIn(main, "1");
        Fragment tabs = open(main, R.id.nav_rewards);
        RecyclerView rewards = tab(tabs, UserRewardFragment.class).findViewById(R.id.recyclerView_user_rm_fragment);
        RecyclerView redeems = tab(tabs, RedeemFragment.class).findViewById(R.id.recyclerView_user_rm_fragment);
        // User 1 has two reward entries and three redeem requests; rows are read only once both
        // lists are filled.
        Waits.until(() -> rewards.getChildCount() == 2 && redeems.getChildCount() == 3);

        View bonus = row(rewards, 1);
        assertEquals("Welcome bonus", text(bonus, R.id.textView_title_reward_point_adapter));
        assertEquals("Sign up", text(bonus, R.id.textView_type_reward_point_adapter));
        assertEquals("Sunset timelapse", text(row(rewards, 0), R.id.textView_title_reward_point_adapter));
        assertEquals("5 USD", text(row(redeems, 0), R.id.textView_price_rm_adapter));
        // The three redeem rows carry statuses that come out as pending, approved and rejected in
        // that order, one for each branch of the status text.
        String[] statuses = new String[3];
        for (int i = 0; i < 3; i++) {
            statuses[i] = text(row(redeems, i), R.id.textView_status_rm_adapter);
        }
        assertEquals(Arrays.asList(main.getString(R.string.pending), main.getString(R.string.approve), main.getString(R.string.reject)),
                Arrays.asList(statuses));
    }

    @Test
    public void rewardsLoggedOutEmptyAndAnswerWithoutAppKey() throws Exception {
        MainActivity main = startMain();
        Fragment tabs = open(main, R.id.nav_rewards);
        // With no session both tabs show the not-logged-in text.
        assertEquals(main.getString(R.string.you_have_not_login), text(tab(tabs, RedeemFragment.class), R.id.textView_user_rm_fragment));
        assertEquals(main.getString(R.string.you_have_not_login), text(tab(tabs, UserRewardFragment.class), R.id.textView_user_rm_fragment));

        // User 2 has no redeem requests: once the progress bar is gone, the empty-list text must
        // be visible.
        logIn(main, "2");
        tabs = open(main, R.id.nav_rewards);
        View redeem = tab(tabs, RedeemFragment.class);
        Waits.until(() -> redeem.findViewById(R.id.progressbar_user_rm_fragment).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.textView_user_rm_fragment).getVisibility());

        // ApiConstants is static and shared by later tests, so the finally block restores the key
        // even when an assertion fails.
        String appKey = ApiConstants.appKey;
        ApiConstants.appKey = "OTHER_APP";
        try {
            logIn(main, "1");
            View rewards = tab(open(main, R.id.nav_rewards), UserRewardFragment.class);
            Waits.until(() -> rewards.findViewById(R.id.progressbar_user_rm_fragment).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, rewards.findViewById(R.id.textView_user_rm_fragment).getVisibility());
            // A null adapter shows the list was never filled with the answer, not just filled with
            // nothing.
            assertEquals(null, ((RecyclerView) rewards.findViewById(R.id.recyclerView_user_rm_fragment)).getAdapter());
        } finally {
            ApiConstants.appKey = appKey;
        }
    }

    @Test
    public void myVideoDeleteByOwnerOnly() throws Exception {
        MainActivity main = startMain();
        logIn(main, "1");
        CaptionLog log = new CaptionLog();
        BusProvider.getBus().register(log);
        // Video 11 belongs to user 1 and video 21 to someone else; both use the Landscape layout.
        List<VideoItem> videos = new ArrayList<>(Arrays.asList(
                new VideoItem("11", "Sunset timelapse", "http://127.0.0.1/11.jpg", "Nature", "1500", "320", "true", "Landscape", "", ""),
                new VideoItem("21", "Mountain bike", "http://127.0.0.1/21.jpg", "Sport", "870", "64", "false", "Landscape", "", "")));
        try {
            // The current user id is "1"; the 1500 views are shown shortened as "1.5K".
            RecyclerView list = bind(main, new MyVideoLandscapeAdapter(main, videos, "1", "my_video", null));
            assertEquals("1.5K", text(row(list, 0), R.id.textView_view_myVideo_adapter));

            // Deleting another user's video is refused with a toast and must post no Caption.
            row(list, 1).findViewById(R.id.imageView_delete_myVideo_adapter).performClick();
            Waits.until(() -> "You can delete only your own videos".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(log.captions.isEmpty());

            row(list, 0).findViewById(R.id.imageView_delete_myVideo_adapter).performClick();
            Waits.until(() -> "Video deleted".equals(ShadowToast.getTextOfLatestToast()));
            // A successful delete posts exactly one Caption carrying the video's type.
            assertEquals(Arrays.asList("Landscape"), log.captions);

            // For viewer id 2 the portrait adapter hides the delete control of video 11.
            RecyclerView others = bind(main, new MyVideoPortraitAdapter(main, videos, "2", "my_video", null));
            assertEquals(View.GONE, row(others, 0).findViewById(R.id.relativeLayout_myVideo_por_adapter).getVisibility());

            // subList(0, 1) keeps only the owned video; offline, the delete tap ends at the
            // connectivity check with a toast.
            RecyclerView own = bind(main, new MyVideoPortraitAdapter(main, videos.subList(0, 1), "1", "my_video", null));
            goOffline(main);
            row(own, 0).findViewById(R.id.relativeLayout_myVideo_por_adapter).performClick();
            assertEquals(main.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally stops the log from collecting events of later tests even
            // when an assertion fails.
            BusProvider.getBus().unregister(log);
        }
    }
}

/*
 * Binds the list adapters one at a time into a bare RecyclerView and checks what rows show, how
 * they are sized, and which taps reach the shared listener. The listener records each call as
 * "position title id". Further tests check that rebinding a reused row resets its picture, and
 * that EndlessScrollListener asks for each page once. The last test checks how
 * YouApplication.logDebug splits a long message.
 */
package com.quick.cashnew;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Util.EndlessScrollListener;
import com.quick.cashnew.Util.YouApplication;
import com.quick.cashnew.adapter.CategoryAdapter;
import com.quick.cashnew.adapter.CommentAdapter;
import com.quick.cashnew.adapter.HistoryPointAdapter;
import com.quick.cashnew.adapter.HomeCategoryAdapter;
import com.quick.cashnew.adapter.UserFollowAdapter;
import com.quick.cashnew.adapter.VideoCommentAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.Category;
import com.quick.cashnew.item.CommentItem;
import com.quick.cashnew.item.HistoryItem;
import com.quick.cashnew.item.VideoItem;
import com.quick.cashnew.model.UserItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdaptersTest extends AppTestCase {

    /**
     * JUnit makes a new test instance per test, so clicks starts empty in each one.
     */
    private final List<String> clicks = new ArrayList<>();
    private final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void position(int position, String title, String id) {
            clicks.add(position + " " + title + " " + id);
        }
    };

    @Test
    public void categoryTilesAreLabelledSizedAndReportTaps() {
        MainActivity main = startMain();
        // The first category has an empty image address and the second a real one, so both image
        // branches get bound.
        RecyclerView grid = bind(main, new CategoryAdapter(main, Arrays.asList(new Category("Music", "", "12"),
                new Category("Sport", "http://127.0.0.1/sport.jpg", "3")), "Categories", listener));
        View tile = row(grid, 1);
        assertEquals("Sport (3)", text(tile, R.id.textView_category_adapter));
        int width = main.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams image = tile.findViewById(R.id.imageView_category_adapter).getLayoutParams();
        // The image is half the screen wide and a quarter high, a 2:1 tile: at 1080 px wide it is
        // 540 by 270.
        assertEquals(Arrays.asList(width / 2, width / 4), Arrays.asList(image.width, image.height));
        // Only this tap is recorded, as position 1 with the adapter's "Categories" name and an
        // empty id; the tap on row 0's overlay view adds nothing.
        tile.findViewById(R.id.imageView_category_adapter).performClick();
        row(grid, 0).findViewById(R.id.view_category_adapter).performClick();
        assertEquals(Arrays.asList("1 Categories "), clicks);
    }

    @Test
    public void homeCategoryViewAllIsAPlainCard() {
        MainActivity main = startMain();
        // The entry titled with the view_all string becomes a plain card: no image, the toolbar
        // colour, and a tap that reports position 1 with the "home" name.
        RecyclerView list = bind(main, new HomeCategoryAdapter(main, Arrays.asList(new Category("Music", "http://127.0.0.1/m.jpg", "1"),
                new Category(main.getString(R.string.view_all), "", "0")), "home", listener));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imageView_home_category_adapter).getVisibility());
        View viewAll = row(list, 1);
        assertEquals(View.GONE, viewAll.findViewById(R.id.imageView_home_category_adapter).getVisibility());
        assertEquals(main.getResources().getColor(R.color.toolbar),
                ((CardView) viewAll.findViewById(R.id.cardView_home_category_adapter)).getCardBackgroundColor().getDefaultColor());
        viewAll.findViewById(R.id.cardView_home_category_adapter).performClick();
        assertEquals(Arrays.asList("1 home "), clicks);
    }

    @Test
    public void commentsAndFirstVideosCommentsAtMostTwo() {
        MainActivity main = startMain();
        List<CommentItem> comments = Arrays.asList(new CommentItem("Anna", "", "2026-12-01", "Nice"),
                new CommentItem("Ben", "", "2026-12-02", "Cool"), new CommentItem("Cem", "", "2026-12-03", "Wow"));
        CommentAdapter commentAdapter = new CommentAdapter(main, comments);
        RecyclerView list = bind(main, commentAdapter);
        assertEquals(3, list.getChildCount());
        assertEquals("Cool", text(row(list, 1), R.id.textView_comment_adapter));
        assertEquals("2026-12-02", text(row(list, 1), R.id.textView_date_comment_adapter));
        // A reused row that showed another user's picture gets the default avatar for a user without one.
        ImageView avatar = row(list, 0).findViewById(R.id.imageView_comment_adapter);
        avatar.setImageDrawable(new ColorDrawable(Color.RED));
        // Rebinding row 0's holder with position 1 acts as recycling; the red drawable must be
        // replaced by the default avatar bitmap.
        commentAdapter.onBindViewHolder(list.getChildViewHolder(row(list, 0)), 1);
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);

        VideoItem video = new VideoItem("1", "Clip", "", "", "0", "0", "false", "Landscape", "", "");
        List<VideoItem> videos = Arrays.asList(video);
        // With no comments on the video the count is 0; this adapter reads the comment list of the
        // first video.
        assertEquals(0, new VideoCommentAdapter(main, videos).getItemCount());
        video.getCommentList().addAll(comments);
        list = bind(main, new VideoCommentAdapter(main, videos));
        // Three comments give only two rows, so the count is capped at two.
        assertEquals(2, list.getChildCount());
        assertEquals("Ben", text(row(list, 1), R.id.textView_userName_comment_adapter));
    }

    @Test
    public void historyPointsAndFollowedUsers() {
        MainActivity main = startMain();
        RecyclerView history = bind(main, new HistoryPointAdapter(main, Arrays.asList(
                new HistoryItem("11", "Sunset", "", "1", "Video view", "5", "2026-12-01", "10:15"))));
        assertEquals(Arrays.asList("Video view", "2026-12-01", "5"), Arrays.asList(text(row(history, 0), R.id.textView_type_history_point_adapter),
                text(row(history, 0), R.id.textView_date_history_point_adapter), text(row(history, 0), R.id.textView_point_history_point_adapter)));

        // User id "0" is shown with the admin string instead of its name.
        UserFollowAdapter userAdapter = new UserFollowAdapter(main, Arrays.asList(new UserItem("0", "root", ""),
                new UserItem("7", "Anna", "http://127.0.0.1/a.jpg")), listener);
        RecyclerView users = bind(main, userAdapter);
        assertEquals(main.getString(R.string.admin), text(row(users, 0), R.id.textView_user_follow_adapter));
        assertEquals("Anna", text(row(users, 1), R.id.textView_user_follow_adapter));
        row(users, 1).performClick();
        // The tap reports position 1, an empty title and id 7, hence the two spaces in "1  7".
        assertEquals(Arrays.asList("1  7"), clicks);
        ImageView avatar = row(users, 1).findViewById(R.id.imageView_user_follow_adapter);
        avatar.setImageDrawable(new ColorDrawable(Color.RED));
        // Rebinding with position 0, whose user has no picture, must put back the default bitmap
        // on the reused avatar.
        userAdapter.onBindViewHolder(users.getChildViewHolder(row(users, 1)), 0);
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void endlessScrollLoadsTheNextPageOncePerPage() {
        MainActivity main = startMain();
        List<HistoryItem> items = new ArrayList<>();
        // Twenty rows make one page, which ends at position 19.
        for (int i = 0; i < 20; i++) {
            items.add(new HistoryItem("", "", "", "", "type " + i, "1", "", ""));
        }
        RecyclerView list = bind(main, new HistoryPointAdapter(main, items));
        List<String> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) list.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page + "/" + totalItemsCount);
            }
        });
        // Reaching the end and nudging once more must fire only once, reporting page 1 with 20
        // items, not once per scroll event.
        list.scrollToPosition(19);
        idle();
        list.scrollBy(0, 10);
        idle();
        // Doubling to 40 items lets the listener fire again; reaching position 39 must give page 2
        // with 40 items.
        items.addAll(new ArrayList<>(items));
        list.getAdapter().notifyDataSetChanged();
        idle();
        list.scrollToPosition(39);
        idle();
        assertEquals(Arrays.asList("1/20", "2/40"), pages);
    }

    @Test
    public void logDebugKeepsLongMessagesInChunks() {
        StringBuilder message = new StringBuilder();
        // 9001 characters split into 4000 + 4000 + 1001, so there must be exactly three chunks,
        // the last one short.
        for (int i = 0; i < 9001; i++) {
            message.append((char) ('a' + i % 26));
        }
        ShadowLog.clear();
        YouApplication.logDebug(message.toString());
        StringBuilder logged = new StringBuilder();
        List<Integer> sizes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DebugLog")) {
            // Every chunk is logged at error level under the DebugLog tag; joined again they must
            // equal the input, so nothing is lost at chunk edges.
            assertEquals(Log.ERROR, item.type);
            logged.append(item.msg);
            sizes.add(item.msg.length());
        }
        assertEquals(Arrays.asList(4000, 4000, 1001), sizes);
        assertEquals(message.toString(), logged.toString());
    }
}

/*
 * Checks the status saver end to end. Files in the statuses folder of external storage are listed
 * into static image and video lists when the activity starts. Tapping an image opens a pager
 * detail that can zoom and save a copy into the save folder, and saved videos open a detail that
 * starts the video player. Test files are written before startMain because the lists are filled at
 * start. ApiConstants holds both the paths and the lists, so tests read results there as well as
 * on screen.
 */
package com.quick.cashnew;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quick.cashnew.Activity.DownloadStatusDetail;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Activity.StatusDetail;
import com.quick.cashnew.Activity.VideoPlayer;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.TouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatusSaverTest extends AppTestCase {

    /**
     * Writes the path itself as content, so every file differs and a copy can be compared byte for
     * byte. Parent folders are created for nested paths.
     */
    private static File write(File dir, String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    private static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), ApiConstants.whatsappStatusesPath);
    }

    /**
     * Sorting the names keeps the checks independent of the order in which folders are listed.
     */
    private static String[] names(java.util.List<File> files) {
        return files.stream().map(File::getName).sorted().toArray(String[]::new);
    }

    /**
     * Sends a two-finger pinch at y 150, with the fingers placed symmetrically around x 150 at the
     * given spread. With from 180 and to 360, the spreads are 180, 180, 270, 315, 360 and 360, so
     * at the first move the fingers stand at x 15 and 285.
     */
    private static void pinch(View view, float from, float to) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The steps are: down, second finger down, three moves, second finger up. The index
        // shifted into the action marks finger 1 as the one going down or up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        float[] spans = {from, from, (from + to) / 2, (from + 3 * to) / 4, to, to};
        for (int step = 0; step < actions.length; step++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = 150 + (i == 0 ? -spans[step] : spans[step]) / 2;
                coords[i].y = 150;
            }
            // The first event carries one pointer and every later one carries two, each 20 ms
            // after the previous event.
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, actions[step], step == 0 ? 1 : 2, properties, coords,
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
    }

    @Test
    public void tabsListImagesAndVideosOfNestedFolders() throws Exception {
        // Covers two nesting levels and several extensions. The test expects jpg files as images,
        // mp4 and gif as videos, and c.png and notes.txt in neither list.
        for (String path : new String[]{"a.jpg", "day/b.jpg", "c.png", "v.mp4", "day/old/g.gif", "notes.txt"}) {
            write(statuses(), path);
        }
        MainActivity activity = startMain();

        assertArrayEquals(new String[]{"a.jpg", "b.jpg"}, names(ApiConstants.statusImages));
        assertArrayEquals(new String[]{"g.gif", "v.mp4"}, names(ApiConstants.statusVideos));
        RecyclerView images = activity.findViewById(R.id.recyclerView_category);
        // Two images give two rows and hide the category text.
        assertEquals(2, images.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textView_category).getVisibility());
    }

    @Test
    public void emptyTextWhenNoStatuses() {
        MainActivity activity = startMain();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_category).getVisibility());
        // With no statuses, the list gets no adapter at all and the text shows.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerView_category)).getAdapter());
    }

    @Test
    public void detailOpensAtTappedImageAndSaveReachesSavedTab() throws Exception {
        write(statuses(), "a.jpg");
        write(statuses(), "b.jpg");
        // A file already in the save folder makes the saved tab start with one row.
        write(new File(ApiConstants.statusSaveDirectory), "old.jpg");
        MainActivity activity = startMain();
        RecyclerView images = activity.findViewById(R.id.recyclerView_category);
        // The file at the tapped position of the shared list is taken, so the copy check later
        // knows which file the detail saved.
        File tapped = ApiConstants.statusImages.get(1);
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView_ss_adapter).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusDetail.class.getName(), detail.getComponent().getClassName());

        open(activity, R.id.nav_saved);
        RecyclerView saved = activity.findViewById(R.id.recyclerView_category);
        // The saved tab is opened before the detail saves and its RecyclerView is kept, so the
        // later count of two shows that this same list refreshes after the save.
        assertEquals(1, saved.getChildCount());

        StatusDetail statusDetail = start(StatusDetail.class, detail);
        // The detail pager opens at the tapped position.
        assertEquals(1, ((ViewPager) statusDetail.findViewById(R.id.viewPager_status_detail)).getCurrentItem());
        TouchImageView image = statusDetail.findViewById(R.id.imageView_status_detail_adapter);
        float[] before = new float[9];
        float[] after = new float[9];
        image.getImageMatrix().getValues(before);
        pinch(image, 180, 360);
        image.getImageMatrix().getValues(after);
        // The pinch doubles the spread from 180 to 360, and the image scale must grow by more than
        // 1.3 times.
        assertTrue(after[Matrix.MSCALE_X] > 1.3f * before[Matrix.MSCALE_X]);
        statusDetail.findViewById(R.id.button_save_status_detail).performClick();
        idle();

        // The copy keeps the original name in the save folder and has equal bytes.
        File copy = new File(ApiConstants.statusSaveDirectory, tapped.getName());
        assertArrayEquals(Files.readAllBytes(tapped.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(2, saved.getChildCount());
    }

    @Test
    public void playOpensVideoPlayerWhichPlaysThePath() throws Exception {
        File video = write(new File(ApiConstants.statusSaveDirectory), "clip.mp4");
        MainActivity activity = startMain();
        open(activity, R.id.nav_saved);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 1 of the saved pager lists videos, and idling lets that page create its view.
        pager.setCurrentItem(1);
        idle();
        RecyclerView videos = pager.getChildAt(1).findViewById(R.id.recyclerView_category);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView_ss_adapter).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadStatusDetail.class.getName(), detail.getComponent().getClassName());
        // A saved mp4 opens DownloadStatusDetail with type "video".
        assertEquals("video", detail.getStringExtra("type"));

        DownloadStatusDetail statusDetail = start(DownloadStatusDetail.class, detail);
        // Files that are already saved get no save button.
        assertEquals(View.GONE, statusDetail.findViewById(R.id.button_save_status_detail).getVisibility());
        statusDetail.findViewById(R.id.imageView_play_status_detail_adapter).performClick();
        Intent play = shadowOf(statusDetail).getNextStartedActivity();
        assertEquals(video.getPath(), play.getStringExtra("Video_url"));

        VideoPlayer player = start(VideoPlayer.class, play);
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.videoView_player));
        assertEquals(video.getPath(), videoView.getVideoPath());
        // START state means the player both set the path and started playback.
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
    }
}

/*
 * Runs on its own, without AppTestCase, so it starts the backend, sets the URL and creates the
 * provider itself before building the activity. It leaves its results on standard output and in a
 * PNG file. Native graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.quick.cashnew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Util.ApiConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README): starts the backend stand-in on
 * 127.0.0.1, points ApiConstants.apiBaseUrl at it, creates Picasso's provider as a device would,
 * launches MainActivity, opens its drawer, prints the texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // The base URL must point at the local server before the activity is built, because the
        // test waits for settings that arrive during startup.
        ApiConstants.apiBaseUrl = backend.url();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quick.cashnew.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> ApiConstants.settingsCache != null);

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, and idling the looper runs the pending work so the
        // open drawer is in place before texts are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        System.out.println("settings loaded, currency " + ApiConstants.settingsCache.getCurrency());
        // The bitmap takes the decor view's laid-out size, which exists only after setup and
        // layout have run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        backend.stop();
    }

    /**
     * Walks the view tree depth first and prints each TextView with non-empty text. A view that is
     * not VISIBLE is skipped together with all its children, so only what could be seen is
     * printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

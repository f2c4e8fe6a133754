/*
 * Exercises the settings fragment opened from the drawer: cache size and clearing, the
 * notification switch and push subscription, the share, rate and more-apps intents, the three text
 * screens, and the contact form that posts to the backend. Intents are taken from Robolectric's
 * record of started activities. The text and contact screens are then started with those same
 * intents, so they get the extras the tap sent.
 */
package com.quick.cashnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.onesignal.OneSignal;
import com.quick.cashnew.Activity.AboutUs;
import com.quick.cashnew.Activity.ContactUs;
import com.quick.cashnew.Activity.Faq;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Activity.PrivacyPolice;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * Starts a new MainActivity on every call, so a second call shows the settings as reloaded
     * from storage.
     */
    private MainActivity openSettings() {
        MainActivity main = startMain();
        open(main, R.id.nav_setting);
        return main;
    }

    private static String size(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.textView_size_setting);
    }

    /**
     * Clicks a view and returns the next intent the activity recorded as started, so a test can
     * see where a tap leads without running the target.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        Activity context = startMain();
        File cached = new File(context.getExternalCacheDir(), "video.tmp");
        // 3 * 1024 * 1024 + 1024 * 1024 / 2 = 3670016 bytes, expected to show as "Size 3.5 MB" in
        // units of 1024 * 1024 bytes. The file is written before settings open, so the size is
        // measured with it present.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 + 1024 * 1024 / 2]);
        MainActivity main = openSettings();
        assertEquals("Size 3.5 MB", size(main));

        main.findViewById(R.id.imageView_clear_setting).performClick();
        // Clearing is expected to report zero with one decimal, show a toast and delete the cached
        // file.
        assertEquals("Size 0.0 MB", size(main));
        assertEquals(main.getString(R.string.locally_cached_data), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void notificationSwitchIsKeptAndHandedToPush() {
        MainActivity main = openSettings();
        SwitchCompat switchCompat = main.findViewById(R.id.switch_setting);
        // Notifications start switched on, and one tap turns them off and unsubscribes from
        // OneSignal.
        assertTrue(switchCompat.isChecked());
        switchCompat.performClick();
        assertFalse(OneSignal.isSubscribed());

        // A fresh activity must show the switch off, so the choice was kept. Tapping again
        // subscribes again.
        main = openSettings();
        assertFalse(((SwitchCompat) main.findViewById(R.id.switch_setting)).isChecked());
        ((SwitchCompat) main.findViewById(R.id.switch_setting)).performClick();
        assertTrue(OneSignal.isSubscribed());
    }

    @Test
    public void shareRateAndMoreApps() {
        MainActivity main = openSettings();
        // Share goes through a chooser, so the share intent itself sits under EXTRA_INTENT. Its
        // text is a newline, the recommendation string, a blank line and the store page.
        Intent share = click(main, R.id.textView_shareApp_setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\n" + main.getString(R.string.Let_me_recommend_you_this_application)
                + "\n\nhttps://play.google.com/store/apps/details?id=com.quick.cashnew", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(main.getString(R.string.play_more_app)), click(main, R.id.textView_moreApp_setting).getData());

        // Nothing is registered for the market URL yet, and checkActivities(true) makes
        // Robolectric throw for an intent no activity resolves. So the first rate tap is expected
        // to fall back to the web store page, which the registered browser handles.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quick.cashnew"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(web.getData(), click(main, R.id.textView_rateApp_setting).getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quick.cashnew"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, browser);
        // Once the market intent resolves as well, the rate tap is expected to use it.
        assertEquals(market.getData(), click(main, R.id.textView_rateApp_setting).getData());
    }

    @Test
    public void infoScreensShowTheirText() {
        MainActivity main = openSettings();
        // Each row pairs a settings view with the string its screen should show, and types holds
        // the expected activity class in the same order.
        int[][] screens = {{R.id.textView_aboutUs_setting, R.string.about_us_text}, {R.id.textView_privacy_policy_setting, R.string.privacy_policy_text},
                {R.id.textView_faq_setting, R.string.faq_text}};
        Class<?>[] types = {AboutUs.class, PrivacyPolice.class, Faq.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = click(main, screens[i][0]);
            assertEquals(types[i].getName(), intent.getComponent().getClassName());
            Activity screen = start(types[i].asSubclass(Activity.class), intent);
            assertEquals(main.getString(screens[i][1]), text(screen.getWindow().getDecorView(), R.id.textView_text));
        }
    }

    @Test
    public void contactMessageReachesBackendAndEmptyOneShowsItsMessage() throws Exception {
        MainActivity main = openSettings();
        ContactUs contact = start(ContactUs.class, click(main, R.id.textView_contactUs_setting));
        // The expected toast is the text the backend returns for an empty email or message, and no
        // message may be recorded.
        contact.findViewById(R.id.button_send_contact).performClick();
        Waits.until(() -> "Please fill in the email and the message".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.contactMessages().isEmpty());

        ((EditText) contact.findViewById(R.id.editText_email_contact)).setText("anna@example.com");
        ((EditText) contact.findViewById(R.id.editText_message_contact)).setText("Where are my points?");
        contact.findViewById(R.id.button_send_contact).performClick();
        Waits.until(() -> "Thank you, your message was sent".equals(ShadowToast.getTextOfLatestToast()));
        // A filled form is recorded with the message text exactly as typed.
        assertEquals("Where are my points?", backend.contactMessages().get(0).get("message").getAsString());
    }
}

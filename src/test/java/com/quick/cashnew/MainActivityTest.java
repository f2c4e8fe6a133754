/*
 * Checks what MainActivity does on start (settings from the backend, push setup, font, toolbar
 * title and tabs) and that each drawer item shows its screen or starts the login activity.
 */
package com.quick.cashnew;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quick.cashnew.Activity.LoginActivity;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.adapter.ContentPagerAdapter;
import com.quick.cashnew.adapter.SimplePagerAdapter;
import com.quick.cashnew.favorites.FavoritesGridFragment;
import com.quick.cashnew.favorites.ReferenceCodeFragment;
import com.quick.cashnew.favorites.SettingFragment;
import com.onesignal.OneSignal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsWithFontSettingsAndStatusSaver() throws Exception {
        MainActivity activity = startMain();
        // Settings arrive from the backend after start, so the looper runs until the static cache
        // is filled. The banner flag and "USD" checked below come from that answer.
        Waits.until(() -> ApiConstants.settingsCache != null);

        assertTrue(ApiConstants.settingsCache.isBannerAd());
        assertEquals("USD", ApiConstants.settingsCache.getCurrency());
        assertTrue(OneSignal.isInitialized());
        TextView empty = activity.findViewById(R.id.textView_category);
        // The category text must use the Montserrat Alternates font from assets, read back through
        // Robolectric's typeface shadow.
        assertEquals("fonts/montserrat_alternates_medium.otf",
                shadowOf(empty.getTypeface()).getFontDescription().getFamilyName());
        // MainActivity.toolbar is static, so the title is read without the instance. The app is
        // expected to open on the status saver.
        assertEquals(activity.getString(R.string.status_saver), MainActivity.toolbar.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(activity.getString(R.string.videos), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void drawerOpensEveryScreen() {
        MainActivity activity = startMain();

        open(activity, R.id.nav_saved);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter() instanceof ContentPagerAdapter);
        // The saved screen's pager gets a ContentPagerAdapter whose first page fragment carries
        // type "saved".
        assertEquals("saved", ((ContentPagerAdapter) pager.getAdapter()).getItem(0).getArguments().getString("type"));

        open(activity, R.id.nav_rewards);
        pager = activity.findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter() instanceof SimplePagerAdapter);

        Fragment favourites = open(activity, R.id.nav_favorites);
        assertTrue(favourites instanceof FavoritesGridFragment);
        assertEquals("Portrait", favourites.getArguments().getString("typeLayout"));
        assertTrue(open(activity, R.id.nav_reference_code) instanceof ReferenceCodeFragment);
        assertTrue(open(activity, R.id.nav_setting) instanceof SettingFragment);

        open(activity, R.id.nav_login);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Login opens as a new activity on top, and MainActivity is not finished.
        assertFalse(activity.isFinishing());
    }
}

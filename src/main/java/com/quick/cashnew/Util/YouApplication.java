/*
 * Sets up process-wide services when the app starts. attachBaseContext installs MultiDex before
 * anything else runs. onCreate then initializes mobile ads, OneSignal push notifications (shown as
 * notifications even while the app is open), the default font through ViewPump's Calligraphy
 * interceptor, and a StrictMode VM policy. logDebug is a static helper that writes long messages
 * to logcat in pieces.
 */
package com.quick.cashnew.Util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.quick.cashnew.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class YouApplication extends Application {

    public static boolean logDebug(String message) {
        // Logcat truncates long entries, so the message is logged in 4000 character chunks
        if (message.length() > 4000) {
            // Example: a 9000-character message gives chunkCount 2, so three pieces are logged,
            // covering 0–4000, 4000–8000 and 8000 to the end.
            int chunkCount = message.length() / 4000;
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= message.length()) {
                    Log.e("DebugLog", message.substring(i * 4000));
                } else {
                    Log.e("DebugLog", message.substring(i * 4000, max));
                }
            }
        } else {
            Log.e("DebugLog", message);
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // This must run while the base context is attached, before onCreate, so classes in
        // secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

         /* OneSignal Initialization */
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

         /* init font */
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/montserrat_alternates_medium.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // An empty VM policy turns off the file URI exposure check
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }
}

// Stand-in for Google Mobile Ads, which no registry here serves: initialising only records the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}

// Stand-in for Google Mobile Ads, which no registry here serves: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the real SDK, which starts its setup.
     */
    public static void initialize(Context context, String applicationId) {
    }
}

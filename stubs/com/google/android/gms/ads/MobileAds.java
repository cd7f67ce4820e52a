/*
 * Stand-in for the Mobile Ads SDK's start-up call (an ad service, not served here): it does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments, while the SDK's call initializes the Mobile Ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}

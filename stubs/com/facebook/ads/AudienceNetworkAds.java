/*
 * Stand-in for the Audience Network ad SDK, which cannot be reached here: it keeps the calls the app
 * makes and loads no ad, ever.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

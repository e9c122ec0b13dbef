/*
 * Stand-in for the Audience Network ad SDK, which cannot be reached here: it keeps the calls the app
 * makes and loads no ad, ever.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view in the banner's place.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}

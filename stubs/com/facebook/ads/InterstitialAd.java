/*
 * Stand-in for the Audience Network ad SDK, which cannot be reached here: it keeps the calls the app
 * makes and loads no ad, ever.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig loadAdConfig) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static class LoadAdConfig {
    }

    public static class LoadConfigBuilder {

        /**
         * The listener is dropped, so no callback ever fires, unlike the SDK.
         */
        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig();
        }
    }
}

// Stand-in for Facebook Audience Network's InterstitialAd: loads without network; show plays as a seen ad
// would (displayed, impression, dismissed) and uses the loaded ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdBase {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    /**
     * All three callbacks come in one main-thread post, with no wait for the user to close the ad.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final InterstitialAdListener shown = listener;
        post(() -> {
            if (shown == null) return;
            shown.onInterstitialDisplayed(this);
            shown.onLoggingImpression(this);
            shown.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}

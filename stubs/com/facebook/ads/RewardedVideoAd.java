// Stand-in for Facebook Audience Network's RewardedVideoAd: loads without network; show plays as a watched
// video would (impression, completed = the reward, closed) and uses the loaded ad up.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends AdBase {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    /**
     * Impression, reward and close come in one main-thread post with no user action, so a listener
     * given at load always gets onRewardedVideoCompleted.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final RewardedVideoAdListener shown = listener;
        post(() -> {
            if (shown == null) return;
            shown.onLoggingImpression(this);
            shown.onRewardedVideoCompleted();
            shown.onRewardedVideoClosed();
        });
        return true;
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}

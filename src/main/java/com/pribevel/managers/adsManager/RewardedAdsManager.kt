/*
 * Loads and shows rewarded ads from AdMob and the Facebook ads SDK, and registers a rewarded-video
 * listener through h0.k, turning each network's reward and close events into calls on a
 * caller-supplied listener interface. Loaded ads and per-network retry counters live in this
 * singleton's shared state. An AdMob ad must be loaded with loadAdmobRewardedAd before
 * showAdmobRewardedAd can find it; if none is loaded, show reports onFailed. A failed load
 * schedules another load 500 ms later on the main dispatcher, up to maxRetries times. Success or
 * destroy resets the counter, and destroy also cancels the last scheduled retry and the Facebook
 * ad.
 */
package com.pribevel.managers.adsManager

import android.app.Activity
import android.content.Context
import app.util.AppLogger
import com.facebook.ads.Ad
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pribevel.logoquizmc.R
import e.f.d.h0
import e.f.d.r1.c_2
import ads.config.settings.n
import e.f.d.u1.s
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RewardedAdsManager {

    /**
     * Holds the single loaded AdMob ad. It is set on load success and cleared on load failure and
     * again once the ad is shown, so showAdmobRewardedAd never shows the same ad object twice.
     */
    private var admobRewardedAd: RewardedAd? = null
    private var facebookRewardedAd: RewardedVideoAd? = null

    /**
     * Shared by both networks: each retry overwrites it, so it only ever refers to the most
     * recently launched retry coroutine.
     */
    private var retryJob: Job? = null
    /**
     * Counts retries since the last success or destroy. It starts at 0, and each failure while it
     * is below 5 schedules a retry that raises it. The initial load plus five retries gives six
     * attempts, and the sixth failure, seen at count 5, schedules nothing.
     */
    private var admobRetryCount = 0
    private var facebookRetryCount = 0
    private const val maxRetries = 5

    interface RewardedAdmobListener {
        fun onRewarded()
        fun onClosed(rewarded: Boolean)
        fun onFailed()
    }

    fun loadAdmobRewardedAd(applicationContext: Context, applicationScope: CoroutineScope) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId =
            applicationContext.getString(R.string.admob_reward_ad_unit_id)

        RewardedAd.load(applicationContext, adUnitId,
            adRequest, object : RewardedAdLoadCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error.
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd-> onAdFailedToLoad: " + loadAdError.message + " ")
                    admobRewardedAd = null
                    if (admobRetryCount < maxRetries) {
                        AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd FAIL! numberOfAdMobRewardedLoadingTry: " + (admobRetryCount + 1))
                        // The increment happens inside the coroutine after the delay, so a retry
                        // cancelled by destroy before it runs leaves the count unchanged.
                        retryJob = applicationScope.launch(Dispatchers.Main) {
                            delay(500)
                            admobRetryCount++
                            loadAdmobRewardedAd(applicationContext, applicationScope)
                        }
                    }
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd-> onAdLoaded")
                    admobRewardedAd = rewardedAd
                    // Resetting here gives a later failure the full retry budget again.
                    admobRetryCount = 0
                }
            })
    }

    fun getFacebookRewardedAd(): RewardedVideoAd? {
        return facebookRewardedAd
    }

    interface RewardedFacebookListener {
        fun onRewardedVideoCompleted()
        fun onClosed(rewarded: Boolean)
    }

    fun loadFacebookRewardedAd(
        applicationContext: Context,
        applicationScope: CoroutineScope,
        rewardedFacebookListener: RewardedFacebookListener
    ) {
        // Local per call and captured by the listener object below, so each load, including each
        // retry, starts with its own false flag that onClosed later reports.
        var rewarded = false

        val adUnitId =
            applicationContext.getString(R.string.facebook_reward_ad_unit_id)

        // Every call, including retries, replaces the field with a new ad object;
        // getFacebookRewardedAd returns whichever was created last.
        facebookRewardedAd = RewardedVideoAd(
            applicationContext,
            adUnitId
        )

        val rewardedVideoAdListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onError(ad: Ad, error: com.facebook.ads.AdError) {
                // Rewarded video ad failed to load
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onError: " + error.errorMessage + " ")
                if (facebookRetryCount < maxRetries) {
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd FAIL! numberOfFacebookRewardedLoadingTry: " + (facebookRetryCount + 1))
                    retryJob = applicationScope.launch(Dispatchers.Main) {
                        delay(500)
                        // The retry passes the same caller listener, so it receives events from
                        // whichever attempt eventually loads.
                        facebookRetryCount++
                        loadFacebookRewardedAd(
                            applicationContext, applicationScope, rewardedFacebookListener
                        )
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Rewarded video ad is loaded and ready to be displayed
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onAdLoaded: " + ad + " ")
                facebookRetryCount = 0
            }

            override fun onAdClicked(ad: Ad) {
                // Rewarded video ad was clicked
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onAdClicked: " + ad + " ")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Rewarded Video ad impression - show to the user
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onLoggingImpression: " + ad + " ")
            }

            override fun onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the user is rewarded
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onRewardedVideoCompleted")
                // Set before forwarding so that the close callback that follows reports rewarded
                // as true.
                rewarded = true
                rewardedFacebookListener.onRewardedVideoCompleted()
            }

            override fun onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onRewardedVideoClosed")
                rewardedFacebookListener.onClosed(rewarded)
            }
        }

        // The non-null assertions rely on the field having been assigned a few lines above in this
        // same call.
        facebookRewardedAd!!.loadAd(
            facebookRewardedAd!!.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build()
        )
    }

    interface RewardedIronSourceListener {
        fun onRewarded()
        fun onClosed(rewarded: Boolean)
        fun onFailed()
    }

    fun loadIronSourceRewardedAd(
        applicationScope: CoroutineScope,
        rewardedIronSourceListener: RewardedIronSourceListener
    ) {
        // Captured by the listener object below. Only r sets it, and j reports it on close.
        var rewarded = false
        // Of the overrides, only j, r, f and s do anything. r sets the flag and forwards
        // onRewarded, j forwards onClosed with the flag, f forwards onFailed, and s only logs. The
        // others are empty, and nothing here retries.
        h0.k(object : s {
            override fun e() {
            }

            override fun j() {
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadIronSourceRewardedAd: onRewardedVideoAdClosed")
                rewardedIronSourceListener.onClosed(rewarded)
            }

            override fun k() {
            }

            override fun q() {
            }

            override fun r(placement: n?) {
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadIronSourceRewardedAd: onRewardedVideoAdRewarded")
                rewarded = true
                rewardedIronSourceListener.onRewarded()
            }

            override fun f(error: c_2?) {
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadIronSourceRewardedAd: onRewardedVideoAdShowFailed-> Error: " + error?.b())
                rewardedIronSourceListener.onFailed()
            }

            override fun s(placement: n?) {
                AppLogger.logMessage("AdsManager-> RewardedHelper-> createAndLoadIronSourceRewardedAd: onRewardedVideoAdClicked")
            }

            override fun m(available: Boolean) {
            }
        })
    }

    /**
     * Cancels only the latest retry job and destroys the current Facebook ad object. It then
     * resets both counters so the next load gets the full retry budget. admobRewardedAd is left
     * untouched, so an already loaded AdMob ad stays showable.
     */
    fun destroy() {
        AppLogger.logMessage("AdsManager-> RewardedHelper-> destroy")
        if (retryJob != null) {
            retryJob!!.cancel()
        }

        if (facebookRewardedAd != null) {
            facebookRewardedAd!!.destroy()
        }
        admobRetryCount = 0
        facebookRetryCount = 0
    }

    fun showAdmobRewardedAd(
        activity: Activity?,
        rewardedAdmobListener: RewardedAdmobListener
    ) {
        // Per show call. The reward lambda passed to show sets it, and
        // onAdDismissedFullScreenContent reports it through onClosed.
        var rewarded = false
        if (admobRewardedAd != null) {
            // The callback is installed before the activity check, so it is attached even when
            // nothing is shown.
            admobRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdShowedFullScreenContent ")
                    // Cleared once the ad is on screen, so a second show call gets onFailed until
                    // loadAdmobRewardedAd succeeds again; nothing in this method starts a new
                    // load.
                    admobRewardedAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    // Called when ad fails to show.
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdFailedToShowFullScreenContent")
                    rewardedAdmobListener.onFailed()
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    AppLogger.logMessage("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdDismissedFullScreenContent")
                    rewardedAdmobListener.onClosed(rewarded)
                }
            }

            // With a null activity, nothing is shown and the listener receives no callback in this
            // branch.
            if (activity == null) {
                AppLogger.logMessage("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> activity is NULL ")
            } else {

                admobRewardedAd!!.show(
                    activity
                ) {
                    rewarded = true
                    rewardedAdmobListener.onRewarded()
                }
            }

        } else {
            // No loaded ad: the failure is reported at once and no load is attempted.
            rewardedAdmobListener.onFailed()
        }
    }
}

/*
 * Loads and shows interstitial ads from three networks, keeping the loaded AdMob and Facebook ads
 * in shared object fields. Each load function registers a listener. On failure, the listener
 * relaunches the same load on the given coroutine scope after a short delay, counting retries per
 * network and resetting the count on success. AdMob ads are shown through showAdmobInterstitial,
 * which clears the stored ad once it is shown, so another load must follow. The other networks
 * report dismissal or closing through the callback passed at load time, and destroy cancels the
 * pending retry and clears counters and stored ads.
 */
package com.pribevel.managers.adsManager

import android.app.Activity
import android.content.Context
import app.util.AppLogger
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd as AdMobInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pribevel.logoquizmc.R
import e.f.d.h0
import e.f.d.r1.c_2
import e.f.d.u1.l
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object InterstitialHelper {

    /**
     * Milliseconds waited before each retry; with the cap of five retries, a network adds at most
     * 1500 ms of delay before it gives up.
     */
    private const val DELAY_BETWEEN_TRIES = 300L

    /**
     * Created on the first Facebook load and reused by later loads; set back to null only by
     * destroy.
     */
    var facebookAd: com.facebook.ads.InterstitialAd? = null
    /**
     * Set when an AdMob load succeeds; cleared on load failure, after the ad is shown or fails to
     * show, and by destroy, so non-null means a loaded, unshown ad.
     */
    var admobAd: AdMobInterstitialAd? = null
    /**
     * Shared by all three networks; each retry replaces the reference, so destroy cancels only the
     * most recently launched retry.
     */
    private var retryJob: Job? = null

    /**
     * One retry counter per network. A failure retries while the count is below 5, and the count
     * rises only after the delay, so counts 0 to 4 each trigger a retry: one first load plus five
     * retries, six attempts in all.
     */
    private var adMobLoadTries = 0
    private var facebookLoadTries = 0
    private var ironSourceLoadTries = 0

    /**
     * The loaded ad is stored in admobAd rather than returned.
     */
    fun loadAdMobInterstitial(context: Context, applicationScope: CoroutineScope) {
        AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd")

        val adRequest = AdRequest.Builder().build()
        val id = context.getString(R.string.admob_interstitial_ad_unit_id)

        AdMobInterstitialAd.load(context, id, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd-> onAdFailedToLoad: ${adError.message}")
                admobAd = null
                if (adMobLoadTries < 5) {
                    AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd FAIL! numberOfAdMobInterstitialLoadingTry: ${adMobLoadTries + 1}")
                    // Reloads on the IO dispatcher after the delay; the recursive call builds a
                    // fresh request and load callback.
                    retryJob = applicationScope.launch(Dispatchers.IO) {
                        delay(DELAY_BETWEEN_TRIES)
                        adMobLoadTries++
                        loadAdMobInterstitial(context, applicationScope)
                    }
                }
            }

            override fun onAdLoaded(interstitialAd: AdMobInterstitialAd) {
                admobAd = interstitialAd
                // Resetting on success gives a later failure the full five retries again.
                adMobLoadTries = 0
            }
        })
    }

    /**
     * The callback is bound into this load's listener and passed unchanged to retries, so a
     * dismissal after any retry reaches the same caller.
     */
    fun loadFacebookInterstitial(context: Context, applicationScope: CoroutineScope, callback: DismissCallback) {
        // An existing ad object is reused; only the load config and listener are rebuilt on each
        // call.
        if (facebookAd == null) {
            facebookAd = com.facebook.ads.InterstitialAd(
                context,
                context.getString(R.string.facebook_interstitial_ad_unit_id)
            )
        }

        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad dismissed. ")
                callback.onDismissed()
            }

            override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad failed to load: ${adError.errorMessage}")
                // Same limit as AdMob, but facebookAd is kept, and the retry reloads that same
                // object.
                if (facebookLoadTries < 5) {
                    AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd FAIL! numberOfFacebookInterstitialLoadingTry: ${facebookLoadTries + 1}")
                    retryJob = applicationScope.launch(Dispatchers.IO) {
                        delay(DELAY_BETWEEN_TRIES)
                        facebookLoadTries++
                        loadFacebookInterstitial(context, applicationScope, callback)
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad is loaded and ready to be displayed!")
                facebookLoadTries = 0
            }

            override fun onAdClicked(ad: Ad) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad clicked! ")
            }

            override fun onLoggingImpression(ad: Ad) {
                AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad impression logged! ")
            }
        }

        // Non-null is guaranteed by the check above; the listener is attached through the load
        // config built for this call.
        facebookAd!!.loadAd(
            facebookAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    /**
     * Registers a listener with h0 and then calls h0.g(); the listener calls h0.g() again after a
     * close, after a failed show, and, after the delay, following a failed load.
     */
    fun loadIronSourceInterstitial(applicationScope: CoroutineScope, callback: ResultCallback) {
        val interstitialListener: l =
            object : l {
                // ad closed: start loading the next one
                override fun a() {
                    AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadIronSourceInterstitialAd: onInterstitialAdClosed")
                    h0.g()
                    callback.onClosed()
                }

                // loading failed: retry a limited number of times
                override fun b(ironSourceError: c_2?) {

                    // The error may be null; it is only logged, and the retry below runs either
                    // way.
                    ironSourceError?.also {
                        AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadIronSourceInterstitialAd: onInterstitialAdLoadFailed: ${it.b()}")
                    }

                    if (ironSourceLoadTries < 5) {
                        AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadIronSourceInterstitialAd FAIL! numberOfIronSourceInterstitialLoadingTry: ${ironSourceLoadTries + 1}")
                        retryJob = applicationScope.launch(Dispatchers.IO) {
                            delay(DELAY_BETWEEN_TRIES)
                            // Unlike the other networks, the retry calls h0.g() directly instead
                            // of re-entering this function, so the listener is not registered
                            // again.
                            ironSourceLoadTries++
                            h0.g()
                        }
                    }
                }

                // ad is ready: reset the retry counter
                override fun d() {
                    ironSourceLoadTries = 0
                }

                // showing failed: start loading a new one
                override fun h(taskFailed: c_2?) {
                    AppLogger.log("AdsManager-> InterstitialHelper-> createAndLoadIronSourceInterstitialAd-> onInterstitialAdShowFailed-> Error: ${taskFailed?.b()}")
                    h0.g()
                    callback.onShowFailed()
                }

                // Events with no handling here are left empty.
                override fun l() {}
                override fun onInterstitialAdClicked() {}
                override fun p() {}
            }

        // The listener is registered before h0.g() is called.
        h0.j(interstitialListener)
        h0.g()
    }

    /**
     * Clears all counters and stored ads, so a later load starts with fresh retry counts.
     */
    fun destroy() {
        AppLogger.log("AdsManager-> InterstitialHelper-> destroy")
        retryJob?.cancel()
        adMobLoadTries = 0
        facebookLoadTries = 0
        ironSourceLoadTries = 0
        // The Facebook ad is destroyed before its reference is dropped; the AdMob ad is only
        // dereferenced.
        facebookAd?.destroy()
        facebookAd = null
        admobAd = null
    }

    /**
     * Shows the stored AdMob ad if one is loaded; otherwise it reports onNotAvailable at once.
     */
    fun showAdmobInterstitial(activity: Activity?, callback: InterstitialCallback) {
        if (admobAd != null) {
            // The content callback is attached just before showing, so each show reports to the
            // caller of that show.
            admobAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    AppLogger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB -> onAdDismissedFullScreenContent ")
                    callback.onDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AppLogger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB ->  onAdFailedToShowFullScreenContent adError: ${adError.message}")
                    // Clearing the ad here and on a successful show means the next call reports
                    // onNotAvailable until loadAdMobInterstitial succeeds again.
                    admobAd = null
                    callback.onShowFailed(adError)
                }

                override fun onAdShowedFullScreenContent() {
                    AppLogger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB ->  onAdShowedFullScreenContent ")
                    admobAd = null
                }
            }

            // With no activity, the ad stays stored and no callback method is invoked.
            if (activity == null) {
                AppLogger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB ->  activity is NULL ")
            } else {
                admobAd?.show(activity)
            }
        } else {
            callback.onNotAvailable()
        }
    }

    /**
     * Receives the outcome of showAdmobInterstitial.
     */
    interface InterstitialCallback {
        fun onDismissed()
        fun onShowFailed(error: AdError)
        fun onNotAvailable()
    }

    /**
     * Notified when a Facebook interstitial loaded through loadFacebookInterstitial is dismissed.
     */
    interface DismissCallback {
        fun onDismissed()
    }

    /**
     * Notified from the listener set in loadIronSourceInterstitial after a close or a failed show.
     */
    interface ResultCallback {
        fun onClosed()
        fun onShowFailed()
    }
}

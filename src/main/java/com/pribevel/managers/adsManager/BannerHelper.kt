/*
 * Loads one banner ad from one of three ad networks and keeps the resulting views in fields shared
 * across this singleton. Each init function builds that network's view, stores it, attaches a
 * listener and starts a load. The listener then either resets that network's retry counter and
 * reports success to the caller's callback, or clears the stored view and schedules the same init
 * again on the main dispatcher after 300 ms, reporting failure once the counter reaches 5.
 * getBannerView returns whichever stored view is non-null, and destroyBanners tears down the
 * views, resets every counter and cancels the pending retry.
 */
package com.pribevel.managers.adsManager

import android.app.Activity
import android.content.Context
import android.view.View
import app.util.AppLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.pribevel.logoquizmc.R
import e.f.d.b0
import e.f.d.h0
import e.f.d.i0
import e.f.d.u1.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BannerHelper {
    /**
     * Set as soon as an AdMob load starts, not when it succeeds, and cleared on failure, so a view
     * that is still loading is already visible to getBannerView.
     */
    private var adMobBannerView: AdView? = null
    private var facebookBannerView: com.facebook.ads.AdView? = null
    /**
     * Holds the view returned by h0.a, and is cleared by its listener's failure path.
     */
    private var ironSourceBannerView: i0? = null
    /**
     * Retries already made for each network, compared against 5 at every failure and reset to zero
     * on success or in destroyBanners.
     */
    private var adMobRetryCount = 0
    private var facebookRetryCount = 0
    private var ironSourceRetryCount = 0
    /**
     * One slot shared by all three networks, so it holds only the most recently scheduled retry
     * coroutine, which destroyBanners cancels.
     */
    private var bannerJob: Job? = null

    // === TYPES ===
    interface AdMobBannerCallback {
        fun onBannerLoaded()
        fun onBannerFailed()
        /**
         * Called with the adaptive size's pixel height before every load attempt, retries
         * included, so a container can be sized before the ad arrives.
         */
        fun onHeightMeasured(heightPx: Int)
    }

    interface FacebookBannerCallback {
        fun onBannerLoaded()
        fun onBannerFailed()
    }

    interface IronSourceBannerCallback {
        fun onBannerLoaded()
        fun onBannerFailed()
    }

    // === LOADERS ===

    fun initAdmobBannerAd(
        context: Context,
        applicationScope: CoroutineScope,
        callback: AdMobBannerCallback
    ) {
        AppLogger.log("AdsManager-> BannerHelper-> createAdmobBannerAd: starting point")
        val adView = AdView(context)
        adMobBannerView = adView
        adView.adUnitId = context.getString(R.string.admob_banner_ad_unit_id)
        val builder = AdRequest.Builder()
        val adSize = getAdaptiveBannerSize(context)
        val adViewContainerHeight = adSize.getHeightInPixels(context)
        // Reported before the request is built, so the height is known even if every attempt later
        // fails.
        callback.onHeightMeasured(adViewContainerHeight)
        AppLogger.log("AdsManager-> BannerHelper-> createAdmobBannerAd: adViewContainerHeight: $adViewContainerHeight")
        adMobBannerView!!.setAdSize(adSize)
        adMobBannerView!!.adListener = AdMobBannerListener(callback, applicationScope, context)
        adMobBannerView!!.loadAd(builder.build())
    }

    fun initFacebookBannerAds(
        context: Context,
        applicationScope: CoroutineScope,
        callback: FacebookBannerCallback
    ) {
        AppLogger.log("AdsManager-> BannerHelper-> initFacebookBannerAds -> starting point ")
        // Uses a fixed 50-height size instead of the adaptive size used for the other two
        // networks.
        facebookBannerView = com.facebook.ads.AdView(
            context,
            context.getString(R.string.facebook_banner_ad_unit_id),
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        val adListener = FacebookBannerListener(applicationScope, callback, context)
        val adConfig = facebookBannerView!!.buildLoadAdConfig()
            .withAdListener(adListener)
            .build()
        facebookBannerView!!.loadAd(adConfig)
    }

    fun initIronSourceBannerAd(
        activity: Activity?,
        applicationScope: CoroutineScope,
        callback: IronSourceBannerCallback
    ) {
        AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd")
        // With a null activity nothing is created and no callback fires, so the caller hears
        // neither loaded nor failed.
        activity ?: return
        AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd activity is not null")
        val adSize = getAdaptiveBannerSize(activity)
        // Reuses the adaptive size computed for AdMob, passing its width and height to b0.
        ironSourceBannerView = h0.a(activity, b0(adSize.width, adSize.height))
        ironSourceBannerView!!.bannerListener = IronSourceBannerListener(callback, applicationScope, activity)
        // Called only after the listener is assigned, so the listener is in place before h0.f
        // runs.
        h0.f(ironSourceBannerView)
    }

    // === LISTENERS ===
    // Each listener retries its network up to 5 times, 300 ms apart, before reporting failure.

    private class AdMobBannerListener(
        private val callback: AdMobBannerCallback,
        private val applicationScope: CoroutineScope,
        private val context: Context
    ) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError?) {
            val errorMessage = "Error loading ad with message: ${adError?.message}"
            FirebaseCrashlytics.getInstance().log(errorMessage)
            AppLogger.log("AdsManager-> BannerHelper-> createAdmobBannerAd: onAdFailedToLoad: $errorMessage")
            // Clearing the field lets getBannerView fall through to another network's view instead
            // of returning the failed one.
            adMobBannerView = null
            // The counter is checked before it is incremented. Failures seen at counts 0 to 4 each
            // schedule a retry, and the failure at count 5 reports onBannerFailed, so up to six
            // load attempts are made in total.
            if (adMobRetryCount < 5) {
                AppLogger.log("AdsManager-> BannerHelper-> createAdmobBannerAd FAIL! numberOfAdMobBannerLoadingTry: ${adMobRetryCount + 1}")
                // Runs in the caller's scope; if that scope is cancelled during the delay, no
                // retry happens and no failure is reported.
                bannerJob = applicationScope.launch(Dispatchers.Main) {
                    delay(300)
                    // Incremented only after the delay, so a retry cancelled while waiting leaves
                    // the count unchanged.
                    adMobRetryCount++
                    initAdmobBannerAd(context, applicationScope, callback)
                }
            } else {
                AppLogger.log("AdsManager-> BannerHelper-> GoogleBannerCallback->onBannerFailure")
                callback.onBannerFailed()
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            AppLogger.log("AdsManager-> BannerHelper-> adMobListener-> GOOGLE AD-MOB BANNER LOADED ")
            // Resetting here gives a later failure a fresh set of five retries.
            adMobRetryCount = 0
            callback.onBannerLoaded()
        }
    }

    private class FacebookBannerListener(
        private val applicationScope: CoroutineScope,
        private val callback: FacebookBannerCallback,
        private val context: Context
    ) : com.facebook.ads.AdListener {
        override fun onError(ad: Ad, adError: AdError) {
            AppLogger.log("AdsManager-> BannerHelper-> facebookAdListener-> onError: error: ${adError.errorMessage} ")
            // Same retry scheme as the AdMob listener, with Facebook's own counter and view field.
            facebookBannerView = null
            if (facebookRetryCount < 5) {
                AppLogger.log("AdsManager-> BannerHelper-> initFacebookBannerAds FAIL! numberOfFacebookBannerLoadingTry: ${facebookRetryCount + 1}")
                bannerJob = applicationScope.launch(Dispatchers.Main) {
                    delay(300)
                    facebookRetryCount++
                    initFacebookBannerAds(context, applicationScope, callback)
                }
            } else {
                AppLogger.log("AdsManager-> BannerHelper-> FacebookBannerCallback->onBannerFailure")
                callback.onBannerFailed()
            }
        }

        override fun onAdLoaded(ad: Ad) {
            AppLogger.log("AdsManager-> BannerHelper-> facebookAdListener-> FACEBOOK BANNER AD LOADED")
            facebookRetryCount = 0
            callback.onBannerLoaded()
        }

        /**
         * Clicks and impressions are ignored; only load success and errors drive the flow.
         */
        override fun onAdClicked(ad: Ad) = Unit
        override fun onLoggingImpression(ad: Ad) = Unit
    }

    private class IronSourceBannerListener(
        private val callback: IronSourceBannerCallback,
        private val applicationScope: CoroutineScope,
        private val activity: Activity
    ) : a {
        /**
         * Here the callback runs before the counter is reset, the reverse of the order in the
         * other two listeners.
         */
        override fun a() {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdLoaded")
            callback.onBannerLoaded()
            ironSourceRetryCount = 0
        }

        /**
         * Mirrors the other failure paths, re-running init with the activity captured at
         * construction, which is never null.
         */
        override fun c(error: e.f.d.r1.c_2?) {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdLoadFailed-> error: ${error?.b()}")
            ironSourceBannerView = null
            if (ironSourceRetryCount < 5) {
                AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd FAIL! numberOfIronSourceBannerLoadingTry: ${ironSourceRetryCount + 1}")
                bannerJob = applicationScope.launch(Dispatchers.Main) {
                    delay(300)
                    ironSourceRetryCount++
                    initIronSourceBannerAd(activity, applicationScope, callback)
                }
            } else {
                AppLogger.log("AdsManager-> BannerHelper-> IronSourceBannerCallback->onBannerFailure")
                callback.onBannerFailed()
            }
        }

        /**
         * This and the three overrides below only log; they change no state and call no callback.
         */
        override fun g() {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdClicked")
        }

        override fun n() {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdLeftApplication")
        }

        override fun o() {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdScreenPresented")
        }

        override fun i() {
            AppLogger.log("AdsManager-> BannerHelper-> initIronSourceBannerAd-> onBannerAdScreenDismissed")
        }
    }

    // === UTILS ===

    fun getAdaptiveBannerSize(context: Context): AdSize {
        val displayMetrics = context.resources.displayMetrics
        // Converts the screen width from pixels to density-independent units. For example, 1080 px
        // at density 2.625 gives 411.43, which is truncated to 411.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        // The returned size's height is chosen by the AdMob SDK for that width and the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Precedence is AdMob, then Facebook, then the h0-created view, taking the first non-null
     * field even if that view has not finished loading.
     */
    fun getBannerView(): View? = adMobBannerView ?: facebookBannerView ?: ironSourceBannerView

    fun destroyBanners() {
        AppLogger.log("AdsManager-> BannerHelper-> destroy")
        adMobBannerView?.destroy()
        facebookBannerView?.destroy()
        // The stored view is handed to h0.b instead of having a destroy method called on it.
        ironSourceBannerView?.let { h0.b(it) }
        adMobRetryCount = 0
        facebookRetryCount = 0
        ironSourceRetryCount = 0
        // Cancels only the last scheduled retry; the counters were already reset above.
        bannerJob?.cancel()
    }
}

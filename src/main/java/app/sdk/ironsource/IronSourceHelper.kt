/*
 * Forwards the app's ad calls to h0 and keeps no state of its own. init converts the requested
 * AdType values to h0.a units, and the ready checks and show calls pass straight through.
 */
package app.sdk.ironsource

import android.app.Activity
import e.f.d.h0

/**
 * The app's wrapper of the IronSource SDK (h0): start-up with the ad units AdsManager asks for,
 * and the ready checks and shows of the interstitial and the rewarded video.
 */
object IronSourceHelper {

    enum class AdType(val adUnit: h0.a) {
        INTERSTITIAL(h0.a.INTERSTITIAL),
        REWARDED_VIDEO(h0.a.REWARDED_VIDEO),
        BANNER(h0.a.BANNER)
    }

    /**
     * Each AdType is mapped to its h0.a unit and spread as varargs. With no adTypes, an empty
     * array is passed.
     */
    fun init(activity: Activity, appKey: String, vararg adTypes: AdType) {
        h0.init(activity, appKey, *adTypes.map { it.adUnit }.toTypedArray())
    }

    fun isInterstitialReady(): Boolean = h0.isInterstitialReady()

    fun showInterstitial() = h0.showInterstitial()

    fun isRewardedReady(): Boolean = h0.isRewardedVideoAvailable()

    fun showRewarded() = h0.showRewardedVideo()
}

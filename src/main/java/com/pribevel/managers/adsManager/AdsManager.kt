/*
 * Picks and shows banner, interstitial and rewarded ads from up to three ad networks, trying each
 * ad kind's providers in the priority order given by remote config. Every show request starts at
 * the first provider. Each failure callback moves an index to the next provider until the list
 * runs out. Results reach the UI through flows: banner events, banner height, and reward outcomes.
 * Events are sent only once the attached lifecycle is at least CREATED. The constructor preloads
 * full-screen ads, but init(activity, lifecycle) must run before banners, IronSource or any
 * activity-bound dialog work. All providers share the activity, lifecycle, provider indices and
 * the pending reward data.
 */
package com.pribevel.managers.adsManager

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.withCreated
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.dataClasses.adsConfig.AdProvider
import com.pribevel.logoquizmc.R
import app.core.RemoteConfigManager
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.util.AppLogger
import app.util.DialogHelper
import app.util.FailMessages.RewardType.EXTRA_COINS
import app.util.FailMessages.RewardType.LEVEL_FINISHED_DOUBLE_UP
import app.util.FailMessages.RewardType.LEVEL_UNLOCKED_DOUBLE_UP
import app.util.FailMessages.RewardType.MC_LEVEL_FINISHED_DOUBLE_UP
import app.util.FailMessages.RewardType.QUESTION_EXTRA_COINS
import app.util.FailMessages.RewardType.SKIP_MC_LEVEL_TIME
import app.util.channels.ChannelUtils
import app.ui.extensions.formatTwoDecimals
import app.model.LevelOpenRule
import app.sdk.ironsource.IronSourceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Registers itself as an observer of each lifecycle passed to initAfterRestart, so that the
 * ON_PAUSE handler destroy() can tear everything down when the activity finishes.
 */
class AdsManager(
    private val context: Context,
    internal val applicationScope: CoroutineScope,
    private val analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    private val soundManager: SoundManager,
    internal val purchaseManager: PurchaseManager,
    private val actionManager: InterstitialCounter,
) : LifecycleObserver {

    /**
     * Null until initAfterRestart runs and again after destroyAdsManager; while it is null,
     * sendAdsEvent and sendBannerEvent log and drop their events.
     */
    internal var lifecycle: Lifecycle? = null
    /**
     * May be null when provider helpers receive it; initIronSourceSdk and the premium dialog path
     * skip their work when it is null.
     */
    internal var activity: Activity? = null
    /**
     * init sets this to true before calling initAfterRestart, so initAfterRestart does not show a
     * second banner. destroyAdsManager resets it, so a later initAfterRestart on its own shows the
     * banner again.
     */
    private var isInitSuccess = false

    /**
     * A StateFlow, so a collector that subscribes late still receives the latest height. It holds
     * BannerResetEvent until the constructor's measured height is emitted.
     */
    private val heightChannel = MutableStateFlow<BannerHeightEvent>(BannerHeightEvent.BannerResetEvent)
    val heightFlow = heightChannel.asStateFlow()

    /**
     * MutableSharedFlow() defaults to no replay, so banner events emitted while nothing collects
     * are not delivered later.
     */
    internal val bannerChannel = MutableSharedFlow<BannerEvent>()
    val bannerFlow = bannerChannel.asSharedFlow()

    /**
     * Also has no replay; a reward outcome sent with no active collector is lost.
     */
    internal val adsEventChannel = MutableSharedFlow<AdsEvent>()
    val adsEventFlow = adsEventChannel.asSharedFlow()

    /**
     * OnBannerCreated carries the loaded view and the height to reserve. BannerHiddenEvent is sent
     * for premium users. BannerEmptyEvent means a provider reported a load but BannerHelper
     * returned no view.
     */
    sealed class BannerEvent {
        data class OnBannerCreated(val adView: View, val adViewContainerHeight: Int) : BannerEvent()
        object BannerHiddenEvent : BannerEvent()
        object BannerEmptyEvent : BannerEvent()
    }

    /**
     * Reset is the initial state; OnBannerHeightMeasured replaces it once the adaptive banner
     * height is known.
     */
    sealed class BannerHeightEvent {
        object BannerResetEvent : BannerHeightEvent()
        data class OnBannerHeightMeasured(val adViewContainerHeight: Int) : BannerHeightEvent()
    }

    /**
     * Each event carries whether the user earned the reward. sendRewardedAdClosedEvent chooses the
     * event from the pending RewardVideoData's type.
     */
    sealed class AdsEvent {

        data class NotifyBonusVideoRewarded(val isRewarded: Boolean) : AdsEvent()

        data class NotifyDoubleUpRewarded(val isRewarded: Boolean) : AdsEvent()

        data class NotifySkipLevelRewarded(val isRewarded: Boolean) : AdsEvent()

        data class OnExtraCoinsRewardedAdClosed(val isRewarded: Boolean, val rewardAmount: Int) : AdsEvent()
    }

    /**
     * Only a starting value. The constructor overwrites it with the adaptive banner height, and
     * AdMob's onHeightMeasured may update it again before later OnBannerCreated events.
     */
    private var bannerContainerHeight = context.resources.getDimensionPixelOffset(R.dimen.ad_view_container_default_height)

    /**
     * Keys are compared with AdProvider.providerName. A name not in the map invokes nothing and
     * does not advance to the next provider, so that request simply ends.
     */
    private val bannerFunctions = mapOf(
        "admob" to ::initAdmobBannerAd,
        "facebook" to ::initFacebookBannerAds,
        "iron" to ::initIronSourceBannerAd
    )

    private val interstitialFunctions = mapOf(
        "admob" to ::showAdmobInterstitialAd,
        "facebook" to ::showFacebookInterstitialAd,
        "iron" to ::showIronSourceInterstitialAd
    )

    private val rewardedFunctions = mapOf(
        "admob" to ::showAdmobRewardedAd,
        "facebook" to ::showFacebookRewardedAd,
        "iron" to ::showIronSourceRewardedAd
    )

    /**
     * Filled once from remote config and sorted by ascending providerPriority, so the lowest value
     * is tried first.
     */
    private var bannerProviders = ArrayList<AdProvider>()
    private var interstitialProviders = ArrayList<AdProvider>()
    private var rewardedProviders = ArrayList<AdProvider>()

    /**
     * Each index points into its provider list. A show request resets it to 0, and a failure
     * callback increments it.
     */
    private var bannerIndex = 0
    private var interstitialIndex = 0
    private var rewardedIndex = 0
    /**
     * Set by showRewardedAd and read by both grantPendingReward and sendRewardedAdClosedEvent.
     * While it is null, both do nothing. Neither it nor destroyAdsManager clears it, so it keeps
     * the last request's data.
     */
    private var rewardVideoData: RewardVideoData? = null

    init {
        AppLogger.log("AdsManager-> manager init")

        // Measured here rather than on demand, so heightFlow can report a real height before any
        // banner loads. The emit is launched on Main.
        bannerContainerHeight = BannerHelper.getAdaptiveBannerSize(context).getHeightInPixels(context)
        applicationScope.launch(Dispatchers.Main) {
            heightChannel.emit(BannerHeightEvent.OnBannerHeightMeasured(bannerContainerHeight))
        }

        // Only these full-screen ads are preloaded here; the IronSource interstitial is loaded
        // only in init, after the IronSource SDK is started.
        createAndLoadAdmobInterstitial()
        createAndLoadFacebookInterstitial()
        createAndLoadRewardedAd()
        createAndLoadFacebookRewarded()
        createAndLoadIronSourceRewardedAd()

        val config = RemoteConfigManager.getAdsConfig()

        bannerProviders.addAll(config.adsUnits.banner)
        // sortWith is stable, so providers with equal priority keep their config order; a list of
        // zero or one needs no sort.
        if (bannerProviders.size > 1) {
            bannerProviders.sortWith(compareBy<AdProvider> { it.providerPriority })
        }

        interstitialProviders.addAll(config.adsUnits.interstitial)
        if (interstitialProviders.size > 1) {
            interstitialProviders.sortWith(compareBy<AdProvider> { it.providerPriority })
        }

        rewardedProviders.addAll(config.adsUnits.rewarded)
        if (rewardedProviders.size > 1) {
            rewardedProviders.sortWith(compareBy<AdProvider> { it.providerPriority })
        }

        // Every chain starts at the highest-priority provider.
        bannerIndex = 0
        interstitialIndex = 0
        rewardedIndex = 0
    }

    /**
     * Logs only milestone counts: 1, then every multiple of 5 up to 50. For example, 1, 5, 10 and
     * 50 are logged, while 3 and 55 are not.
     */
    private fun trackInterstitialCount() {
        val interstitialNum = preferencesManager.getInterstitialCount()
        if ((interstitialNum == 1 || interstitialNum % 5 == 0) && interstitialNum <= 50) {
            analyticsEventsManager.logInterstitialNum(interstitialNum)
        }
    }

    /**
     * Same milestone rule as interstitials. grantPendingReward increments the count first, so the
     * first granted reward logs 1.
     */
    private fun trackRewardedCount() {
        val rewardedNum = preferencesManager.getRewardedCount()
        if ((rewardedNum == 1 || rewardedNum % 5 == 0) && rewardedNum <= 50) {
            analyticsEventsManager.logRewardNum(rewardedNum)
        }
    }

    private fun createAndLoadAdmobInterstitial() {
        AppLogger.log("AdsManager-> createAndLoadAdmobInterstitialAd")
        InterstitialHelper.loadAdMobInterstitial(context, applicationScope)
    }

    private fun createAndLoadRewardedAd() {
        RewardedAdsManager.loadAdmobRewardedAd(context, applicationScope)
    }

    /**
     * The dismissal listener is attached at load time, because showFacebookInterstitialAd calls
     * show() on the ad object directly and passes no callback.
     */
    private fun createAndLoadFacebookInterstitial() {
        InterstitialHelper.loadFacebookInterstitial(context, applicationScope, object : InterstitialHelper.DismissCallback {
            override fun onDismissed() {
                AppLogger.log("AdsManager-> createAndLoadFacebookInterstitialAd-> FACEBOOK Interstitial ad dismissed. ")
                handleInterstitialClosed()
            }
        })
    }

    /**
     * Loads the next Facebook rewarded ad before reporting the close. The reward itself is granted
     * on completion, separately from the close.
     */
    private fun createAndLoadFacebookRewarded() {
        RewardedAdsManager.loadFacebookRewardedAd(context, applicationScope, object : RewardedAdsManager.RewardedFacebookListener {
            override fun onClosed(isRewarded: Boolean) {
                createAndLoadFacebookRewarded()
                onRewardedAdClosed(isRewarded)
            }

            override fun onRewardedVideoCompleted() {
                grantPendingReward()
            }
        })
    }

    /**
     * A show failure moves the interstitial chain to the next provider, the same as a failed show
     * from any other network.
     */
    private fun createAndLoadIronSourceInterstitial() {
        InterstitialHelper.loadIronSourceInterstitial(applicationScope, object : InterstitialHelper.ResultCallback {
            override fun onClosed() {
                AppLogger.log("AdsManager-> createAndLoadIronSourceInterstitialAd: onInterstitialAdClosed")
                handleInterstitialClosed()
            }

            override fun onShowFailed() {
                AppLogger.log("AdsManager-> createAndLoadIronSourceInterstitialAd: onInterstitialAdClosed")
                handleInterstitialFailure()
            }
        })
    }

    /**
     * onFailed falls through to the next rewarded provider. onRewarded grants coins, and onClosed
     * only reports the outcome.
     */
    private fun createAndLoadIronSourceRewardedAd() {
        RewardedAdsManager.loadIronSourceRewardedAd(applicationScope, object : RewardedAdsManager.RewardedIronSourceListener {
            override fun onClosed(isRewarded: Boolean) {
                AppLogger.log("AdsManager-> createAndLoadIronSourceRewardedAd-> onRewardedAdVideoClosed-> isRewarded:$isRewarded")
                onRewardedAdClosed(isRewarded)
            }

            override fun onFailed() {
                AppLogger.log("AdsManager-> createAndLoadIronSourceRewardedAd-> onRewardedAdFailure")
                advanceRewardedProvider()
            }

            override fun onRewarded() {
                AppLogger.log("AdsManager-> createAndLoadIronSourceRewardedAd-> onRewardPlayer")
                grantPendingReward()
            }
        })
    }

    /**
     * Called by init before every setup and by destroy when the activity is finishing. It releases
     * all three helpers and detaches from the activity and lifecycle.
     */
    private fun destroyAdsManager() {
        AppLogger.log("AdsManager-> destroyAdsManager")
        BannerHelper.destroyBanners()
        InterstitialHelper.destroy()
        RewardedAdsManager.destroy()
        activity = null
        lifecycle = null
        isInitSuccess = false
    }

    /**
     * Example with three providers: failures move the index from 0 to 1 to 2. The next increment
     * makes it 3, which is not below the size, so it resets to 0 and the reload-failure dialog is
     * shown.
     */
    private fun advanceRewardedProvider() {
        if (++rewardedIndex < rewardedProviders.size) {
            executeRewardedProvider()
        } else {
            rewardedIndex = 0
            DialogHelper.showFailToReloadVideoDialog(activity)
        }
    }

    /**
     * Indexes the list directly, so it requires a non-empty provider list; with an empty list this
     * lookup throws.
     */
    private fun executeBannerProvider() {
        val functionName = bannerProviders[bannerIndex].providerName
        AppLogger.log("AdsManager-> executeBannerFunc-> currentAdIndex: $bannerIndex functionName: $functionName")
        bannerFunctions[functionName]?.invoke()
    }

    private fun executeInterstitialProvider() {
        val functionName = interstitialProviders[interstitialIndex].providerName
        interstitialFunctions[functionName]?.invoke()
    }

    private fun executeRewardedProvider() {
        val functionName = rewardedProviders[rewardedIndex].providerName
        rewardedFunctions[functionName]?.invoke()
    }

    /**
     * onHeightMeasured updates only the stored height used by later OnBannerCreated events; it
     * does not emit on heightFlow.
     */
    private fun initAdmobBannerAd() {
        AppLogger.log("AdsManager-> createAdmobBannerAd: starting point")

        BannerHelper.initAdmobBannerAd(context, applicationScope, object : BannerHelper.AdMobBannerCallback {
            override fun onBannerLoaded() {
                AppLogger.log("AdsManager-> adMobListener-> GOOGLE AD-MOB BANNER LOADED")
                postBannerCreatedEvent()
            }

            override fun onBannerFailed() {
                advanceBannerProvider()
            }

            override fun onHeightMeasured(height: Int) {
                AppLogger.log("AdsManager-> createAdmobBannerAd: adViewContainerHeight: $height")
                bannerContainerHeight = height
            }
        })
    }

    private fun initFacebookBannerAds() {
        AppLogger.log("AdsManager-> initFacebookBannerAds -> starting point ")

        BannerHelper.initFacebookBannerAds(context, applicationScope, object : BannerHelper.FacebookBannerCallback {
            override fun onBannerLoaded() {
                postBannerCreatedEvent()
            }

            override fun onBannerFailed() {
                advanceBannerProvider()
            }
        })
    }

    /**
     * Does nothing without an activity. init calls it after initAfterRestart has set one.
     */
    private fun initIronSourceSdk() {
        activity?.let { currentActivity ->
            IronSourceHelper.init(
                currentActivity,
                currentActivity.getString(R.string.iron_source_api_app_key),
                IronSourceHelper.AdType.INTERSTITIAL,
                IronSourceHelper.AdType.REWARDED_VIDEO,
                IronSourceHelper.AdType.BANNER
            )
        }
    }

    private fun initIronSourceBannerAd() {
        AppLogger.log("AdsManager-> initIronSourceBannerAd")

        BannerHelper.initIronSourceBannerAd(activity, applicationScope, object : BannerHelper.IronSourceBannerCallback {
            override fun onBannerLoaded() {
                AppLogger.log("AdsManager->initIronSourceBannerAd-> onBannerAdLoaded")
                postBannerCreatedEvent()
            }

            override fun onBannerFailed() {
                AppLogger.log("AdsManager->initIronSourceBannerAd-> onBannerFailure")
                advanceBannerProvider()
            }
        })
    }

    /**
     * Unlike the rewarded chain, running past the last banner provider only resets the index and
     * sends no event.
     */
    private fun advanceBannerProvider() {
        if (++bannerIndex < bannerProviders.size) {
            executeBannerProvider()
        } else {
            bannerIndex = 0
        }
    }

    /**
     * Both counters are incremented before the milestone check, so the logged number includes this
     * ad. The premium offer needs a live activity, and InterstitialCounter decides whether it is
     * due.
     */
    private fun handleInterstitialClosed() {
        AppLogger.log("AdsManager-> onInterstitialAdClosed")
        actionManager.incrementInterstitialCount()
        preferencesManager.incrementInterstitialCount()

        noOp()

        trackInterstitialCount()

        activity?.let {
            if (actionManager.shouldShowPremiumDialog()) {
                showBecomePremiumAfterInterstitialDialog()
            }
        } ?: run {
            AppLogger.log("AdsManager-> doWhenAdMobInterstitialAdClose-> activity is NULL ")
        }
    }

    /**
     * Falls through to the next interstitial provider. After the last one, it resets to 0 and
     * shows nothing.
     */
    private fun handleInterstitialFailure() {
        AppLogger.log("AdsManager-> onInterstitialAdFailure")
        if (++interstitialIndex < interstitialProviders.size) {
            executeInterstitialProvider()
        } else {
            interstitialIndex = 0
        }
    }

    private fun onRewardedAdClosed(isRewarded: Boolean) {
        sendRewardedAdClosedEvent(isRewarded)
    }

    /**
     * Grants coins on the network's reward or completion callback, not on close, and uses the
     * amount from the pending RewardVideoData. It does nothing if no rewarded ad has been
     * requested.
     */
    private fun grantPendingReward() {
        rewardVideoData?.let {
            soundManager.playSound("reward")
            preferencesManager.incrementRewardedCount()

            analyticsEventsManager.logVideoAdRewarded(it.rewardedVideoEventType)
            noOp()
            trackRewardedCount()

            preferencesManager.addCoins(it.rewardAmount)

            analyticsEventsManager.logEarnVirtualCurrency(it.rewardedVideoCoinsEventType, it.rewardAmount)
        }
    }

    /**
     * The lifecycle field is read inside the launched coroutine, so the lifecycle current when it
     * runs is used. withCreated suspends until that lifecycle is at least CREATED before the event
     * is sent.
     */
    private fun sendAdsEvent(event: AdsEvent) {
        AppLogger.log("AdsManager-> sendAdsEvent============================: $event lifecycle: ${lifecycle?.currentState}")

        applicationScope.launch {
            lifecycle?.withCreated {
                AppLogger.log("AdsManager-> EVENT IS SENDING ============================:lifecycle: ${lifecycle!!.currentState}")
                ChannelUtils.send(applicationScope, adsEventChannel, event)
            } ?: run {
                AppLogger.log("AdsManager-> LIFE CYCLE IS NULL!")
            }
        }
    }

    /**
     * Uses the same lifecycle gate as sendAdsEvent, but for banner events.
     */
    private fun sendBannerEvent(event: BannerEvent) {
        applicationScope.launch {
            lifecycle?.withCreated {
                ChannelUtils.send(applicationScope, bannerChannel, event)
            } ?: run {
                AppLogger.log("AdsManager-> LIFE CYCLE IS NULL!")
            }
        }
    }

    /**
     * Checks premium status at load time, not request time. A user who became premium after the
     * request gets BannerHiddenEvent instead of the view.
     */
    private fun postBannerCreatedEvent() {
        AppLogger.log("AdsManager-> sendEventBannerCreated shouldShowAds: ${shouldShowAds()}")

        val adView = BannerHelper.getBannerView()

        if (shouldShowAds()) {
            if (adView != null) {
                sendBannerEvent(BannerEvent.OnBannerCreated(adView, bannerContainerHeight))
            } else {
                sendBannerEvent(BannerEvent.BannerEmptyEvent)
            }
        } else {
            sendBannerEvent(BannerEvent.BannerHiddenEvent)
        }
    }

    /**
     * All three double-up types map to the same NotifyDoubleUpRewarded event. A type not listed
     * here sends nothing, so its caller gets no close notification.
     */
    private fun sendRewardedAdClosedEvent(isRewarded: Boolean) {
        rewardVideoData?.let {
            AppLogger.log("AdsManager-> sendEventRewardedAdClosed rewardedAdType: ${it.rewardedAdType} ")

            when (it.rewardedAdType) {
                EXTRA_COINS -> {
                    sendAdsEvent(AdsEvent.OnExtraCoinsRewardedAdClosed(isRewarded, it.rewardAmount))
                }
                QUESTION_EXTRA_COINS -> {
                    sendAdsEvent(AdsEvent.NotifyBonusVideoRewarded(isRewarded))
                }
                MC_LEVEL_FINISHED_DOUBLE_UP -> {
                    sendAdsEvent(AdsEvent.NotifyDoubleUpRewarded(isRewarded))
                }
                LEVEL_UNLOCKED_DOUBLE_UP -> {
                    sendAdsEvent(AdsEvent.NotifyDoubleUpRewarded(isRewarded))
                }
                LEVEL_FINISHED_DOUBLE_UP -> {
                    sendAdsEvent(AdsEvent.NotifyDoubleUpRewarded(isRewarded))
                }
                SKIP_MC_LEVEL_TIME -> {
                    sendAdsEvent(AdsEvent.NotifySkipLevelRewarded(isRewarded))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Dismissal and show failure both request a fresh AdMob load. When no ad is available, the
     * chain only moves on, without a new load.
     */
    private fun showAdmobInterstitialAd() {

        InterstitialHelper.showAdmobInterstitial(activity, object : InterstitialHelper.InterstitialCallback {
            override fun onDismissed() {
                AppLogger.log("AdsManager-> showAdmobInterstitialAd-> ADMOB -> onAdDismissedFullScreenContent ")
                createAndLoadAdmobInterstitial()
                handleInterstitialClosed()
            }

            override fun onShowFailed(adError: AdError) {
                AppLogger.log("AdsManager-> showAdmobInterstitialAd-> ADMOB -> onInterstitialFailedToShow ")
                createAndLoadAdmobInterstitial()
                handleInterstitialFailure()
            }

            override fun onNotAvailable() {
                AppLogger.log("AdsManager-> showAdmobInterstitialAd-> ADMOB ->  onAdFailedToShowFullScreenContent}")
                handleInterstitialFailure()
            }
        })
    }

    /**
     * Reloads the AdMob rewarded ad before reporting the close, so the next request has one
     * loading.
     */
    private fun showAdmobRewardedAd() {
        RewardedAdsManager.showAdmobRewardedAd(activity, object : RewardedAdsManager.RewardedAdmobListener {
            override fun onClosed(isRewarded: Boolean) {
                AppLogger.log("AdsManager-> showAdmobRewardedAd-> onRewardedAdVideoClosed-> isRewarded:$isRewarded")

                createAndLoadRewardedAd()

                onRewardedAdClosed(isRewarded)
            }

            override fun onFailed() {
                AppLogger.log("AdsManager-> showAdmobRewardedAd: Failure")
                advanceRewardedProvider()
            }

            override fun onRewarded() {
                AppLogger.log("AdsManager-> showAdmobRewardedAd-> onRewardPlayer")
                grantPendingReward()
            }
        })
    }

    /**
     * Premium users get no banner request at all. Otherwise, each call restarts at the
     * highest-priority banner provider.
     */
    private fun showBannerAd() {
        AppLogger.log("AdsManager-> showBannerAd-> should show ads: ${shouldShowAds()}")
        if (!shouldShowAds()) return

        bannerIndex = 0
        executeBannerProvider()
    }

    /**
     * The price text is the two-decimal amount followed directly by the currency, with no
     * separator. The dialog is shown after a 300 ms delay on Main, and only if an activity is
     * still attached.
     */
    private fun showBecomePremiumAfterInterstitialDialog() {
        val offer = LevelOpenRule.PREMIUM
        val priceAmount = preferencesManager.getIapPriceAmount(offer.productId)
        val priceCurrency = preferencesManager.getIapPriceCurrency(offer.productId)
        val priceText = formatTwoDecimals(priceAmount) + priceCurrency

        applicationScope.launch {
            delay(300)
            applicationScope.launch(Dispatchers.Main) {
                activity?.let {
                    showInterstitialPremiumDialog(priceText)
                }
            }
        }
    }

    /**
     * Shows the ad only if it is already loaded. Otherwise it starts a load for next time and
     * falls through to the next provider.
     */
    private fun showFacebookInterstitialAd() {
        AppLogger.log("AdsManager-> showFacebookInterstitialAd")
        val facebookInterstitial = InterstitialHelper.facebookAd
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded) {
            facebookInterstitial.show()
        } else {
            createAndLoadFacebookInterstitial()
            handleInterstitialFailure()
        }
    }

    /**
     * Any exception while getting or showing the Facebook ad is treated like a missing ad and
     * moves to the next provider.
     */
    private fun showFacebookRewardedAd() {
        try {
            val facebookRewardedVideo = RewardedAdsManager.getFacebookRewardedAd()
            if (facebookRewardedVideo != null && facebookRewardedVideo.isAdLoaded) {
                facebookRewardedVideo.show()
            } else {
                AppLogger.log("${javaClass.simpleName}--> showFacebookRewardedAd: Failure")
                advanceRewardedProvider()
            }
        } catch (e: Exception) {
            advanceRewardedProvider()
        }
    }

    /**
     * Its close and show-failure results come back through the callback registered in
     * createAndLoadIronSourceInterstitial.
     */
    private fun showIronSourceInterstitialAd() {
        AppLogger.log("AdsManager-> showIronSourceInterstitialAd-> isReady: ${IronSourceHelper.isInterstitialReady()}")
        if (IronSourceHelper.isInterstitialReady()) {
            IronSourceHelper.showInterstitial()
        } else {
            handleInterstitialFailure()
        }
    }

    /**
     * The reward, close and failure results come back through the listener registered in
     * createAndLoadIronSourceRewardedAd.
     */
    private fun showIronSourceRewardedAd() {
        if (IronSourceHelper.isRewardedReady()) {
            IronSourceHelper.showRewarded()
        } else {
            AppLogger.log("${this.javaClass.simpleName}--> showIronSourceRewardedAd: Failure")
            advanceRewardedProvider()
        }
    }

    private fun noOp() {
        // Intentionally empty.
    }

    /**
     * Computes the adaptive size again on each call, from the application context.
     */
    fun getBannerAdSize(): AdSize = BannerHelper.getAdaptiveBannerSize(context)

    fun init(
        activity: Activity,
        lifecycle: Lifecycle,
    ) {
        AppLogger.log("AdsManager-> init() ")
        // Always clears the previous activity, lifecycle and loaded ads first, so calling init
        // again for a new activity does not keep stale references or duplicate helpers.
        // The full-screen ads are then loaded again, so the ones preloaded at construction (or by
        // the last activity) are not left destroyed.
        destroyAdsManager()
        createAndLoadAdmobInterstitial()
        createAndLoadFacebookInterstitial()
        createAndLoadRewardedAd()
        createAndLoadFacebookRewarded()
        createAndLoadIronSourceRewardedAd()
        // Set before initAfterRestart so that its banner branch is skipped and the banner is
        // requested only once, below.
        isInitSuccess = true
        initAfterRestart(activity, lifecycle)
        // Must follow initAfterRestart, which supplies the activity the SDK is started with.
        initIronSourceSdk()
        showBannerAd()
        // Loaded last, after the IronSource SDK has been initialised.
        createAndLoadIronSourceInterstitial()
    }

    /**
     * Reattaches a recreated activity without reloading ads. A banner is requested only when init
     * has not completed since the last teardown.
     */
    fun initAfterRestart(
        activity: Activity,
        lifecycle: Lifecycle,
    ) {
        AppLogger.log("AdsManager-> initAfterRestart() -> isInitSuccess: $isInitSuccess")
        this.activity = activity
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
        if (!isInitSuccess) showBannerAd()
    }

    /**
     * Runs on every pause, but tears down only when the activity is finishing. An ordinary pause
     * keeps all ads and references.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun destroy() {
        if (activity?.isFinishing == true) {
            AppLogger.log("AdsManager-> destroy - > ========================== ACTIVITY IS FINISHING - DESTROY ADS MANAGER ============================ ")
            destroyAdsManager()
        }
    }

    /**
     * Gates banners and interstitials only; showRewardedAd does not check it, so premium users can
     * still watch rewarded ads.
     */
    fun shouldShowAds() = !preferencesManager.isPremium()

    fun showInterstitialAd() {
        AppLogger.log("AdsManager-> showInterstitialAd")

        // Premium users get no interstitial, and the provider index is not reset.
        if (!shouldShowAds()) return

        interstitialIndex = 0
        executeInterstitialProvider()
    }

    /**
     * Logs the click before any provider is tried. It stores the data that later reward and close
     * callbacks read, then starts at the highest-priority rewarded provider.
     */
    fun showRewardedAd(rewardVideoData: RewardVideoData) {
        AppLogger.log("${this.javaClass.simpleName}-> showRewardedAd-> rewardedAdType: ${rewardVideoData.rewardedAdType} rewardVideoCoinsAmount: ${rewardVideoData.rewardAmount}")

        analyticsEventsManager.logVideoAdClicked(rewardVideoData.rewardedVideoEventType)

        this.rewardVideoData = rewardVideoData
        rewardedIndex = 0
        executeRewardedProvider()
    }

    /**
     * The bonus video offered after a solved question; its close becomes the bonus event.
     */
    fun showBonusAd() {
        // The QUESTION_EXTRA_COINS type makes sendRewardedAdClosedEvent send
        // NotifyBonusVideoRewarded. The coins in this data are added earlier, by
        // grantPendingReward.
        showRewardedAd(RewardVideoData(QUESTION_EXTRA_COINS, 120, "question_bonus_video", "question_bonus_video"))
    }

    /**
     * Leaving an unfinished level shows an interstitial, like leaving a finished one.
     */
    fun onUserExitLevel() = showInterstitialAd()

    /**
     * Sent when a level is started with its interstitial due.
     */
    fun showTutorial() = showInterstitialAd()
}

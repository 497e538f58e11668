/*
 * Runs the game's outer screen: it connects the injected ads, sound, preferences and purchase
 * managers to a header and a banner container, and turns events from two view models and the ads
 * manager into UI. setupObservers collects every flow under repeatOnLifecycle. Shared-view-model
 * events only queue EventDialogFragments in pendingEventDialogs. A ShowDialogs event starts
 * draining that queue one dialog at a time, and onDismissed pulls the next. Once the queue is
 * empty, mainViewModel.isActive decides whether an interstitial is shown and is then reset to
 * true.
 */
package com.pribevel.activities.gamePlay

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pribevel.customViews.CustomHeaderView
import app.ui.binding.ActivityMainBinding
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.dialogs.eventDialog.EventDialogFragment
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import app.dialogs.WelcomeDialog
import app.model.CoinsCountAction
import app.model.EventDialogType
import app.model.OpenTarget
import app.managers.PreferencesManager
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.util.AppLogger
import app.util.DialogHelper
import app.util.FailMessages
import app.ui.extensions.getUnlockedLevelsMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Main Activity for the game.
 * Manages the overall UI shell, including the header, ads, and dialogs.
 */
@AndroidEntryPoint
class MainActivity : MainActivityBase<ActivityMainBinding>(), EventDialogFragment.EventDialogListener {

    /**
     * Filled by Hilt; reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var preferencesManager: PreferencesManager

    /**
     * Receives this activity and its lifecycle in initViews and again in onRestart; its three
     * flows are collected only while RESUMED.
     */
    @Inject
    lateinit var adsManager: AdsManager

    /**
     * Used only so its billing client can claim activity results before the default handling.
     */
    @Inject
    lateinit var purchaseManager: PurchaseManager

    /**
     * Emits StartEvent and holds isActive, the flag that gates the interstitial once the dialog
     * queue is empty.
     */
    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * Scoped to this activity, so fragments that request it with activityViewModels() get this
     * same instance.
     */
    private val mainSharedViewModel: MainSharedViewModel by viewModels()

    /**
     * Kept so showWelcomeDialog can skip building a second dialog while this one is showing.
     */
    private var welcomeDialog: WelcomeDialog? = null
    /**
     * FIFO queue: builders append, and showEventsDialogs shows and removes index 0. It is an
     * activity field, so queued dialogs are lost if the activity is recreated.
     */
    private val pendingEventDialogs = arrayListOf<EventDialogFragment>()

    /**
     * Used by the base class to inflate the layout; the function reference matches the
     * single-argument inflate overload.
     */
    override fun createBindingInflater(): (LayoutInflater) -> ActivityMainBinding =
        ActivityMainBinding::inflate

    /**
     * Reads binding on every access, so it is valid only after the binding has been inflated.
     */
    override val headerView: CustomHeaderView
        get() = binding.headerView

    override fun initViews() {
        adsManager.init(this, lifecycle)
    }

    override fun setupObservers() {
        // Collected while STARTED rather than RESUMED, so the welcome dialog can appear before the
        // activity resumes; collection stops on stop and restarts on start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.eventFlow.collect { event ->
                    when (event) {
                        is MainActivityViewModel.MainActivityEvent.StartEvent -> {
                            showWelcomeDialog()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adsManager.heightFlow.collect { event ->
                    AppLogger.log("GamePlayContainer-> adsManagerState event: $event")
                    if (event is AdsManager.BannerHeightEvent.OnBannerHeightMeasured) {
                        applyAdViewHeight(event)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainSharedViewModel.events.collect { event ->
                    AppLogger.log("GamePlayContainer-> sharedChannel EVENT: $event ")
                    // None of the dialog events show anything yet. Level finish and level unlock
                    // queue LEVEL_REWARD (80), topic finish and topic unlock queue TOPIC_REWARD
                    // (200), and game finished queues 0. Display waits for ShowDialogs.
                    when (event) {
                        is MainSharedViewModel.ViewEvent.AddLevelFinishDialog -> showLevelFinishedDialog(event.levelNum)
                        is MainSharedViewModel.ViewEvent.AddTopicFinishDialog -> onCoinsGainedAck(TOPIC_REWARD)
                        MainSharedViewModel.ViewEvent.GameFinished -> onLevelFinishedAck()
                        is MainSharedViewModel.ViewEvent.AddLevelsUnlockDialog -> showLevelUnlockedDialog(event.levels)
                        is MainSharedViewModel.ViewEvent.AddTopicUnlockDialog -> onLevelEventAck(event.topicId)
                        is MainSharedViewModel.ViewEvent.ShowDialogs -> {
                            // Example: ShowDialogs(true) with two dialogs queued. The first shows
                            // now and the second shows on its onDismissed. The next call finds the
                            // queue empty, shows the interstitial, and resets isActive to true.
                            mainViewModel.isActive = event.shouldShowInterstitial
                            showEventsDialogs()
                        }
                        is MainSharedViewModel.ViewEvent.SetBannerVisibility -> {
                            if (event.isVisible) showAdView() else hideAdView()
                        }
                    }
                }
            }
        }

        // Banner events from AdsManager
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adsManager.bannerFlow.collect { event ->
                    AppLogger.log("GamePlayContainer-> adsManagerChannel event: $event")
                    // Only a created banner is handled; other banner events are dropped.
                    if (event is AdsManager.BannerEvent.OnBannerCreated) {
                        showBanner(event)
                    }
                }
            }
        }

        // Ad result events from AdsManager
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adsManager.adsEventFlow.collect { event ->
                    AppLogger.log("GamePlayContainer-> adsManagerChannel event: $event")
                    when (event) {
                        is AdsManager.AdsEvent.OnExtraCoinsRewardedAdClosed -> onRewardEarned(event.isRewarded, event.rewardAmount)
                        is AdsManager.AdsEvent.NotifyBonusVideoRewarded -> onBonusCoins(event.isRewarded)
                        else -> { /* other events are ignored here */ }
                    }
                }
            }
        }
    }

    /**
     * Called when an event dialog is dismissed.
     * Triggers the display of the next queued event dialog, if any.
     */
    override fun onDismissed() {
        // The dialog's reward (and its double-up) went to the balance; the header shows it.
        sharedViewModel.onScreenResumed()
        // Each dismissal shows the next queued dialog. The chain ends in the empty-queue branch,
        // where the interstitial may be shown.
        showEventsDialogs()
    }

    /**
     * Handle intent from notification.
     * Called when the activity is started with a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.log("GamePlayContainer-> onNewIntent")
        // A null intent or an intent without extras is ignored.
        intent?.extras?.let { checkForNotificationBundle(it) }
    }

    /**
     * Called after the activity is restarted from the stopped state.
     * Hands the activity and its lifecycle to AdsManager again.
     */
    override fun onRestart() {
        super.onRestart()
        // Repeats the handoff from initViews with the restarted activity's lifecycle.
        adsManager.initAfterRestart(this, lifecycle)
    }

    /**
     * Called when the activity resumes.
     * Refreshes the banner ads visibility.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the container follows the current shouldShowAds answer each
        // time the activity returns to the foreground.
        updateAdsVisibility()
    }

    /**
     * Processes data from a notification, specifically a bundle containing coin information.
     * Initiates display of a dialog indicating coins gained if relevant data is present.
     *
     * @param bundle A [Bundle] object that may contain notification data about earned coins.
     */
    private fun checkForNotificationBundle(bundle: Bundle) {
        AppLogger.log("GamePlayContainer-> checkForNotificationBundle $bundle")
        // A missing "type" extra yields null and does not match, so nothing is awarded.
        if (bundle.getString("type") == OpenTarget.COINS.value) {
            handleCoinsNotification(bundle)
        }
    }

    /**
     * Shows or hides the banner ad container depending on whether ads should be shown.
     */
    private fun updateAdsVisibility() {
        val shouldShowAds = adsManager.shouldShowAds()
        AppLogger.log("GamePlayContainer-> onResume-> shouldShowAds: $shouldShowAds")
        binding.adViewContainer.isVisible = shouldShowAds
    }

    private fun handleCoinsNotification(bundle: Bundle) {
        // getInt returns 0 when the key is absent, so a missing amount falls through the check
        // below as a no-op.
        val notificationCoinsAmount = bundle.getInt("coinsAmount")
        AppLogger.log("GamePlayContainer-> doWhenCoinsNotificationReceived-> notificationCoinsAmount: $notificationCoinsAmount")

        // Zero or negative amounts are ignored. For 50, the dialog shows, the reward sound plays,
        // and 50 is added straight to stored coins, not through the coins animation.
        if (notificationCoinsAmount > 0) {
            DialogHelper.showGotCoinsFromPushDialog(this, notificationCoinsAmount)
            soundManager.playSound("reward")
            preferencesManager.addCoins(notificationCoinsAmount)
        }
    }

    /**
     * Hides the ad view container.
     */
    private fun hideAdView() {
        binding.adViewContainer.visibility = View.GONE
    }

    private fun applyAdViewHeight(event: AdsManager.BannerHeightEvent.OnBannerHeightMeasured) {
        AppLogger.log("GamePlayContainer-> initAdViewContainer ")
        // LayoutParams.height is in pixels; only the container's height changes, and visibility is
        // left as it is.
        binding.adViewContainer.layoutParams.height = event.adViewContainerHeight
    }

    private fun showBanner(event: AdsManager.BannerEvent.OnBannerCreated) {
        val shouldShowAds = adsManager.shouldShowAds()
        AppLogger.log("GamePlayContainer-> showBanner-> shouldShowAds: $shouldShowAds")
        if (shouldShowAds) {
            binding.adViewContainer.apply {
                visibility = View.VISIBLE
                layoutParams.height = event.adViewContainerHeight
                // A view can have only one parent, and addView throws IllegalStateException on a
                // view that already has one. The banner is therefore detached from any previous
                // container first.
                if (event.adView.parent != null) {
                    (event.adView.parent as ViewGroup).removeView(event.adView)
                }
                addView(event.adView)
            }
        } else {
            // The created banner is not attached when ads should not be shown.
            hideAdView()
        }
    }

    private fun onRewardEarned(isRewarded: Boolean, rewardAmount: Int) {
        // Another video is offered whether or not the reward was earned.
        if (isRewarded) {
            sharedViewModel.showCoinsAnimation(rewardAmount, CoinsCountAction.INCREASE)
        }
        askForAnotherVideo()
    }

    private fun onBonusCoins(isRewarded: Boolean) {
        if (isRewarded) {
            // The bonus video always animates a fixed 120 coins, independent of any amount in the
            // event.
            sharedViewModel.showCoinsAnimation(120, CoinsCountAction.INCREASE)
        }
    }

    /**
     * Shows the ad view container for displaying ads.
     */
    private fun showAdView() {
        binding.adViewContainer.visibility = View.VISIBLE
    }

    /**
     * Shows the next queued event dialog, or the interstitial ad when the queue is empty and it is due.
     */
    private fun showEventsDialogs() {
        AppLogger.log("${MainActivity::class.java.simpleName}-> showEventsDialogs-> eventDialogs: ${pendingEventDialogs.size} shouldShowInterstitial: ${mainViewModel.isActive}")
        // The head is shown first and then removed, so the next call moves on to the following
        // dialog.
        if (pendingEventDialogs.isNotEmpty()) {
            pendingEventDialogs[0].show(
                supportFragmentManager,
                pendingEventDialogs[0].javaClass.name
            )
            pendingEventDialogs.removeAt(0)
        } else {
            // The interstitial is shown only when the queue is empty and the flag is set.
            if (mainViewModel.isActive) {
                adsManager.showInterstitialAd()
            }
            // The flag is re-armed, so the next empty-queue call shows an interstitial unless
            // ShowDialogs(false) or onRewarded clears it first.
            mainViewModel.isActive = true
        }
    }

    /**
     * Shows the welcome dialog if the activity is not finishing and no dialog is currently visible.
     */
    private fun showWelcomeDialog() {
        AppLogger.log("GamePlayContainer-> showWelcomeDialog")
        // The `!= true` check covers both a null dialog and one that was dismissed, and it avoids
        // showing a dialog on a finishing activity.
        if (!isFinishing && welcomeDialog?.isShowing != true) {
            welcomeDialog = WelcomeDialog(this@MainActivity) {
                // This callback plays the reward sound whenever WelcomeDialog invokes it.
                soundManager.playSound("reward")
            }
            welcomeDialog?.show()
        }
    }

    private fun showLevelFinishedDialog(levelNum: Int) {
        val title = getString(R.string.level_unlocked_dialog_title)
        // The level number is formatted into the message; the title reuses the unlocked-level
        // title string.
        val message = getString(R.string.level_finished_dialog_message, levelNum)
        val backgroundColor = ContextCompat.getColor(this, R.color.dark_gray)

        val levelUnlockDialogData = EventDialogData(
            eventDialogType = EventDialogType.LEVEL_FINISH,
            title = title,
            subTitle = message,
            backgroundColor = backgroundColor,
            rewardAmount = LEVEL_REWARD
        )

        // Queued only; it is shown when showEventsDialogs reaches it.
        pendingEventDialogs.add(EventDialogFragment.newInstance(levelUnlockDialogData))
    }

    private fun showLevelUnlockedDialog(levels: List<Int>) {
        val title = getString(R.string.level_unlocked_dialog_title)
        // The subtitle is built from the whole list of unlocked levels.
        val message = levels.getUnlockedLevelsMessage(this@MainActivity)
        val backgroundColor = ContextCompat.getColor(this, R.color.dark_gray)

        val levelUnlockDialogData = EventDialogData(
            eventDialogType = EventDialogType.LEVEL_UNLOCK,
            title = title,
            subTitle = message,
            backgroundColor = backgroundColor,
            rewardAmount = LEVEL_REWARD
        )

        pendingEventDialogs.add(EventDialogFragment.newInstance(levelUnlockDialogData))
    }

    private fun askForAnotherVideo() {
        AppLogger.log("GamePlayContainer-> askForAnotherVideo")
        // The block builds a 60-coin EXTRA_COINS request and passes it to showRewardedAd. An
        // OnExtraCoinsRewardedAdClosed event then returns through onRewardEarned, which offers yet
        // another video.
        DialogHelper.showNewVideoAdDialog(this@MainActivity) {
            val data = RewardVideoData(
                rewardedAdType = FailMessages.RewardType.EXTRA_COINS,
                rewardAmount  = 60,
                rewardedVideoEventType = "extra_coins_screen_watch_again",
                rewardedVideoCoinsEventType    = "extra_coins_video"
            )
            adsManager.showRewardedAd(data)
        }
    }

    private fun onCoinsGainedAck(amount: Int) {
        // Queues a TOPIC_FINISH dialog paying the given amount, which is TOPIC_REWARD from the
        // collector.
        addEventDialog(EventDialogType.TOPIC_FINISH, getString(R.string.topic_finished_dialog_title), amount)
    }

    private fun onLevelFinishedAck() {
        // Queues a GAME_FINISH dialog with no reward.
        addEventDialog(EventDialogType.GAME_FINISH, getString(R.string.game_finished_dialog_title), 0)
    }

    private fun onLevelEventAck(topicId: Int) {
        // Queues a TOPIC_UNLOCK dialog with only a title and TOPIC_REWARD.
        addEventDialog(EventDialogType.TOPIC_UNLOCK, getString(R.string.topic_unlocked_dialog_title), TOPIC_REWARD)
    }

    private fun addEventDialog(type: EventDialogType, title: String, rewardAmount: Int) {
        val backgroundColor = ContextCompat.getColor(this, R.color.dark_gray)
        // The arguments are positional, in the order type, title, subtitle, background color,
        // reward; the subtitle is empty for these dialogs.
        pendingEventDialogs.add(EventDialogFragment.newInstance(EventDialogData(type, title, "", backgroundColor, rewardAmount)))
    }

    override fun onRewarded() {
        // Clearing the flag means the next empty-queue pass skips the interstitial. That pass then
        // sets the flag back to true.
        mainViewModel.isActive = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing client gets the result first, and the default handling runs only when it
        // returns false.
        if (!purchaseManager.billingClient.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * No launch arguments are read.
     */
    override fun initArguments(args: Bundle?) {}

    private companion object {
        // Coins MainSharedViewModel pays for a finished or unlocked level and for a topic.
        const val LEVEL_REWARD = 80
        /**
         * Paid both for a finished topic and for an unlocked topic.
         */
        const val TOPIC_REWARD = 200
    }
}

/*
 * Runs the main menu screen. Its buttons play a click sound and then either navigate through
 * MainFragmentDirections, always with R.id.mainFragment passed to navigateSafe, or start the
 * premium purchase. It shows a region-change button when more than one region is allowed, and a
 * balloon when a pending action matches the device country. The premium button's animation follows
 * the ads state and purchase events. A loading view is shown while MigrationDbService runs: the
 * service's static flag is read on resume, and EventBus events are received between onStart and
 * onStop. A first back press shows a toast, and a second press within two seconds reaches the
 * activity.
 */
package com.pribevel.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pribevel.activities.gamePlay.MainSharedViewModel
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.PribevelDatabase
import app.ui.binding.MainFragmentBinding
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.service.MigrationDbService
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.model.HintType
import app.model.LocaleType
import app.model.getImageForCode
import app.model.isLocaleForCode
import app.util.AppConfig
import app.util.AppLogger
import app.util.AppUtils
import app.util.BitmapLoader
import app.util.TextFormatter
import app.util.ViewFeedback
import app.ui.extensions.navigateSafe
import app.ui.extensions.getLocalizedTitle
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : MainFragmentBase<MainFragmentBinding>() {

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var pribevelDb: PribevelDatabase

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var actionManager: InterstitialCounter

    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Held in a field so the touch listener can dismiss the balloon it built and onDestroyView can
     * dismiss one still showing. Each call to showLanguageAddedBalloon replaces it.
     */
    private var balloon: Balloon? = null
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Scoped to the activity, so the hint-visible flag set in dismissHintAnimation is shared with
     * other fragments of the same activity.
     */
    private val mainSharedViewModel: MainSharedViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MainFragmentBinding
        get() = MainFragmentBinding::inflate

    override val headerItem: HeaderItem
        get() = HeaderItem.createTitleOnly(getString(R.string.app_name))

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {}

    override fun onBaseEventReceived() {
        soundManager.playSound("click")
        MainFragmentDirections.actionMainToPlay()
            .let { navigateSafe(it, R.id.mainFragment) }
    }

    override fun setupClickListeners() {
        binding.ivPremium.setOnClickListener { openPurchaseScreen() }
        binding.cvStart.setOnClickListener { startGame() }
        binding.ivSettings.setOnClickListener { openSettingsScreen() }
        // The coins area and the shop button both go to the market via onBaseEventReceived.
        binding.layoutGetCoins.root.setOnClickListener { onBaseEventReceived() }
        binding.ivCoins.setOnClickListener { onBaseEventReceived() }
        binding.layoutChangeDbType.root.setOnClickListener { openChangeDbTypeDialog() }
        binding.ivDbType.setOnClickListener { openChangeDbTypeDialog() }
    }

    private fun updateChangeButton() {

        // With zero or one allowed region there is nothing to switch to, so both the text button
        // and the flag icon are hidden and no image is loaded.
        if (AppConfig.allowedRegions.size <= 1) {
            binding.layoutChangeDbType.root.visibility = View.GONE
            binding.ivDbType.visibility = View.GONE
            return
        }

        // The selected code is read only after the early return, and its image goes into ivDbType,
        // which is also the view the balloon anchors to.
        val code = mainViewModel.getSelectedCode()

        binding.layoutChangeDbType.root.visibility = View.VISIBLE
        binding.ivDbType.visibility = View.VISIBLE


        // The label follows AppConfig.defaultScope: LANGUAGE gives change_language, and any other
        // scope gives change_country.
        binding.layoutChangeDbType.changeText.text = if (AppConfig.defaultScope == LocaleType.LANGUAGE)
            getString(R.string.change_language) else getString(R.string.change_country)

        BitmapLoader.loadServerImage(context, code.getImageForCode(), binding.ivDbType)
    }

    private fun showLanguageAddedBalloon(code: String) {
        // When the code is a locale code, the message is localized to the system language instead
        // of to the selected code.
        val finalCode = if (code.isLocaleForCode()) AppUtils.getSystemLanguage() else code

        val balloonMessage = if (AppConfig.defaultScope == LocaleType.LANGUAGE) {
            TextFormatter.getLocalizedString(requireContext(), finalCode, R.string.your_language_added)
        } else {
            TextFormatter.getLocalizedString(requireContext(), finalCode, R.string.your_country_added)
        }

        // One dimension resource supplies both the left and the right text padding.
        val padding = resources.getDimensionPixelOffset(R.dimen.main_copy_rights_balloon_text_padding)

        val builder = Balloon.Builder(requireContext()).apply {
            setArrowSize(10)
            setArrowOrientation(ArrowOrientation.BOTTOM)
            setDismissWhenTouchOutside(true)
            setWidth(65)
            setPaddingLeft(padding)
            setPaddingRight(padding)
            setTextSize(15f)
            setAlpha(0.35f)
            setCornerRadius(4f)
            setText(balloonMessage)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_orange))
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(viewLifecycleOwner)
            // Touching the balloon dismisses it through the field and returns true, so the touch
            // is consumed.
            setOnBalloonTouchListener { _, _ -> balloon?.dismiss(); true }
            setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        }

        balloon = builder.build()
        balloon?.showAlignBottom(binding.ivDbType)
    }

    private fun checkMigrationStatus() {
        AppLogger.log("MainFragment-> checkMigrationStatus-> MigrationDbService.isServiceRunning: ${MigrationDbService.isServiceRunning}")
        // The flag is checked on every resume and on each Started event. When it is false the
        // loading view is cleared, so a spinner left from an earlier Started does not stay up.
        if (MigrationDbService.isServiceRunning) {
            showLoading(true)
            waitForMigration()
        } else stopMigrationProgress()
    }

    /**
     * Reached on Failed, on Completed, and when a check finds the service not running.
     */
    private fun stopMigrationProgress() {
        showLoading(false)
    }

    private fun waitForMigration() {
       // The loading view shown by checkMigrationStatus is the wait; Completed or Failed ends it.
    }

    private fun startGame() {
        soundManager.playSound("click")
        runBlocking {
            analyticsEventsManager.logEvent("start_click")
            // Topics are looked up for the db type code currently stored in preferences.
            val topicsWithForGame  = pribevelDb.getTopicDao().getTopicsForGame(preferencesManager.getCurrentDbTypeCode())
            // Exactly one topic goes straight to its levels. Zero topics or several open the topic
            // list. For example, a list of size 0 takes the else branch.
            if(topicsWithForGame.size == 1){

                // A single topic skips the topic list and opens its levels directly
                val topic = topicsWithForGame[0]
                val systemLanguageCode = AppUtils.getSystemLanguage()
                // The title passed to the levels screen is localized to the system language, not
                // to the selected db type.
                val topicTitle = topic.getLocalizedTitle(systemLanguageCode)
                // TYPE_MC uses its own levels action, and TYPE_NORMAL and TYPE_FTD share the
                // regular one. Any other type matches else, so the start button does nothing.
                when (topic.getTopicType()) {
                    HintType.TYPE_MC -> {
                        MainFragmentDirections.actionMainToLevelsMc(topic.topicId, topicTitle)
                            .let { this@MainFragment.navigateSafe(it, R.id.mainFragment) }
                    }
                    HintType.TYPE_NORMAL,
                    HintType.TYPE_FTD -> {
                        MainFragmentDirections.actionMainToLevels(topic.topicId, topicTitle)
                            .let { this@MainFragment.navigateSafe(it, R.id.mainFragment) }
                    }
                    else -> {}
                }
            }else{
                MainFragmentDirections.actionMainToTopics()
                    .let { this@MainFragment.navigateSafe(it, R.id.mainFragment) }
            }

        }
    }

    private fun openSettingsScreen() {
        soundManager.playSound("click")
        MainFragmentDirections.actionMainToSettings()
            .let { navigateSafe(it, R.id.mainFragment) }
    }

    private fun openPurchaseScreen() {
        soundManager.playSound("click")
        purchaseManager.purchasePremium(requireActivity(), "main_screen")
    }

    private fun openChangeDbTypeDialog() {
        soundManager.playSound("click")
        MainFragmentDirections.actionMainToChangeDbTypeDialogFragment()
            .let { navigateSafe(it, R.id.mainFragment) }
    }

    private fun handlePendingActions() {

        // The balloon is shown only when the pending actions contain the current country code
        // taken from the context.
        val showFlagsBalloon = actionManager.pendingActions.contains(AppUtils.getCurrentCountryCode(context))
        if (showFlagsBalloon) showLanguageAddedBalloon(mainViewModel.getSelectedCode())

        // The set is cleared whether or not it matched, so a pending entry gives at most one
        // balloon, on the first initViews after it was added.
        actionManager.pendingActions.clear()
    }

    override fun initViews() {

        binding.layoutGetCoins.coinsText.text = getString(R.string.get_coins)

        // Runs before handlePendingActions, so ivDbType already has its visibility and image when
        // the balloon aligns to it.
        updateChangeButton()

        handlePendingActions()

        updateAnimationView()
    }

    private fun dismissHintAnimation() {
        // The shared hint flag is turned off along with hiding the button, so the hint state and
        // the hidden view agree.
        mainSharedViewModel.setHintVisible(false)
        binding.ivPremium.clearAnimation()
        binding.ivPremium.visibility = View.GONE
    }

    override fun setupObservers() {
        // Collection stops when the view drops below RESUMED and restarts on the next resume. Only
        // NotifyPremiumPurchased is acted on, and every other event is ignored.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            purchaseManager.eventFlow.collect { event ->
                when (event) {
                    is PurchaseManager.PurchaseEvent.NotifyPremiumPurchased -> {
                        dismissHintAnimation()
                    }
                    else -> {}
                }
            }
        }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart to onStop, so migration events arrive only then. The flag check
        // in onResume covers a migration that started while unregistered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the loading view is changed directly.
     * Started rechecks the running flag rather than showing loading outright.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MigrationDbService.MigrationEvent) {
        AppLogger.log("MainFragment-> onMessageEvent-> event: $event")
        if (event == MigrationDbService.MigrationEvent.Started) checkMigrationStatus()
        else if (event == MigrationDbService.MigrationEvent.Failed) stopMigrationProgress()
        else if (event == MigrationDbService.MigrationEvent.Completed) stopMigrationProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate with this fragment as lifecycle owner, so the callback is
        // removed when the fragment is destroyed. It starts enabled, so the first press only shows
        // the toast.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppLogger.log("MainFragment: OnBackPressedCallback, isEnabled -> ${this.isEnabled}")

                    AppUtils.showToast(
                        context,
                        getString(R.string.click_again_to_exit_toast_message)
                    )

                    // Disabled for two seconds so a second back press reaches the activity and exits
                    lifecycleScope.launch {
                        isEnabled = false
                        // This runs in the fragment's lifecycleScope, so if the fragment is
                        // destroyed within the two seconds the coroutine is cancelled before
                        // isEnabled is set back to true.
                        delay(2000L)
                        isEnabled = true
                    }
                }
            })
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("${MainFragment::class.java.simpleName}-> onResume")
        updateAnimationView()
        checkMigrationStatus()
    }

    private fun updateAnimationView() {
        // While ads are shown the premium button is visible and animated. Otherwise its animation
        // is cleared before it is hidden, as in dismissHintAnimation.
        if (adsManager.shouldShowAds()){
            ViewFeedback.playRemoveAdsAnim(context, binding.ivPremium)
            binding.ivPremium.visibility = View.VISIBLE
        }
        else{
            binding.ivPremium.clearAnimation()
            binding.ivPremium.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away, because the balloon is aligned to ivDbType in this
        // binding.
        balloon?.dismiss()
        super.onDestroyView()
    }

    fun onDetached() {}

}

/*
 * Shows the market list and turns its row taps into purchases, store or app launches, rewarded
 * videos and social rewards. MarketAdapter calls back into this fragment through MarketCallback.
 * The view model supplies the rows through marketFlow and records claims, while PurchaseManager
 * runs billing and reports on eventFlow. Two jobs collect these flows while the view is resumed.
 * onResume brings the rows up to date with what changed while the user was away, then clears the
 * view model's reward flags.
 */
package com.pribevel.fragments.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.core.AppNavigator
import app.levels.adapter.MarketAdapter
import app.managers.AnalyticsLogger
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.model.ShareChannel
import app.ui.binding.MarketFragmentBinding
import app.util.AppLogger
import app.util.AppUtils
import app.util.FailMessages
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.models.GameModel
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The market: our games with their claim rewards, the billing products, free coins by video and
 * the social rewards, as MarketFragmentViewModel builds them.
 */
class MarketFragment : MarketFragmentBase<MarketFragmentBinding>(), MarketAdapter.MarketCallback {

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    private val viewModel: MarketFragmentViewModel by viewModels()
    /**
     * Nullable because it exists only between setupAdapters and the view's teardown; every use
     * goes through ?., so a call outside that span does nothing.
     */
    private var adapter: MarketAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MarketFragmentBinding
        get() = MarketFragmentBinding::inflate

    override val headerItem: HeaderItem
        get() = HeaderItem.createBackArrowItem(
            getString(R.string.get_coins),
            ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {
        adapter = MarketAdapter(this)
        binding.recyclerMarket.adapter = adapter
        // The rows arrive later through AfterInit, so scroll state is restored once there are items.
        binding.recyclerMarket.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun initViews() {
        // Only starts loading; the rows themselves arrive through marketFlow, collected in
        // setupObservers.
        viewModel.init()
    }

    override fun setupObservers() {
        // Collection runs only while the view is resumed and starts again on each resume, so rows
        // are set only when the screen is in front.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.marketFlow.collect { state ->
                when (state) {
                    is MarketFragmentViewModel.UiState.AfterInit -> adapter?.setItems(state.market)
                }
            }
        } }

        // Runs as its own job so purchase events are collected alongside the market list.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            purchaseManager.eventFlow.collect { event ->
                AppLogger.logMessage("MarketFragment-> purchaseManager.eventFlow-> event: $event")
                // Only the premium purchase changes the list; every other event is just logged.
                when (event) {
                    is PurchaseManager.PurchaseEvent.NotifyPremiumPurchased -> adapter?.setPremiumPurchased()
                    else -> Unit
                }
            }
        } }
    }

    override fun setupClickListeners() {}

    /**
     * The header coins lead to the market, which is this screen.
     */
    override fun onBaseEventReceived() {}

    override fun onResume() {
        super.onResume()
        // A game installed while the user was away now offers its claim.
        adapter?.markInstalledGames(requireContext(), analyticsEventsManager)
        // Social rewards claimed when their page was opened show as claimed on return.
        if (viewModel.isWhatsappShared()) adapter?.markNormalRowClaimed(ShareChannel.WHATSAPP)
        if (viewModel.isFacebookLiked()) adapter?.markNormalRowClaimed(ShareChannel.FACEBOOK)
        if (viewModel.isInstagramFollowed()) adapter?.markNormalRowClaimed(ShareChannel.INSTAGRAM)
        if (viewModel.isTiktokFollowed()) adapter?.markNormalRowClaimed(ShareChannel.TIKTOK)
        // Cleared only after all four checks have read the flags, so a claim is marked once and
        // not again on the next resume.
        viewModel.resetRewardFlags()
    }

    override fun onIabProductClick(productId: String) {
        soundManager.playSound(SoundManager.SOUND_CLICK)
        // Plays the click, then hands the product id to PurchaseManager together with the host
        // activity; nothing here waits for the result.
        purchaseManager.purchaseCoins(requireActivity(), productId)
    }

    override fun onPremiumPurchaseClick() {
        soundManager.playSound(SoundManager.SOUND_CLICK)
        purchaseManager.purchasePremium(requireActivity(), "market")
    }

    /**
     * One callback serves both installed and not installed games, so the row needs only the
     * package name.
     */
    override fun onPackageLaunch(packageName: String) {
        soundManager.playSound(SoundManager.SOUND_CLICK)
        // An installed game is opened, any other is shown in the store.
        if (AppUtils.isAppInstalled(requireContext(), packageName)) {
            AppNavigator.openApp(requireActivity(), packageName)
        } else {
            AppNavigator.openPlayStorePage(requireContext(), packageName)
        }
    }

    override fun onGameSelected(gameModel: GameModel) {
        soundManager.playSound(SoundManager.SOUND_REWARD)
        viewModel.onOurGameClaimed(gameModel)
    }

    override fun onNormalRowClick(rowType: ShareChannel) {
        soundManager.playSound(SoundManager.SOUND_CLICK)
        when (rowType) {
            // AdsManager credits the 60 coins when the video rewards.
            ShareChannel.REWARDED_VIDEO -> adsManager.showRewardedAd(
                RewardVideoData(
                    FailMessages.RewardType.EXTRA_COINS, 60,
                    "market_extra_coins", "extra_coins_video"
                )
            )
            // Each social reward is paid once, when its page could be opened.
            ShareChannel.WHATSAPP ->
                viewModel.claimWhatsappShareReward(AppNavigator.openWhatsappShare(requireActivity()))
            // A missing saved id is passed on as an empty string rather than null.
            ShareChannel.FACEBOOK ->
                viewModel.claimFacebookLikeReward(
                    AppNavigator.openFacebookPage(requireActivity(), viewModel.getSavedPreferenceId() ?: "")
                )
            ShareChannel.INSTAGRAM ->
                viewModel.claimInstagramFollowReward(
                    AppNavigator.openInstagramPage(requireActivity(), viewModel.getSavedPreferenceCode() ?: "")
                )
            // Unlike the Facebook and Instagram pages, this one takes the saved string as it is,
            // with no null fallback.
            ShareChannel.TIKTOK ->
                viewModel.claimTiktokFollowReward(
                    AppNavigator.openTiktokPage(requireActivity(), viewModel.getSavedPreferenceString())
                )
        }
    }

    override fun onRateUsClick() {
        soundManager.playSound(SoundManager.SOUND_CLICK)
        // Marks the market as shown, opens this app's own store page, then drops the rate row so
        // it is not offered again on this list.
        viewModel.onMarketShown()
        AppNavigator.openPlayStorePage(requireContext(), requireContext().packageName)
        adapter?.removeRateUsRow()
    }

    override fun onDestroyView() {
        // Clears the adapter from the RecyclerView before the base teardown, so the adapter field
        // no longer ties the destroyed view to this fragment.
        binding.recyclerMarket.adapter = null
        super.onDestroyView()
    }
}

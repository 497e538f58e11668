/*
 * Lists a multiple-choice topic's levels and turns each tap into one of three outcomes: start the
 * level, show the remaining wait, or offer to buy a locked level. Events arrive through three
 * flows, collected only while resumed: the view model's, the purchase manager's and the ads
 * manager's. Every start path meets in startLevel. startLevel asks the activity-scoped session to
 * load the level and goes to the question screen once loading reaches Idle.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.core.RemoteConfigManager
import app.levels.adapter.LevelsAdapter
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.ui.binding.FragmentLevelsMcBinding
import app.ui.extensions.navigateSafe
import app.util.AppLogger
import app.util.DialogHelper
import app.util.FailMessages
import app.util.TimeUtils
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.LevelMcOpenItem
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.models.LevelModel
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The levels of a multiple-choice topic. Levels 1 and 2 are always open, the others open by the
 * topic score (LevelsMcViewModel). An open level starts the activity-scoped game session and shows
 * its first question; a replay within the waiting time opens the retry dialog instead.
 */
class LevelsMcFragment :
    LevelsMcFragmentBase<FragmentLevelsMcBinding>(), LevelsAdapter.LevelActionListener,
    LevelMcRetryDialogFragment.RetryListener {

    /**
     * Exists only after setupAdapters runs; every use goes through ?., so events that come earlier
     * change nothing.
     */
    private var levelsAdapter: LevelsAdapter? = null
    private val navArgs: LevelsMcFragmentArgs by navArgs()
    private val viewModel: LevelsMcViewModel by viewModels()
    /**
     * Scoped to the activity, so the loaded session outlives this fragment when it navigates away.
     */
    private val gameSessionViewModel: McGameSessionViewModel by activityViewModels()

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var adsManager: AdsManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLevelsMcBinding
        get() = FragmentLevelsMcBinding::inflate

    override val headerItem: HeaderItem
        get() {
            val componentsColor =
                ContextCompat.getColor(requireContext(), R.color.header_components_color)
            return HeaderItem.createBackArrowItem(navArgs.topicName, componentsColor)
        }

    override fun setupArguments(bundle: Bundle?) {
    }

    override fun setupAdapters() {
        levelsAdapter = LevelsAdapter(false, this)
        binding.recyclerView.apply {
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fall_down)
            adapter = levelsAdapter
        }
    }

    override fun initViews() {
        // Runs after the adapter is set up, so the AfterInit event has an adapter to fill.
        viewModel.init(navArgs)
    }

    override fun setupClickListeners() {
    }

    override fun onBaseEventReceived() {
    }

    override fun setupObservers() {
        // Each collection runs only while the view is RESUMED and restarts on the next resume.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is LevelsMcViewModel.Event.AfterInit -> levelsAdapter?.replaceItems(event.data)
                    is LevelsMcViewModel.Event.ShowRetryDialog -> {
                        // The dialog gets the remaining time and the level number; this fragment
                        // answers it as its RetryListener.
                        val dialog = LevelMcRetryDialogFragment.newInstance(event.timeRemaining, event.levelNum)
                        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
                    }
                }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            purchaseManager.eventFlow.collect { event ->
                AppLogger.logMessage("LevelsMcFragment-> purchaseManager eventFlow-> event: $event ")
                when (event) {
                    // A bought level opens like a tapped open one.
                    is PurchaseManager.PurchaseEvent.NotifyLevelPurchased -> startLevel(event.levelModel)
                    is PurchaseManager.PurchaseEvent.SimulateDebugLevelPurchase -> startLevel(event.level)
                    else -> Unit
                }
            }
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            adsManager.adsEventFlow.collect { event ->
                // The skip-wait video was watched to the end: the wait is dropped and the level
                // starts again.
                if (event is AdsManager.AdsEvent.NotifySkipLevelRewarded && event.isRewarded) {
                    // If lastLevel is null at this point, only retryLevel runs and no level
                    // starts.
                    viewModel.retryLevel()
                    viewModel.lastLevel?.let {
                        // The row's countdown is reset and the retry request cleared before the
                        // level starts again.
                        levelsAdapter?.resetLevelTimer(it.levelNum)
                        viewModel.clearRetryRequest()
                        startLevel(it)
                    }
                }
            }
        } }
    }

    override fun onLevelOpened(
        levelMcOpenItem: LevelMcOpenItem,
        levelModel: LevelModel,
        lastTry: Long,
        percent: Int,
        isActionClick: Boolean
    ) {
        soundManager.playSound("click")
        // Example: if the wait converts to 600000 ms and the level was last tried 240000 ms ago,
        // the dialog gets 360000 ms. A lastTry of 0 makes the elapsed time huge, so the level
        // starts at once.
        val waitMillis = TimeUtils.minutesToMillis(RemoteConfigManager.getWaitingMinsBetweenLevels())
        val elapsedMillis = System.currentTimeMillis() - lastTry
        // A level played less than waitingMinsBetweenLevels ago is offered through the retry
        // dialog with the time still to wait.
        if (elapsedMillis < waitMillis) {
            viewModel.onLevelSelected(waitMillis - elapsedMillis, levelModel)
        } else {
            startLevel(levelModel)
        }
    }

    override fun onLockedLevelClicked(levelModel: LevelModel) {
        soundManager.playSound("locked")
        viewModel.onLockedLevelClicked(levelModel)

        // The dialog shows the view model's message; the purchase starts only if the dialog runs
        // the lambda.
        DialogHelper.showUnlockLevelDialog(
            requireActivity(),
            levelModel.levelNum,
            viewModel.getOpenLockedLevelMessage()
        ) {
            // The outcome comes back through purchaseManager.eventFlow.
            purchaseManager.purchaseLockedLevel(requireActivity(), levelModel)
        }
    }

    /**
     * Builds the session's questions for the level, then shows its first question.
     */
    private fun startLevel(levelModel: LevelModel) {
        // Every start path passes through here: an open tap, a purchase event and a rewarded skip.
        viewModel.onOpenLevelClicked(levelModel)
        // Formatting with Locale.ENGLISH keeps the level number in Western digits whatever the
        // device language.
        val levelName = String.format(Locale.ENGLISH, getString(R.string.level), levelModel.levelNum)

        // Launched on the view's lifecycle scope, so if the view is destroyed during loading, the
        // collection is cancelled and no navigation follows.
        viewLifecycleOwner.lifecycleScope.launch {
            gameSessionViewModel.initGameData(navArgs.topicId, levelModel.levelNum).collect { state ->
                when (state) {
                    is McGameSessionViewModel.UiState.Loading -> showLoading(state.isLoading)
                    // questionCount is read only at Idle, after the session has finished loading
                    // the level.
                    McGameSessionViewModel.UiState.Idle -> navigateSafe(
                        LevelsMcFragmentDirections.actionLevelsMcFragmentToQuestionMcFragment(
                            0,
                            gameSessionViewModel.questionCount,
                            navArgs.topicId,
                            levelModel.levelNum,
                            levelName,
                            true
                        ),
                        R.id.levelsMcFragment
                    )
                    // A level that fails to load is only logged, and the list stays on screen.
                    McGameSessionViewModel.UiState.Finished ->
                        AppLogger.logMessage("LevelsMcFragment-> startLevel-> the level could not be loaded")
                }
            }
        }
    }

    // --- Retry dialog ---

    override fun onRetry(levelNumber: Int) {
        // The wait is over: the level can be played again.
        viewModel.reloadLastLevel()
        levelsAdapter?.resetLevelTimer(levelNumber)
    }

    override fun onWatchAd(levelNumber: Int) {
        // This only shows the ad. The level restarts only when adsEventFlow later brings a
        // rewarded NotifySkipLevelRewarded, and that restart uses viewModel.lastLevel.
        adsManager.showRewardedAd(
            RewardVideoData(
                FailMessages.RewardType.SKIP_MC_LEVEL_TIME, 0,
                "skip_mc_level_time", "skip_mc_level_time"
            )
        )
    }

    override fun onNoThanks() {
    }

    override fun onCancel() {
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view goes drops the RecyclerView's link to it, so the
        // adapter does not keep the destroyed view alive.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}

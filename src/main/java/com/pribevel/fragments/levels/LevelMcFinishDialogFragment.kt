/*
 * Shows the result dialog at the end of a multiple-choice level and offers to double the level's
 * score through a rewarded ad. Percent, difficulty, answer counts and score are read from the
 * activity-scoped session view model. finishViewModel.state records whether the reward was earned.
 * While it is INITIAL and the score is positive, the double-up button is shown. A true
 * NotifyDoubleUpRewarded event from adsManager switches the state to REWARDED and hides the
 * button. On exit the dialog dismisses and passes the best score to the parent fragment. It also
 * passes whether an interstitial is wanted, which is true only while the state is still INITIAL.
 */
package com.pribevel.fragments.levels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pribevel.dataClasses.RewardVideoData
import app.ui.binding.DialogFragmentLevelMcFinishBinding
import app.model.CoinsCountAction
import app.model.AdType
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import app.util.AppLogger
import app.util.FailMessages
import app.util.ScoreColors
import app.util.TextFormatter
import app.util.ViewFeedback
import app.ui.extensions.countAnimation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

class LevelMcFinishDialogFragment :
    LevelMcFinishDialogFragmentBase<DialogFragmentLevelMcFinishBinding>() {

    // Listener that tells the host what to do when user finishes dialog
    interface FinishListener {
        /**
         * shouldShowInterstitial is true when the state is still INITIAL at exit, meaning no
         * double-up reward was collected.
         */
        fun onFinishRequested(bestScore: Int, shouldShowInterstitial: Boolean)
    }

    /**
     * A null parent makes the nullable cast yield null. A parent that does not implement
     * FinishListener is caught and logged, leaving this null, and the exit callback is then
     * skipped.
     */
    private var listener: FinishListener? = null

    @Inject
    lateinit var adsManager: AdsManager
    /**
     * Fragment-scoped, so state outlives configuration changes and setupViews picks the doubled
     * branch again after recreation.
     */
    private val finishViewModel: LevelMcFinishDialogViewModel by viewModels()
    /**
     * Shared with the activity, so the game's session results are read here without arguments.
     */
    private val sessionViewModel: McGameSessionViewModel by activityViewModels()
    private val binding get() = getBinding()

    // --- Lifecycle ---

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = (parentFragment as FinishListener?)
        } catch (e: ClassCastException) {
            AppLogger.log("LevelFinishMcDialogFrag-> onAttach: $e ")
        }
    }

    override fun readArguments(bundle: Bundle?) {}

    // --- Setup ---

    override fun setupViews() {
        // A single percent value drives the result title, message, label and its colour.
        val percent = sessionViewModel.progressPercent

        binding.tvLevelTitle.text = String.format(
            Locale.ENGLISH, requireContext()
                .getString(R.string.level),
            sessionViewModel.difficulty
        )
        binding.tvResultTitle.text = TextFormatter.getLevelResultTitle(context, percent)
        binding.tvResultMessage.text = TextFormatter.getLevelResultMessage(context, percent)
        binding.tvPercent.text = "$percent%"
        binding.tvPercent.setTextColor(ContextCompat.getColor(requireContext(), ScoreColors.colorForScore(percent)))
        binding.tvAnsweredCount.text =
            "${sessionViewModel.answeredCount}/${sessionViewModel.questionCount}"
        binding.tvRewardAmount.text = "${sessionViewModel.score}"

        /** Show double points button*/
        if (finishViewModel.state == AdType.INITIAL
            && sessionViewModel.score > 0
        ) {
            // Reached while no reward is earned and the score is above zero; with a zero score
            // doubling adds nothing, so the button stays hidden.
            binding.btnDoubleUp.isVisible = true
            binding.tvRewardAmount.countAnimation(
                sessionViewModel.score,
                CoinsCountAction.INCREASE,
                2000,
                true
            )

            //Bounce the double-up button
            ViewFeedback.playDoubleUpAnim(context, binding.btnDoubleUp)
        } else {
            // Reached after a reward or with a zero score. The count targets twice the score, e.g.
            // score 15 counts to 30. isInvisible keeps the button's layout space.
            binding.btnDoubleUp.isInvisible = true
            binding.tvRewardAmount.countAnimation(
                sessionViewModel.score * 2,
                CoinsCountAction.INCREASE,
                2000,
                true
            )
        }

        binding.btnExit.setOnClickListener(::onExitButtonClicked)

        binding.btnDoubleUp.setOnClickListener(::onDoubleUpClicked)
    }

    override fun onViewReady() {
        // Collection is cancelled when the view drops below RESUMED and starts again on each
        // resume, so ad results are handled only while the dialog is in front.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            //rewarded ad cases
            adsManager.adsEventFlow.collect { event ->
                when (event) {
                    is AdsManager.AdsEvent.NotifyDoubleUpRewarded -> showRewardedAmount(event.isRewarded
                    )
                    else -> Unit
                }
            }
        }
        }
    }

    // --- Actions ---

    private fun onDoubleUpClicked(view: View) {
        // Only the undoubled score is sent. The ad's outcome comes back later through adsEventFlow
        // and is handled in showRewardedAmount, not returned here.
        val rewardVideoData = RewardVideoData(
            FailMessages.RewardType.MC_LEVEL_FINISHED_DOUBLE_UP,
            sessionViewModel.score,
            "level_mc_finished_double_up",
            "level_mc_finished_double_up"
        )
        adsManager.showRewardedAd(rewardVideoData)
    }

    private fun onExitButtonClicked(view: View) {
        onExitClicked()
    }

    private fun onExitClicked() {

        // 2. Close dialog
        dismissWithAnimation()
        // Read after dismissal has started; the state still reflects whether the double-up reward
        // was earned.
        val shouldShowInterstitial = (finishViewModel.state == AdType.INITIAL)
        AppLogger.log(
            "${LevelMcFinishDialogFragment::class.java.simpleName}" +
                "-> onExitClicked shouldShowInterstitial: $shouldShowInterstitial"
        )

        // 3. Notify listener
        listener?.onFinishRequested(sessionViewModel.bestScore, shouldShowInterstitial)
    }

    // --- Rewarded ad handling ---
    private fun showRewardedAmount(isRewarded: Boolean) {
        // A false result changes nothing, so the button stays visible and the user can try the ad
        // again.
        if (isRewarded) {
            // Set first so that a later exit reports no interstitial and a recreated view takes
            // the doubled branch.
            finishViewModel.state = AdType.REWARDED
            val scoreFinal = sessionViewModel.score * 2
            binding.tvRewardAmount.text = "+$scoreFinal"
            binding.tvRewardAmount.countAnimation(
                sessionViewModel.score,
                CoinsCountAction.INCREASE,
                2000,
                true
            )
            // Stops the bounce started in setupViews before the button is hidden.
            binding.btnDoubleUp.clearAnimation() //stop pulse
            binding.btnDoubleUp.isInvisible = true
        }
    }

    // --- Layout ---
    override fun getDialogSize(): Pair<Int, Int> =
        Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getThemeResId(): Int = R.style.FinishLevelDialogTheme

    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentLevelMcFinishBinding =
        DialogFragmentLevelMcFinishBinding::inflate

    override fun isTransparentBackground() = true

    /**
     * The back override below does nothing, so the exit button is the path here that notifies the
     * listener.
     */
    override fun isDialogCancelable() = false

    // --- Cleanup ---
    override fun onBackPressed() {
        // nothing special needed here
    }

}

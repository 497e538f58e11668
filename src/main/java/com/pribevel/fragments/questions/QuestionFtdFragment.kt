/*
 * Plays one find-the-difference question and then moves on to the next. QuestionFtdViewModel loads
 * the question from the navigation arguments, keeps the lives, status and time, and reports
 * through eventFlow. The fragment reacts by drawing the question, playing sounds, animating coins
 * and navigating. FtdLayout reports finds and misses, HelpsFtdLayout reports the hint and video
 * buttons, and the fail and finish layouts report their buttons, each through the callbacks
 * implemented here. Nothing reads the view model's question before the loaded event, which
 * questionLoaded records. A solved question is saved first and only then passed to the shared
 * activity view model.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.managers.SoundManager
import app.model.CoinsCountAction
import app.model.Hint
import app.model.HintType
import app.ui.binding.QuestionFtdFragmentBinding
import app.ui.extensions.navigateSafe
import app.util.AppLogger
import app.util.DialogHelper
import app.util.FailMessages
import com.pribevel.activities.gamePlay.MainSharedViewModel
import com.pribevel.customViews.FtdLayout
import com.pribevel.customViews.HelpsFtdLayout
import com.pribevel.customViews.QuestionFtdFailLayout
import com.pribevel.customViews.SolvedBtnsLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Find-the-difference question: the two images of FtdLayout, the lives, the fail layout (retry or
 * skip) and the finish layout (medal by solving time). QuestionFtdViewModel holds the rules.
 */
class QuestionFtdFragment : QuestionFtdFragmentBase<QuestionFtdFragmentBinding>(),
    FtdLayout.ViewCallback, HelpsFtdLayout.HelpsFtdCallback, QuestionFtdFailLayout.FailCallback,
    SolvedBtnsLayout.SolvedBtnsCallback, ChooseHintDialogFragment.OnHintSelectedListener {

    private val navArgs: QuestionFtdFragmentArgs by navArgs()

    lateinit var adsManager: AdsManager
    lateinit var soundManager: SoundManager

    private val viewModel: QuestionFtdViewModel by viewModels()
    /**
     * Scoped to the activity, so it outlives this fragment when the next question replaces it.
     */
    private val mainViewModel: MainSharedViewModel by activityViewModels()

    // The view model's question is read only after the loaded event.
    private var questionLoaded = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> QuestionFtdFragmentBinding
        get() = QuestionFtdFragmentBinding::inflate

    override val headerItem: HeaderItem
        get() {
            // Locale.ENGLISH keeps the digits Western whatever the device locale is.
            val header = String.format(
                Locale.ENGLISH, getString(R.string.question_index),
                navArgs.questionNum, navArgs.totalQuestions
            )
            val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
            return HeaderItem.createSubTitleItem(navArgs.levelName, header, color)
        }

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {}

    override fun initViews() {
        // Both overlays start hidden; showQuestion brings the finish layout back if the question
        // is already solved.
        binding.layoutQuestionFtdFail.visibility = View.GONE
        binding.layoutQuestionFtdFinish.visibility = View.GONE
        viewModel.initData(navArgs)
    }

    override fun setupClickListeners() {
        binding.layoutHelpsFtd.setListener(this)
        binding.layoutQuestionFtdFail.setListener(this)
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    AppLogger.logMessage("QuestionFtdFragment-> EVENT: $event")
                    when (event) {
                        is QuestionFtdViewModel.Event.QuestionLoaded -> showQuestion()
                        is QuestionFtdViewModel.Event.PlaySound -> soundManager.playSound(event.sound)
                        is QuestionFtdViewModel.Event.RewardAmountCalculate ->
                            sharedViewModel.showCoinsAnimation(event.rewardAmount, CoinsCountAction.INCREASE)
                        is QuestionFtdViewModel.Event.OnQuestionSolved -> onQuestionSolved()
                        is QuestionFtdViewModel.Event.OnNextQuestion -> navigateSafe(
                            QuestionFtdFragmentDirections.actionQuestionFtdFragmentSelf(
                                navArgs.topicId,
                                navArgs.levelNum,
                                event.nextQuestionId,
                                event.nextQuestionPos,
                                event.totalQuestionsCount,
                                navArgs.levelName
                            ),
                            R.id.questionFtdFragment
                        )
                        is QuestionFtdViewModel.Event.RatingDialogShown ->
                            DialogHelper.showRatingDialog(activity) { viewModel.onRatingClicked() }
                        is QuestionFtdViewModel.Event.AnswerCorrect -> {}
                    }
                }
            }
        }
    }

    override fun onBaseEventReceived() {
        navigateToMarket()
    }

    private fun showQuestion() {
        // Set first, so that hints and onPause may read the question from here on.
        questionLoaded = true
        viewModel.onQuestionVisible()
        val question = viewModel.question
        binding.layoutFtd.initWithQuestion(question, viewModel.getCurrentDbTypeCode(), this)
        binding.layoutHelpsFtd.setLives(viewModel.livesLeft, viewModel.maxLives, viewModel.fruitImages)
        // Reopening a question that is already solved goes straight to the finish layout.
        if (question.isSolved()) {
            showFinishLayout()
        }
    }

    private fun showFinishLayout() {
        binding.layoutQuestionFtdFail.visibility = View.GONE
        binding.layoutQuestionFtdFinish.visibility = View.VISIBLE
        binding.layoutQuestionFtdFinish.showResult(viewModel.question)
        // The next button is hidden once this solve finished the level.
        binding.layoutQuestionFtdFinish.solvedBtnsLayout.setup(!viewModel.lastQuestionInLevel, false, this)
    }

    private fun onQuestionSolved() {
        showFinishLayout()
        // The level and topic checks read the saved question, so they wait for the save.
        val topicId = viewModel.question.topicId
        val levelNum = viewModel.question.levelNum
        // Uses the fragment's scope rather than the view's, so the wait for the save is cancelled
        // only when the fragment itself is destroyed. If there is no save job, join is skipped and
        // the check runs at once.
        lifecycleScope.launch {
            viewModel.questionSaveJob?.join()
            mainViewModel.onNormalQuestionSolved(topicId, levelNum)
        }
    }

    //region FtdLayout Callback
    override fun onPointFound() {
        viewModel.onCorrectClick()
    }

    override fun onRevealedPointTapped() {
        viewModel.onCorrectSound()
    }

    override fun onMiss() {
        // A miss after the question is solved or failed costs nothing and makes no sound.
        if (viewModel.getQuestionStatus() != QuestionFtdViewModel.Status.UNSOLVED) return
        soundManager.playSound("wrong")
        viewModel.onWrongClick()
        // The lives are redrawn after onWrongClick, so they show the count it left.
        binding.layoutHelpsFtd.onLifeLost(viewModel.livesLeft, viewModel.maxLives, viewModel.fruitImages)
        // The status is read again after the miss, so the miss that ends the question is the one
        // that opens the fail layout.
        if (viewModel.getQuestionStatus() == QuestionFtdViewModel.Status.FAILED) {
            binding.layoutQuestionFtdFail.visibility = View.VISIBLE
        }
    }
    //endregion

    //region Fail Layout Callback
    override fun onRetryClick() {
        // The view model resets first, so the lives drawn next are the restored count.
        viewModel.resetQuestion()
        binding.layoutHelpsFtd.setLives(viewModel.livesLeft, viewModel.maxLives, viewModel.fruitImages)
        binding.layoutQuestionFtdFail.visibility = View.GONE
    }

    override fun onSkipClick() {
        // Skipping moves on like the next button, but shows no pending interstitial.
        viewModel.onNextQuestion(navArgs.questionNum)
    }
    //endregion

    //region Solved Buttons Callback
    override fun onNextClick() {
        // Any interstitial waiting to be shown is shown before moving on.
        viewModel.showPendingInterstitial()
        // questionNum is 1-based, so it is the index of the question after this one.
        viewModel.onNextQuestion(navArgs.questionNum)
    }

    override fun onBonusVideoClick() {}
    //endregion

    //region Hints
    override fun onHintClick() {
        // Before the loaded event the question is not read at all, and a solved question gets no
        // hint dialog.
        if (!questionLoaded || viewModel.question.isSolved()) return
        val dialog = ChooseHintDialogFragment.newInstance(
            HintsDialogData(HintType.TYPE_FTD, viewModel.question.getQuestionType())
        )
        // Shown in the child fragment manager; the chosen hint comes back through onHintSelected.
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    override fun onHintSelected(eHint: Hint) {
        // Hints are ignored once the fragment is detached or the question is no longer playable.
        if (!isAdded || viewModel.getQuestionStatus() != QuestionFtdViewModel.Status.UNSOLVED) {
            return
        }
        // With too few coins for the hint the user is sent to the market screen instead.
        if (sharedViewModel.coins < eHint.rewardAmount) {
            // With 20 coins and a hint costing 30 this branch runs; with exactly 30 coins the hint
            // is bought.
            navigateToMarket()
            return
        }
        // Any hint other than these two falls to else and returns without a charge.
        when (eHint) {
            Hint.REVEAL_ONE_DIFFERENCE -> {
                // The sound, the view model update, the coin animation and the hint on the images
                // all happen only after the cost check above.
                soundManager.playSound("hint")
                viewModel.onRevealDifferenceHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
                binding.layoutFtd.showHint()
            }
            Hint.REVEAL_ANSWER -> {
                binding.layoutFtd.revealRemainingPoints()
                viewModel.onRevealAnswerHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
            }
            else -> return
        }
    }

    override fun onVideoClick() {
        DialogHelper.showFreeCoinsDialog(requireActivity()) {
            // The user confirms in the free coins dialog before the rewarded ad for 60 coins is
            // shown; its two tags differ from those the market sends.
            adsManager.showRewardedAd(
                RewardVideoData(
                    FailMessages.RewardType.EXTRA_COINS, 60,
                    "extra_coins_screen", "extra_coins_video"
                )
            )
        }
    }
    //endregion

    private fun navigateToMarket() {
        navigateSafe(QuestionFtdFragmentDirections.actionQuestionFtdFragmentToMarketFragment(), R.id.questionFtdFragment)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume as well as from showQuestion, so it also runs before the question
        // has loaded.
        viewModel.onQuestionVisible()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen adds the time spent and saves the question.
        if (questionLoaded) {
            viewModel.onQuestionPaused()
        }
    }
}

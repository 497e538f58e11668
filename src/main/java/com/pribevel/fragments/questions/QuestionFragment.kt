/*
 * Shows one quiz question. The fragment passes its navigation arguments to a per-fragment
 * QuestionViewModel and then reacts to the view model's eventFlow and the ads manager's
 * adsEventFlow while the view is at least STARTED. When the CorrectAnswer event arrives, it fills
 * in the category, the taps view, the letter board and the question image, and switches to the
 * solved layout if the question is already solved. The board, the hint dialog, the taps, helps and
 * solved-button views call back into the fragment. It forwards each action to the view model, runs
 * the coin animation on sharedViewModel and updates the views. Time spent is tracked in pairs:
 * recordStartTime runs on content setup and in onResume, and onFragmentPause runs in onPause.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.QuestionImageDialog
import app.managers.SoundManager
import app.model.CoinsCountAction
import app.model.Hint
import app.model.QuestionImageType
import app.ui.binding.QuestionFragmentBinding
import app.ui.extensions.navigateSafe
import app.util.AppLogger
import app.util.DialogHelper
import app.util.FailMessages
import app.util.ViewFeedback
import com.pribevel.activities.gamePlay.MainSharedViewModel
import com.pribevel.customViews.HelpsLayout
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.customViews.SolvedBtnsLayout
import com.pribevel.customViews.TapsView
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

class QuestionFragment : QuestionFragmentBase<QuestionFragmentBinding>(),
    BlocksKeyboardLayout.BoardListener, HelpsLayout.HelpsCallback,
    SolvedBtnsLayout.SolvedBtnsCallback, TapsView.TapsListener,
    ChooseHintDialogFragment.OnHintSelectedListener {

    /**
     * Read lazily from the fragment arguments. It supplies topic, level, question number, total
     * and level name to the header, the next-question action and onNextClick.
     */
    private val navArgs: QuestionFragmentArgs by navArgs()

    /**
     * Both managers are lateinit, so any read before assignment throws
     * UninitializedPropertyAccessException. setupObservers reads adsManager, and most callbacks
     * read soundManager.
     */
    lateinit var adsManager: AdsManager
    lateinit var soundManager: SoundManager

    /**
     * The view model is scoped to this fragment, so every question destination gets its own.
     * mainViewModel is shared with the activity and outlives moves between questions.
     */
    private val viewModel: QuestionViewModel by viewModels()
    private val mainViewModel: MainSharedViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> QuestionFragmentBinding
        get() = QuestionFragmentBinding::inflate

    /**
     * Rebuilt on every read from navArgs. The question_index format gets questionNum and
     * totalQuestions, for example 3 and 20, beside the level name.
     */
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

    //region UI Callback
    override fun initViews() {
        // The question loads in the background; its content is shown on the loaded event.
        viewModel.initData(navArgs)
    }

    override fun setupClickListeners() {
        binding.layoutHelps.setListener(this)

        // Only the first child of the image layout gets this listener. It stops parent views from
        // intercepting touches on the image, and returning false leaves the event to the child's
        // own handling.
        binding.layoutQuestionImage.getChildAt(0).setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    override fun setupObservers() {
        // The two collectors run in separate coroutines, so a handler running in one does not hold
        // up the other. repeatOnLifecycle cancels collection when the view drops below STARTED and
        // restarts it when the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event is logged first and then matched by an if/else chain. Events that
                // match no branch are only logged.
                viewModel.eventFlow.collect { it: QuestionViewModel.QuestionEvent ->
                    AppLogger.logMessage(
                        "QuestionFragment-> EVENT: " + it + " "
                    )
                    // Object-style events are matched with ==. Events that carry data (PlaySound,
                    // RewardAmountCalculate, OnNextQuestion) are matched with is.
                    if (it == QuestionViewModel.QuestionEvent.CorrectAnswer) {
                        initQuestionContent()
                    } else if (it is QuestionViewModel.QuestionEvent.PlaySound) {
                        soundManager.playSound(it.sound)
                    } else if (it is QuestionViewModel.QuestionEvent.RewardAmountCalculate) {
                        sharedViewModel.showCoinsAnimation(
                            it.rewardAmount,
                            CoinsCountAction.INCREASE
                        )
                    } else if (it == QuestionViewModel.QuestionEvent.RatingDialog) {
                        // The solved layout is set up and the dialog is marked as shown before it
                        // opens. The dialog's callback then calls back into the view model.
                        initOnSolvedLayout()
                        viewModel.markRatingDialogAppeared()
                        DialogHelper.showRatingDialog(activity) { viewModel.showRatingDialog() }
                    } else if (it is QuestionViewModel.QuestionEvent.OnNextQuestion) {
                        AppLogger.logMessage(
                            "QuestionFragment-> QuestionViewModel.FragmentEvent.OnNextQuestion"
                        )
                        // Navigates to this same destination with the next question's id, position
                        // and total count. Topic, level number and level name are carried over
                        // unchanged.
                        val action = QuestionFragmentDirections.actionQuestionFragmentSelf(
                            navArgs.topicId,
                            navArgs.levelNum,
                            it.nextQuestionId,
                            it.nextQuestionPos,
                            it.totalQuestionsCount,
                            navArgs.levelName
                        )
                        navigateSafe(action, R.id.questionFragment)
                    } else if (it == QuestionViewModel.QuestionEvent.ExitSession) {
                        // Leaving the session only pops this fragment off the back stack.
                        findNavController().popBackStack()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adsManager.adsEventFlow.collect { event: AdsManager.AdsEvent ->
                    AppLogger.logMessage(
                        "QuestionFragment-> adsManagerChannel event: " + event
                    )
                    // Only the bonus-video reward result is acted on. Every other ads event is
                    // just logged.
                    if (event is AdsManager.AdsEvent.NotifyBonusVideoRewarded) {
                        onBonusVideoRewarded(event.isRewarded)
                    }
                }
            }
        }
    }

    override fun onBaseEventReceived() {
        navigateToMarket()
    }
    //endregion

    //region Question Content Initialization
    private fun initQuestionContent() {
        // The start time is also recorded here, so timing starts when the question content is
        // shown, not only on resume.
        viewModel.recordStartTime()
        val question = viewModel.question

        binding.layoutCategory.setCategory(question.category)
        binding.layoutTaps.setQuestion(question)
        // The fragment passes itself as BoardListener, so onLetterMoved, onAnswerCorrect and
        // onAnswerWrong come back here.
        binding.blocksKeyboardLayout.setup(question, viewModel.dbCode, this)

        // Tap questions are played on the image itself; the others open it enlarged.
        if (question.getQuestionType() != QuestionImageType.TYPE_TAP) {
            binding.cvQuestion.setOnClickListener {
                QuestionImageDialog(requireActivity(), viewModel.dbCode, viewModel.isPreferenceFlagSet(), question).show()
            }
        }

        // Runs once, after the first layout pass of the main content
        val mainContent = binding.root
        // The listener removes itself before doing any work, so later layout passes do not rebind
        // the image. The image is bound only after the root has been laid out.
        mainContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mainContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initQuestionImage()
            }
        })

        showFeedbackIfNeeded()
    }

    private fun initQuestionImage() {
        // The layout callback can fire after the fragment is detached, and requireContext would
        // throw at that point.
        if (!isAdded) return
        val color = ContextCompat.getColor(requireContext(), R.color.dark_gray)
        binding.layoutQuestionImage.bind(
            viewModel.question,
            viewModel.dbCode,
            viewModel.isPreferenceFlagSet(),
            QuestionImageLayout.ImagePlace.QUESTION,
            color,
            1,
            this
        )
    }

    private fun showFeedbackIfNeeded() {
        // The unsolved branch shows the board and hides the answer, the solved buttons and the
        // dark overlay.
        if (viewModel.question.isSolved()) {
            initOnSolvedLayout()
        } else {
            binding.tvAnswer.visibility = View.INVISIBLE
            binding.blocksKeyboardLayout.visibility = View.VISIBLE
            binding.layoutSolvedBtns.visibility = View.GONE
            binding.viewDark.root.visibility = View.GONE
        }
    }

    private fun showSolvedButtons() {
        binding.layoutSolvedBtns.visibility = View.VISIBLE
        // The next button is hidden once the level has no unsolved question left.
        binding.layoutSolvedBtns.setup(!viewModel.questionSolved, viewModel.shouldShowBonusAd, this)
    }

    private fun initOnSolvedLayout() {
        // The answer text is filled in before the view becomes visible, so it never shows stale
        // text.
        binding.tvAnswer.text = viewModel.question.answerTxt
        binding.tvAnswer.visibility = View.VISIBLE
        // The answer shows above; the solved buttons take the board's place.
        binding.blocksKeyboardLayout.visibility = View.GONE
        binding.viewDark.root.visibility = View.VISIBLE
        // The taps view is hidden as well, so a solved question takes no further taps.
        binding.layoutTaps.visibility = View.GONE
        showSolvedButtons()
    }
    //endregion

    //region Board Callback
    override fun onLetterMoved() {
        soundManager.playSound("click")
    }

    override fun onAnswerCorrect() {
        onQuestionSolved(true)
    }

    override fun onAnswerWrong() {
        handleFailure(binding.blocksKeyboardLayout)
    }

    private fun onQuestionSolved(withReward: Boolean) {
        // withReward is true when the board reports a correct answer and false when the
        // reveal-answer hint solves it. A revealed answer therefore goes through the same path
        // without the reward.
        viewModel.onQuestionSolved(withReward)
        binding.layoutQuestionImage.fadeOutQuestion(200)
        initOnSolvedLayout()
        // The level and topic checks read the saved question, so they wait for the save.
        val topicId = viewModel.question.topicId
        val levelNum = viewModel.question.levelNum
        // topicId and levelNum are captured before launch. The coroutine runs on the fragment's
        // lifecycleScope, not the view's. If there is no save job, the join is skipped and the
        // check runs at once.
        lifecycleScope.launch {
            viewModel.questionSaveJob?.join()
            mainViewModel.onNormalQuestionSolved(topicId, levelNum)
        }
    }

    /**
     * Takes the view to shake as a parameter. The only caller passes the letter board.
     */
    private fun handleFailure(view: View) {
        // A full but wrong board costs nothing: the wrong sound and a shake only.
        soundManager.playSound("wrong")
        ViewFeedback.shake(view)
    }
    //endregion

    //region Hints
    override fun onMoreClick() {
        // A solved question never opens the hint dialog.
        if (viewModel.question.isSolved()) return
        val dialog = ChooseHintDialogFragment.newInstance(viewModel.getHintsDialogData())
        // The dialog is shown through childFragmentManager and tagged with its class's simple
        // name.
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    override fun onHintSelected(eHint: Hint) {
        // Hints are ignored once the fragment is detached or the question is already solved.
        if (!isAdded || viewModel.question.isSolved()) {
            return
        }
        // With too few coins for the hint the user is sent to the market screen instead.
        if (sharedViewModel.coins < eHint.rewardAmount) {
            navigateToMarket()
            return
        }
        soundManager.playSound("hint")
        // Every handled hint follows the same order: record it in the view model, animate the coin
        // decrease, then apply it to the view. Reveal-answer also solves the question without a
        // reward.
        when (eHint) {
            Hint.REVEAL_ONE_LETTER -> {
                viewModel.onRevealLetterHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
                binding.blocksKeyboardLayout.revealLetter()
            }
            Hint.IMAGE_ZOOM_OUT -> {
                viewModel.onImageZoomOutHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
                binding.layoutQuestionImage.refreshZoom()
            }
            Hint.REMOVE_UNNECESSARY_LETTERS -> {
                viewModel.onRemoveUnnecessaryLettersHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
                binding.blocksKeyboardLayout.removeUnnecessaryLetters()
            }
            Hint.REVEAL_ANSWER -> {
                viewModel.onRevealAnswerHint()
                sharedViewModel.showCoinsAnimation(eHint.rewardAmount, CoinsCountAction.DECREASE)
                binding.blocksKeyboardLayout.revealAnswer()
                onQuestionSolved(false)
            }
            else -> return
        }
    }
    //endregion

    //region Taps Callback
    override fun onPointAdded(currentSize: Int) {
        soundManager.playSound("drop")
        // The child at index currentSize is pulsed, which follows the count of points added.
        binding.layoutTaps.pulseChild(currentSize)
    }

    override fun onLimitReached() {
        // Every tap past the fourth is an extra tap and costs its hint price.
        viewModel.onTapViewHint()
        // The tap is charged at Hint.TAP's price through the view model, and the same amount is
        // animated as a decrease.
        sharedViewModel.showCoinsAnimation(Hint.TAP.rewardAmount, CoinsCountAction.DECREASE)
    }

    override fun onNotEnoughCoins() {
        navigateToMarket()
    }
    //endregion

    //region Helps Callback
    override fun onDismiss() {
        // The rewarded ad is requested only from the dialog's confirm callback. It is tagged as an
        // EXTRA_COINS reward with the given screen and video names.
        DialogHelper.showFreeCoinsDialog(requireActivity()) {
            adsManager.showRewardedAd(
                RewardVideoData(
                    FailMessages.RewardType.EXTRA_COINS, 60,
                    "extra_coins_screen", "extra_coins_video"
                )
            )
        }
    }

    override fun onInstagramClick() {
        // Each share callback records the share in the view model first, then lets the image
        // layout carry it out.
        viewModel.shareOnInstagram()
        binding.layoutQuestionImage.shareToInstagram()
    }

    override fun onLineClick() {
        viewModel.shareOnLine()
        binding.layoutQuestionImage.shareToLine()
    }

    override fun onWhatsappClick() {
        viewModel.shareOnWhatsApp()
        binding.layoutQuestionImage.shareToWhatsApp()
    }

    override fun onBack() {
        findNavController().popBackStack()
    }
    //endregion

    //region Solved Buttons Callback
    override fun onNextClick() {
        // questionNum is 1-based, so it is the index of the question after this one.
        viewModel.onNextQuestion(navArgs.questionNum)
    }

    override fun onBonusVideoClick() {
        // The button is hidden before the view model is told, so it cannot be tapped again.
        binding.layoutSolvedBtns.hideBonusVideo()
        viewModel.onBonusAdClicked()
    }

    private fun onBonusVideoRewarded(isRewarded: Boolean) {
        AppLogger.logMessage("QuestionFragment-> onBonusVideoRewarded: $isRewarded")
        // showSolvedButtons runs setup again, which can bring the bonus button back based on
        // shouldShowBonusAd. That is why hideBonusVideo has to come after it.
        showSolvedButtons()
        // The bonus video is offered once per solve.
        binding.layoutSolvedBtns.hideBonusVideo()
    }
    //endregion

    private fun navigateToMarket() {
        // Shared by the hint and taps coin shortfalls and by the base event.
        navigateSafe(QuestionFragmentDirections.actionQuestionFragmentToMarketFragment(), R.id.questionFragment)
    }

    //region Lifecycle
    override fun onResume() {
        super.onResume()
        // Restarts timing after each resume, which pairs with onFragmentPause when the screen is
        // left.
        viewModel.recordStartTime()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logMessage("QuestionFragment-> onPause", false)
        // Leaving the screen adds the time spent and saves the question.
        viewModel.onFragmentPause()
    }
    //endregion
}

/*
 * Runs one multiple-choice question screen. It builds the header from the navigation args and
 * gives the view model its start data from the activity-scoped game session. It then lays out the
 * question card and the answer list only after each view has been measured. Answer taps, tap-view
 * points and hint choices go to QuestionMcViewModel, whose eventFlow is collected while the view
 * is resumed and passed to a UiEventCollector built around this fragment. Moving on re-navigates
 * to this same destination with the next index. Back presses are intercepted either to finish the
 * level or to confirm quitting first.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.pribevel.activities.gamePlay.MainSharedViewModel
import com.pribevel.customViews.HelpsLayout
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.customViews.TapsView
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.models.QuestionModel
import com.pribevel.fragments.levels.LevelMcFinishDialogFragment
import com.pribevel.fragments.levels.McGameSessionViewModel
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.logoquizmc.R
import app.levels.adapter.McAnswerAdapter
import app.ui.binding.QuestionMcFragmentBinding
import app.model.Hint
import app.model.QuestionImageType
import app.managers.SoundManager
import app.ui.rows.LevelItem
import app.core.AppNavigator
import app.util.FailMessages
import app.util.AppLogger
import app.util.AppUtils
import app.util.DialogHelper
import app.util.ViewFeedback
import app.ui.extensions.applyCardRatio
import app.ui.extensions.navigateSafe
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class QuestionMcFragment : QuestionMcFragmentBase<QuestionMcFragmentBinding>(),
    McAnswerAdapter.OnAnswerSelectedListener,
    TapsView.TapsListener, LevelMcFinishDialogFragment.FinishListener, HelpsLayout.HelpsCallback,
     ChooseHintDialogFragment.OnHintSelectedListener {

    /**
     * Fragment-scoped, so each question destination gets its own instance; seeded in initViews.
     */
    val viewModel: QuestionMcViewModel by viewModels()
    private val mainViewModel: MainSharedViewModel by activityViewModels()
    /**
     * Activity-scoped, so the index, question count and answered count outlast the self-navigation
     * between questions.
     */
    val gameSessionViewModel: McGameSessionViewModel by activityViewModels()
    val args: QuestionMcFragmentArgs by navArgs()

    /**
     * Never assigned in this class, so it must be set before showAnswerFeedback runs, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var soundManager: SoundManager
    /**
     * Nullable; hint removal and answer reveal are skipped silently while it is null.
     */
    var gameController: McAnswerAdapter? = null
    private var levelFinishDialog: LevelMcFinishDialogFragment? = null
    /**
     * Same lateinit rule as soundManager, for onDismiss and the quit-confirm path.
     */
    lateinit var adsManager: AdsManager
    val viewBinding: QuestionMcFragmentBinding
        get() = binding
    /**
     * The coin checks and the busy flag go through the base class's sharedViewModel.
     */
    val baseViewModel get() = sharedViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> QuestionMcFragmentBinding =
        { inflater, parent, attach ->
            QuestionMcFragmentBinding.inflate(inflater, parent, attach)
        }

    override fun onInstagramClick() {
        binding.layoutQuestionImage.shareToInstagram()
    }

    override fun setupArguments(bundle: Bundle?) {}

    override val headerItem: HeaderItem
        get() {
        // The position is shown 1-based: questionIndex 0 with totalQuestions 10 passes 1 and 10 to
        // the format, and Locale.ENGLISH keeps the digits the same on any device locale.
        val header = String.format(
            Locale.ENGLISH, getString(R.string.question_index),
            args.questionIndex + 1, args.totalQuestions
        )
        val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        return HeaderItem.createSubTitleItem(args.levelName, header, color)
    }

    override fun initViews() {
        // Pairs this destination's args with the question the session currently points at.
        viewModel.initBasicData(args, gameSessionViewModel.currentQuestion)
        binding.layoutHelps.setListener(this)
    }

    override fun setupAdapters() {}

    override fun setupClickListeners() {}

    override fun onBaseEventReceived() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another activity.
        viewModel.grantPendingReward()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and bound to this fragment's lifecycle, so the
        // dispatcher drops it when the fragment is destroyed; if activity is null, nothing is
        // registered.
        setupBackPressCallback()
        super.onCreate(savedInstanceState)
    }

    fun navigateToQuestionList() {
        val action = QuestionMcFragmentDirections.actionQuestionMcFragmentToMarketFragment()
        navigateSafe(action, R.id.questionMcFragment)
    }

    fun showQuestionContent(
        questionModel: QuestionModel, answers: List<LevelItem>,
        isPremium: Boolean, currentDbTypeCode: String
    ) {
        // Only the normal, zoom, emoji and tap types change the layout; any other type leaves the
        // taps layout and the card click untouched.
        when (questionModel.getQuestionType()) {
            QuestionImageType.TYPE_NORMAL,
            QuestionImageType.TYPE_ZOOM,
            QuestionImageType.TYPE_EMOJI -> {
                binding.layoutTaps.visibility = View.GONE
                // For non-tap types, tapping the card opens the report dialog.
                binding.cvQuestion.setOnClickListener {
                    reportQuestion(questionModel, isPremium, currentDbTypeCode)
                }
            }

            QuestionImageType.TYPE_TAP -> {
                binding.layoutTaps.visibility = View.VISIBLE
                binding.layoutTaps.setQuestion(questionModel)
            }

            else -> {
            }
        }
        setupAnswers(answers, questionModel.selectedIndex)
        setupCardLayout(questionModel, isPremium, currentDbTypeCode)
    }

    private fun setupCardLayout(
        question: QuestionModel,
        isPremium: Boolean,
        currentDbTypeCode: String
    ) {
        // Kept invisible until measured, so the card never appears at its size from before the
        // ratio is applied.
        binding.cvQuestion.visibility = View.INVISIBLE

        val color = ContextCompat.getColor(requireContext(), R.color.dark_gray)

        val maxHeight = requireContext().resources.getDimensionPixelSize(R.dimen.question_max_height)
        val cvQuestion = binding.cvQuestion

        cvQuestion.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback, so the ratio and the image binding run once per
                // call instead of on every later layout pass.
                cvQuestion.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cvQuestion.applyCardRatio(
                    maxHeight,
                    binding.layoutTopParent,
                    question.getQuestionType()
                )

                binding.layoutQuestionImage.bind(
                    question,
                    currentDbTypeCode,
                    isPremium,
                    QuestionImageLayout.ImagePlace.QUESTION,
                    color,
                    2,
                    this@QuestionMcFragment
                )
                binding.cvQuestion.visibility = View.VISIBLE
            }
        })
    }

    private fun setupAnswers(
        answers: List<LevelItem>,
        selectedIndex: Int
    ) {
        val answersLayout = binding.layoutAnswers

        // The adapter is built by AdapterSetupListener after the answers layout is laid out;
        // selectedIndex carries any earlier choice stored on the question model.
        answersLayout.viewTreeObserver.addOnGlobalLayoutListener(
            AdapterSetupListener(
                answersLayout,
                this,
                answers,
                selectedIndex
            )
        )
    }

    override fun onAnswered(isCorrect: Boolean) {
        // Sets the shared busy flag before the result reaches the view model.
        baseViewModel.setBusy(true)
        viewModel.onAnswerQuestion(isCorrect)
    }

    fun navigateToResult() {
        // Advanced first, so the new destination receives the updated currentIndex as its
        // questionIndex.
        gameSessionViewModel.incrementIndex()
        // Targets this same destination, so each question gets a fresh fragment and
        // fragment-scoped view model.
        navigateSafe(QuestionMcFragmentDirections.actionQuestionMcFragmentSelf(
            questionIndex =  gameSessionViewModel.currentIndex,
            totalQuestions = gameSessionViewModel.questionCount,
            topicId = args.topicId,
            levelNum = args.levelNum,
            levelName = args.levelName
        ), R.id.questionMcFragment)
    }

    fun removeAnswer(index: Int) {
        gameController?.removeAnswerByHint(index)
    }

    // Report question
    private fun reportQuestion(
        question: QuestionModel,
        isPremium: Boolean,
        currentDbTypeCode: String
    ) {
        AppNavigator.showDialog(requireActivity(), currentDbTypeCode, question, isPremium)
    }

    // Show answer feedback
    fun showAnswerFeedback(isCorrect: Boolean) {
        // The correct answer is revealed on both outcomes.
        gameController?.revealCorrectAnswer()
        if (isCorrect) {
            soundManager.playSound("correct")
            binding.layoutQuestionImage.fadeOutQuestion(200)
            gameSessionViewModel.incrementAnswered()
        } else {
            soundManager.playSound("wrong")
            AppUtils.noOp()

            ViewFeedback.shake(binding.cvQuestion)
        }
        // A correct answer waits 500 ms and a wrong one 800 ms before runQuestionSolved, giving
        // the shake longer to show.
        val delayToNextFormula = (if (isCorrect) 500 else 800).toLong()
        // Tied to the fragment's lifecycleScope, so the delayed step is cancelled if the fragment
        // is destroyed.
        lifecycleScope.launch {
           this@QuestionMcFragment.runQuestionSolved(delayToNextFormula)
        }
    }

    private fun exitLevel(levelProgress: Int, shouldShowInterstitial: Boolean) {
        AppLogger.log("QuestionMcFragment-> onUserExitTheLevel")
        // Skips the finish report when the fragment is detached or the activity is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            mainViewModel.onLevelMcFinished(args.topicId, args.levelNum, shouldShowInterstitial)
            // Reached from the back callback after it has disabled itself, so this press passes on
            // to the next handler.
            activity?.onBackPressed()
        }
    }

    override fun onLimitReached() {
        viewModel.onTapViewHintClicked()
    }

    override fun onPointAdded(currentSize: Int) {
        viewModel.onDropClicked()
    }

    override fun onNotEnoughCoins() {
        navigateToQuestionList()
    }

    override fun onLineClick() {
        binding.layoutQuestionImage.shareToLine()
    }

    override fun onWhatsappClick() {
        binding.layoutQuestionImage.shareToWhatsApp()
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    override fun onMoreClick() {
        // The dialog content comes from the view model; it is shown on childFragmentManager, tying
        // it to this fragment.
        val hintData = viewModel.hintsDialogData
        val dialog = ChooseHintDialogFragment.newInstance(hintData)
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    override fun onDismiss() {
        // If the player accepts the free-coins dialog, a rewarded ad of type EXTRA_COINS is
        // requested.
        DialogHelper.showFreeCoinsDialog(requireActivity()) {
            adsManager.showRewardedAd(
                RewardVideoData(
                    FailMessages.RewardType.EXTRA_COINS, 60,
                    "extra_coins_screen", "extra_coins_video"
                )
            )
        }
    }

    fun showMessage(message: String) {
        // The category strip is hidden by default and made visible to carry the message.
        binding.layoutCategory.root.visibility = View.VISIBLE
        binding.layoutCategory.tvCategory.text = message
    }

    private fun setupBackPressCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    AppLogger.log("QuestionMcFragment: handleOnBackPressed, isEnabled -> $isEnabled, shouldShowInterstitialOnBack-> "+ viewModel.isReady())

                    // Once the level is marked updated, it exits at once using isReady as the
                    // interstitial flag; otherwise it asks the player to confirm first.
                    if (viewModel.isLevelUpdated()) {
                        // Disabled before back is re-invoked, so the next press skips this
                        // callback instead of looping into it.
                        isEnabled = false
                        exitLevel(gameSessionViewModel.progressPercent, viewModel.isReady())
                    } else {
                        DialogHelper.showQuitMcLevelDialog(activity) {
                            // Check again if context is valid
                            if (activity != null && !requireActivity().isFinishing) {
                                isEnabled = false

                                // The blocking call records the last-try time before the activity
                                // handles back.
                                viewModel.updateLastLevelLastTryBlocking(
                                    args.topicId,
                                    args.levelNum,
                                    System.currentTimeMillis()
                                )

                                adsManager.onUserExitLevel()

                                activity?.onBackPressed()
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        // Clean up adapter reference
        binding.rvAnswers.adapter = null
        super.onDestroyView()
    }

    override fun onFinishRequested(bestScore: Int, shouldShowInterstitial: Boolean) {
        AppLogger.log(QuestionMcFragment::class.java.simpleName+
                "-> LevelFinishMcDialogFragment-Callback: onExitClicked, shouldShowInterstitial: $shouldShowInterstitial")
        // Stores the interstitial choice that the back callback later reads through isReady; the
        // back call then runs that callback.
        viewModel.setReady(shouldShowInterstitial)
        activity?.onBackPressed()
    }

    fun showExitDialog() {
        // Stops a second finish dialog from stacking on one already showing.
        if (levelFinishDialog != null && levelFinishDialog!!.isShowing()) {
            return
        }
        levelFinishDialog = LevelMcFinishDialogFragment()
        levelFinishDialog!!.show(childFragmentManager, "dialog")
    }

    private fun showImageZoomOutHint() {
        // Zoom-out needs at least 100 coins: with 99 the player is sent to the market, and with
        // 100 the hint runs.
        if (baseViewModel.coins < 100) {
            navigateToQuestionList()
            return
        }
        viewModel.onImageZoomOutHint()

        lifecycleScope.launch {
            // Waits 500 ms before refreshing the zoom; lifecycleScope already runs on the main
            // dispatcher, so the inner launch stays on the main thread.
            delay(500L)
            launch(Dispatchers.Main) {
                binding.layoutQuestionImage.refreshZoom()
            }
        }
    }

    private fun removeOneAnswer() {
        // Removing an answer needs at least 40 coins; with fewer, the player is sent to the market
        // instead.
        if (baseViewModel.coins < 40) {
            navigateToQuestionList()
            return
        }
        viewModel.onRemoveOneAnswerHint()
    }

    fun rateApp() {
        DialogHelper.showRatingDialog(requireActivity()) {
            // The rating request is recorded before the store page opens.
            viewModel.onRatingRequested()
            AppNavigator.openPlayStorePage(requireContext(), requireContext().packageName)
        }
    }

    override fun setupObservers() {
        // Collection starts each time the view reaches RESUMED, with a new UiEventCollector, and
        // is cancelled when the view drops below it.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val uiEventCollector = UiEventCollector(this@QuestionMcFragment)
            viewModel.eventFlow.collect { uiEventCollector.emit(it) }
        } }
    }

    override fun onHintSelected(hintType: Hint) {
        // Ignored when the fragment is detached or the question is already answered; hint types
        // other than these two do nothing.
        if (!isAdded || viewModel.isQuestionAnswered()) {
            return
        }

        when (hintType) {
            Hint.IMAGE_ZOOM_OUT -> showImageZoomOutHint()
            Hint.REMOVE_ONE_ANSWER -> removeOneAnswer()
            else -> return
        }
    }
}

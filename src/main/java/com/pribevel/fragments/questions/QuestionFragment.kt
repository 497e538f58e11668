package com.pribevel.fragments.questions

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pribevel.databinding.FragmentQuestionBinding
import app.model.CoinsCountAction
import com.pribevel.logoquizmc.R
import com.pribevel.managers.adsManager.AdsManager
import app.util.AppLogger
import com.pribevel.utils.extensions.navigateSafe
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Date

@AndroidEntryPoint
class QuestionFragment : BaseFragment<FragmentQuestionBinding, QuestionViewModel>(FragmentQuestionBinding::inflate) {

    private val navArgs: QuestionFragmentArgs by navArgs()

    private var loadQuestionTime: Long = 0
    private var adapterLetters: QuestionLettersAdapter? = null
    private var adapterControllerLetters: QuestionControllerLettersAdapter? = null

    override val viewModel: QuestionViewModel by viewModels()

    //region UI Callback
    override fun setupViews() {

        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Runs once, after the first layout pass of the main content
        val mainContent = binding!!.mainContent
        mainContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so it fires only once. Global layout fires on
                // every layout pass, and mainContent has no size before the first one.
                mainContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (viewModel.question.state != 2) showSolvedButtons()
                updateTapView()
                refreshDescription()
                initQuestionImage(width, height)
            }
        })
    }

    override fun setupListeners() {
        binding!!.ibNext.setOnClickListener { viewModel.onNextClicked() }
        binding!!.ibPause.setOnClickListener { viewModel.onPauseClicked() }
        binding!!.ibHintArrow.setOnClickListener { viewModel.onShowHintOne() }
        binding!!.layoutCoins.setOnClickListener { baseViewModel.showFeedObtainable() }
        binding!!.ibHintBulb.setOnClickListener { viewModel.onShowHintTwo() }
        binding!!.ibNextQuestion.setOnClickListener { viewModel.onNextClicked() }
        binding!!.ibRateTheApp.setOnClickListener { mainViewModel.onRateClicked() }

        binding!!.layoutQuestionImage.getChildAt(0).setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        adapterLetters = QuestionLettersAdapter(
            Consumer { obj: CharSequence ->
                viewModel.onLetterClicked(
                    obj.toString()
                )
            }
        )
        binding!!.layoutLetters.adapter = adapterLetters

        adapterControllerLetters = QuestionControllerLettersAdapter(
            Consumer { pair: Pair<Int, Any> ->
                viewModel.onLetterClicked(
                    pair.first
                )
            }
        )
        binding!!.layoutControllerLetters.adapter = adapterControllerLetters
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.uiEvent.collectWhenStarted(
            viewLifecycleOwner
        ) { it: QuestionViewModel.UiEvent? ->
            AppLogger.logMessage(
                "QuestionFragment-> EVENT: " + it + " "
            )
            if (it == QuestionViewModel.UiEvent.ResetState) {
                initQuestionContent()
            } else if (it is QuestionViewModel.UiEvent.ShowHint) {
                soundManager.playSound(it.sound)
            } else if (it is QuestionViewModel.UiEvent.RewardAmountCalculate) {
                baseViewModel.updateCoinsCount(
                    it.amount,
                    CoinsCountAction.INCREASE
                )
            } else if (it == QuestionViewModel.UiEvent.RatingDialog) {
                // The solved layout is applied before the rating dialog is requested.
                initOnSolvedLayout()
                mainViewModel.showRatingDialog(
                    viewModel.question.topic,
                    viewModel.question.level
                )
            } else if (it is QuestionViewModel.UiEvent.OnNextQuestion) {
                AppLogger.logMessage(
                    "QuestionFragment-> QuestionViewModel.FragmentEvent.OnNextQuestion"
                )
                val action = QuestionFragmentDirections.actionQuestionFragmentSelf(
                    navArgs.topicId,
                    navArgs.levelNum,
                    it.questionId,
                    it.questionNum,
                    it.totalQuestions,
                    navArgs.levelName
                )
                // This navigates to the same destination with the next question's id, number and
                // total. Topic, level and level name are carried over from the current arguments.
                navigateSafe(action, R.id.questionFragment)
            } else if (it == QuestionViewModel.UiEvent.ErrorOccurred) {
                Toast.makeText(requireContext(), "MAJOR ERROR", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            }
        }

        adsManager.adsManagerChannel.collectWhenStarted(
            viewLifecycleOwner,
            { event: AdsManager.AdsEvent ->
                AppLogger.logMessage(
                    "QuestionFragment-> adsManagerChannel event: " + event
                )
                if (event is AdsManager.AdsEvent.BonusVideoRewardedEvent) {
                    onBonusVideoRewarded(event.isRewarded)
                }
            }
        )

        // The dots animation runs only for unsolved questions. It is cancelled when content loads
        // or on back.
        if (viewModel.question.state != STATE_SOLVED) {
            startDotsAnimation()
        }
    }

    override fun back() {
        cancelDotsAnimation()
        findNavController().navigateUp()
    }
    //endregion

    //region Question Content Initialization
    private fun initQuestionContent() {
        // This is the start time used to measure how long the question takes.
        loadQuestionTime = Date().time
        cancelDotsAnimation()
        binding!!.ibHintBulb.visibility =
            if (viewModel.question.would_you_know) View.VISIBLE else View.GONE
        binding!!.ibHintArrow.visibility =
            View.VISIBLE

        val bgResource = if (isNightModeEnabled) R.drawable.black_x_part else R.drawable.white_x_part
        binding!!.layoutSource.setBackgroundResource(bgResource)
        binding!!.tvTopSource.text = viewModel.question.getTopicNameLocalized()

        binding!!.tvTopLevelCenter.text = getString(R.string.topLevel_text, viewModel.qTitle)
        binding!!.tvQuestionDesc.text = viewModel.question.getLangSpecificDesc()

        viewModel.question.getDrawableUri(viewModel.assetQImage)?.let {
            binding!!.layoutQuestionImage.setImageURI(it)
        }

        adapterLetters!!.submit(
            viewModel.question.mixedLetters!!,
            viewModel.isWordWide,
            viewModel.question.state,
            viewModel.question.currentChars!!
        )
        adapterControllerLetters!!.submit(
            viewModel.controllerUiState.controllerLetters!!,
            viewModel.isWordWide,
            viewModel.question.state,
            viewModel.controllerUiState.getControllerLetterMap()
        )

        animateQuestionViews()

        showFeedbackIfNeeded()
    }

    private fun initQuestionImage(width: Int,height:Int) {
        // The image square uses the smaller screen side. For example, 1080x2340 gives 1080.
        val imageSizePx  = if (width>height) height else width
        binding!!.layoutQuestionImage.setMaxSize(imageSizePx)

        // The delay grows by 200 ms per 1000 px of image size, so 1080 px waits (1080 / 1000.0 *
        // 200) = 216 ms before zooming out.
        val timeToWait = ((imageSizePx / 1000.0) * 200).toLong()
        AppLogger.logMessage(
            "initQuestionImage timeToWait = $timeToWait",
            false
        )

        imageZoomOutHint(timeToWait)
    }

    private fun imageZoomOutHint(delay: Long) {
        binding!!.layoutQuestionImage.postDelayed({
            lifecycleScope.launch {
                binding!!.layoutQuestionImage.zoomOut()
            }
        }, delay)
    }

    private fun showFeedbackIfNeeded() {

        updateStateTitle()

        // Once solved, hints and pause can't be used.
        binding!!.layoutHintsContainer.isEnabled = viewModel.question.state != STATE_SOLVED
        binding!!.ibPause.isEnabled = viewModel.question.state != STATE_SOLVED

        when (viewModel.question.state) {
            STATE_NORMAL -> {
                // In the normal state, empty cells reset the inactivity state. A full, locked
                // answer is handled as a failure. Otherwise an inactivity timer may start.
                if (viewModel.getIsAnyEmptyCharExists()) {
                    cancelInactiveCounter()
                    stateViewModel.state.reset()
                } else if (viewModel.allCharsFilledAndLocked()) {
                    UIhide()
                    // A zero duration makes the motion layout jump rather than animate while the
                    // failure animation plays over the hidden UI.
                    binding!!.mainContent.currentTransition!!.animationDuration = 0
                    handleFailure(
                        binding!!.mainContent,
                        Runnable { UIShow() },
                        viewModel.rightBucketCellsSize
                    )
                } else {
                    val isInactiveTimerRunning =
                        stateViewModel.state.inactiveTimer!!.currentGoal != -1

                    // The timer starts only while the step count is below the threshold, nothing
                    // has been selected yet and no timer is running.
                    if (viewModel.inactiveLevelThreshold > stateViewModel.stepsCounter.counter
                        && !viewModel.selectedOnce
                        && viewModel.question.state == STATE_NORMAL
                        && !isInactiveTimerRunning
                    ) {
                        startInactiveCounter()
                    }
                }
            }
            STATE_FAILED -> handleFailure(
                binding!!.layoutControllerLetters,
                null
            )
            STATE_SOLVED -> {
                binding!!.ibHintArrow.visibility = View.GONE
                binding!!.ibHintBulb.visibility = View.GONE
                finalizeQuestion()
                initOnSolvedLayout()
            }
        }
    }

    private fun startDotsAnimation() {
        binding!!.anim1.visibility = View.VISIBLE
        binding!!.anim1.playAnimation()
    }

    private fun cancelDotsAnimation() {
        if (binding!!.anim1 == null) return
        binding!!.anim1.cancelAnimation()
        binding!!.anim1.visibility = View.GONE
        binding!!.anim1.clearAnimation()
    }

    private fun showSolvedButtons() {
        binding!!.flYellowLight.visibility = View.VISIBLE
        binding!!.ibRateTheApp.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space on the last question, so the other
        // buttons don't shift.
        binding!!.ibNextQuestion.visibility = if (viewModel.isLastQuestion) View.INVISIBLE else View.VISIBLE

        binding!!.layoutHintsContainer.visibility = View.INVISIBLE
        binding!!.tvTopSource.visibility = View.INVISIBLE
    }

    private fun initOnSolvedLayout() {
        updateStateTitle()

        binding!!.mainContent.setTransition(R.id.transition_failure_tap)
        binding!!.mainContent.jumpToState(R.id.tap)

        binding!!.tvTopSource.visibility = View.INVISIBLE
        updateRewardAmount(binding!!.tvRewardIcon)
    }

    private fun updateStateTitle() {
        val titleRes = when(viewModel.question.state) {
            STATE_NORMAL -> R.string.questionPageTopCenter

            STATE_SOLVED -> when {
                AppUtil.isLandscape -> R.string.mbr_awesome
                viewModel.getIsSecretWord() -> R.string.well
                else -> R.string.awesome
            }

            STATE_FAILED -> R.string.failed

            else -> R.string.questionPageTopCenter
        }

        // The title is set through uiCommand's posted action, so it appears after the current work
        // rather than immediately.
        uiCommand.postAction {
            binding!!.tvStateTitle.setText(titleRes)
        }
    }

    private fun updateTapView() {
        binding!!.tapView.type = TapView.MBR_BUTTON

        // Before layout, both sizes are 0 and would produce a factor of 0, so the old factor is
        // kept.
        if (binding!!.mainContent.height == 0 || binding!!.mainContent.width == 0) return
        // The tap view factor is three quarters of the smaller content side. For example,
        // 1080x1920 gives 1080 - 270 = 810.
        val minSize = kotlin.math.min(binding!!.mainContent.height, binding!!.mainContent.width).toFloat()
        binding!!.tapView.transformationFactor = minSize - minSize / 4
    }

    private fun refreshDescription() {
        val q = viewModel.question
        binding!!.tvQuestionDesc.text = q.getLangSpecificDesc()

        val paddingPx = binding!!.layoutDescription.layoutParams.height
        val paddingTop: Int
        val paddingBottom: Int
        // A short description area gets matching top and bottom padding of the area height plus 10
        // px. For example, a height of 40 gives 50/50. Otherwise the padding goes to the bottom
        // only.
        if (q.desc != null && AppUtil.onePxToDp(paddingPx) < AppUtil.DESC_MIN_HEIGHT_DP) {
            paddingTop = paddingPx + 10
            paddingBottom = paddingPx + 10
        } else {
            paddingTop = 0
            paddingBottom = paddingPx
        }

        // setPadding is skipped when the top padding already matches, which avoids a needless
        // relayout on repeated calls.
        if (binding!!.tvQuestionDesc.paddingTop != paddingTop) {
            binding!!.tvQuestionDesc.setPadding(
                binding!!.tvQuestionDesc.paddingLeft,
                paddingTop,
                binding!!.tvQuestionDesc.paddingRight,
                paddingBottom
            )
        }
    }
    //endregion

    //region Inactive Level Handling
    private fun startInactiveCounter() {
        // The threshold is in seconds and the timer takes milliseconds, so 30 becomes 30000.
        stateViewModel.state.inactiveTimer!!.start(viewModel.inactiveLevelThreshold * 1000)
    }

    private fun cancelInactiveCounter() {
        stateViewModel.state.inactiveTimer!!.cancel()
    }
    //endregion

    //region Animation
    private fun animateQuestionViews() {
        binding!!.layoutQuestionImage.resetImage()
        var animTime: Long
        binding!!.rlMain.visibility = View.VISIBLE
        // The system's medium animation duration is used for every fade here.
        animTime = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

        AppAnimHelper.animateQuestionControllerLettersContainer(
            binding!!.layoutControllerLetters,
            true, animTime
        )

        postDelayed({
            animationHelper.animateAlpha(
                binding!!.layoutQuestionMain,
                1f,
                animTime,
                View.VISIBLE
            )
        }, 200)
        postDelayed({
            animationHelper.animateAlpha(
                binding!!.layoutLetters,
                1f,
                animTime,
                View.VISIBLE,
                false
            )
        }, 200)
        // Letter taps are enabled only after the 200 ms delay plus the fade time, so they can't be
        // pressed while the letters are still fading in.
        postDelayed({ adapterLetters!!.setDisabled(false) }, 200 + animTime)
    }

    private fun handleFailure(view: View, endAction: Runnable?, cellsCount: Int? = null) {
        cancelInactiveCounter()
        if (soundManager.normalSession) {
            // From here, loadQuestionTime holds the elapsed milliseconds rather than the start
            // time, and finalizeQuestion later receives that value.
            loadQuestionTime = (Date().time - loadQuestionTime).toInt().toLong()
            baseViewModel.addNewQuestion(viewModel.question, questionScore = 0)
        }
        soundManager.playSoundRes(R.raw.wrong)

        viewModel.question.setSeeDetails(false)

        AppAnimHelper.questionFailed(view, cellsCount!!) {
            endAction!!.run()
            binding!!.mainContent.setTransition(R.id.transition_failure_tap)
            // The duration is zeroed so jumpToState lands instantly. It is then restored so later
            // runs of this transition animate at normal speed.
            binding!!.mainContent.getTransition(R.id.transition_failure_tap).setDuration(AppUtil.TIME_NOTHING)
            binding!!.mainContent.jumpToState(R.id.smallSquareState)
            binding!!.mainContent.getTransition(R.id.transition_failure_tap).setDuration(AppUtil.TIME_NORMAL_MOTION)
            finalizeQuestion()
            initOnSolvedLayout()
        }
    }

    private fun UIhide() {
        uiCommand.postAction {
            // The action is posted and may run after the fragment is detached. binding is accessed
            // with ?. here for the same reason.
            if (isAdded) {
                binding?.apply {
                    layoutQuestionImage.hide()
                    rlMain.visibility = View.INVISIBLE
                }
            } else {
                AppLogger.logMessage("QuestionFragment-> called after Fragment destroyed", false)
            }
        }
    }

    private fun UIShow() {
        binding!!.layoutQuestionImage.show()
        binding!!.rlMain.visibility = View.VISIBLE
    }

    override fun UIHideWithText(delay: Long, finalAction: Runnable?) {
        if (delay > 0) {
            binding!!.layoutControllerLetters.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener runs once, after the controller letters have been laid out. The
                    // transition then starts after the extra delay.
                    binding!!.layoutControllerLetters.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    binding!!.layoutControllerLetters.postDelayed({
                        // The duration is set on the transition before it is selected and
                        // restarted, so the restart uses HIDE_UI_TIME.
                        binding!!.mainContent.getTransition(R.id.TransitionControllerToTop)
                            .setDuration(viewModel.HIDE_UI_TIME)

                        binding!!.mainContent.setTransition(R.id.TransitionControllerToTop)
                        binding!!.mainContent.jumpToState(R.id.stateController)
                        restartTransition()
                    }, delay)
                }
            })
        }
    }

    private fun onBonusVideoRewarded(isRewarded: Boolean) {
        if (isRewarded) {
            // The reward animation is added into flYellowLight, with layout params derived from
            // the next-question button's position.
            binding!!.flYellowLight.addView(
                binding!!.animationBonusVideoRewarded,
                AppAnimHelper.getLayoutParams(
                    binding!!.ibNextQuestion,
                    binding!!.animationBonusVideoRewarded
                )
            )
            // The solved buttons come back only when the reward animation finishes. Without a
            // reward they are shown at once.
            binding!!.animationBonusVideoRewarded
                .setOnFinishListener { _: Int, _: Int, _: Boolean -> showSolvedButtons() }
            binding!!.animationBonusVideoRewarded.visibility = View.VISIBLE

            AppAnimHelper.animateRewardedViews(
                binding!!.layoutBonusVideo,
                binding!!.ibNextQuestion,
                binding!!.tvTopSolved,
                binding!!.animationBonusVideoRewarded
            )
        } else {
            showSolvedButtons()
        }
    }

    //endregion

    private fun finalizeQuestion() {
        viewModel.finalizeQuestion(loadQuestionTime)
    }

    //region Lifecycle
    override fun onPause() {
        super.onPause()
        AppLogger.logMessage("QuestionFragment-> onPause", false)
        // The inactivity timer is stopped on pause so it doesn't keep counting while the screen is
        // not in front.
        stateViewModel.state.inactiveTimer!!.cancel()
    }
    //endregion
}

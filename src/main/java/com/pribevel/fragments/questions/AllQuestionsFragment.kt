/*
 * Shows one level's questions in a three-column grid and opens the matching question screen on a
 * tap. The navigation arguments give the topic, the level and the header titles. The view model
 * loads the questions from them and pushes the list through its state flow into QuestionAdapter. A
 * tap logs the question, then navigates with the question id, its grid position and the total
 * count, so the question screen knows where it stands in the level. Find-the-difference topics go
 * to their own screen; all others go to the typed question screen.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.levels.adapter.QuestionAdapter
import app.managers.SoundManager
import app.ui.binding.FragmentAllQuestionsBinding
import app.ui.extensions.navigateSafe
import app.util.DialogHelper
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The level's questions as a grid of image cards; a tap opens the typed or FTD question, and a
 * solved FTD question can be played again after a confirm dialog.
 */
class AllQuestionsFragment : AllQuestionsFragmentBase<FragmentAllQuestionsBinding>(),
    QuestionAdapter.QuestionClickListener {

    private val navArgs: AllQuestionsFragmentArgs by navArgs()

    lateinit var soundManager: SoundManager
    lateinit var pribevelDb: PribevelDatabase

    private val viewModel: AllQuestionsViewModel by viewModels()
    private var adapter: QuestionAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAllQuestionsBinding
        get() = FragmentAllQuestionsBinding::inflate

    override val headerItem: HeaderItem
        get() {
            val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
            return HeaderItem.createSubTitleItem(navArgs.topicTitle, navArgs.levelName, color)
        }

    // Topic type 3 is find-the-difference (TopicModel.getTopicType).
    private val isFtdTopic: Boolean
        get() = navArgs.topicType == 3

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {
        // FTD cards show the medal of a solved question; the others a check mark.
        val displayMode = if (isFtdTopic) 3 else 1
        // Each card gets an equal share of the screen width: on a 1080 px wide screen, 1080 / 3
        // gives 360 px per card.
        val itemWidth = resources.displayMetrics.widthPixels / COLUMNS
        adapter = QuestionAdapter(
            itemWidth,
            viewModel.localeCode,
            viewModel.isPremiumUser,
            displayMode,
            mutableListOf(),
            this
        )
        // Uses the same COLUMNS as the width above, so the card widths add up to the screen width.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        binding.recyclerView.adapter = adapter
    }

    override fun setupClickListeners() {}

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects while the view is at least started and hands each AfterInit list to the
                // adapter.
                viewModel.state.collect { state ->
                    when (state) {
                        is AllQuestionsViewModel.AllQuestionsState.AfterInit -> adapter?.updateQuestions(state.data)
                    }
                }
            }
        }
    }

    override fun initViews() {
        viewModel.init(navArgs)
    }

    /**
     * The header coins open the market from this screen.
     */
    override fun onBaseEventReceived() {
        navigateSafe(
            AllQuestionsFragmentDirections.actionAllQuestionsFragmentToMarketFragment(),
            R.id.allQuestionsFragment
        )
    }

    override fun onQuestionClick(question: QuestionModel, questionPosition: Int) {
        soundManager.playSound("click")
        viewModel.logQuestionSelected(question)
        if (isFtdTopic) {
            // A solved FTD question is played again only after the user confirms; its progress
            // is reset first.
            if (question.isSolved()) {
                DialogHelper.showRetryQuestionDialog(activity) {
                    viewModel.onRetryFtdQuestion(question)
                    openFtdQuestion(question, questionPosition)
                }
            } else {
                openFtdQuestion(question, questionPosition)
            }
        } else {
            // The total is the adapter's item count, or 0 if the adapter is gone; the tapped grid
            // position goes along with it.
            navigateSafe(
                AllQuestionsFragmentDirections.actionAllQuestionsFragmentToQuestionFragment(
                    navArgs.topicId, navArgs.levelNum, question.questionId, questionPosition,
                    adapter?.itemCount ?: 0, navArgs.levelName
                ),
                R.id.allQuestionsFragment
            )
        }
    }

    /**
     * Shared by the direct tap and the confirmed retry, so both paths build the same arguments.
     */
    private fun openFtdQuestion(question: QuestionModel, questionPosition: Int) {
        navigateSafe(
            AllQuestionsFragmentDirections.actionAllQuestionsFragmentToQuestionFtdFragment(
                navArgs.topicId, navArgs.levelNum, question.questionId, questionPosition,
                adapter?.itemCount ?: 0, navArgs.levelName
            ),
            R.id.allQuestionsFragment
        )
    }

    override fun onDestroyView() {
        // Detaches the adapter before the base teardown, so the kept adapter field does not hold
        // on to the destroyed grid.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Used for both the card width and the grid span, so the two always agree.
         */
        private const val COLUMNS = 3
    }
}

/*
 * Lists the topics and routes each tap by the topic's state. The view model builds the rows and
 * publishes them on uiState. TopicAdapter reports open and locked taps back through
 * TopicActionListener. An open topic goes to the MC or the regular levels screen with its id and a
 * localized title. A locked one may offer a purchase, and a completed purchase, reported on
 * PurchaseManager's eventFlow, makes the view model build the list again. Both flows are collected
 * only while the view is resumed.
 */
package com.pribevel.fragments.topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.levels.adapter.TopicAdapter
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.model.HintType
import app.ui.binding.TopicsFragmentBinding
import app.ui.extensions.getLocalizedTitle
import app.ui.extensions.navigateSafe
import app.util.AppLogger
import app.util.AppUtils
import app.util.DialogHelper
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.TopicModel
import com.pribevel.logoquizmc.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Lists the topics of the current db type; an open topic goes to its levels, a locked topic that
 * can be bought offers the purchase.
 */
class TopicsFragment : HiltTopicsFragment<TopicsFragmentBinding>(), TopicAdapter.TopicActionListener {

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    private val viewModel: TopicsViewModel by viewModels()
    /**
     * Null outside the view's lifetime; uses go through ?., so rows that arrive without an adapter
     * are dropped.
     */
    private var topicAdapter: TopicAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TopicsFragmentBinding
        get() = TopicsFragmentBinding::inflate

    override val headerItem: HeaderItem
        get() = HeaderItem.createBackArrowItem(
            getString(R.string.topics),
            ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {
        // The adapter gets viewModel.getUserLanguage(), not the system language used for the
        // titles passed on below.
        topicAdapter = TopicAdapter(viewModel.getUserLanguage(), this)
        binding.rvTopics.adapter = topicAdapter
        // The rows arrive later through AfterInit, so scroll state is restored once there are items.
        binding.rvTopics.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun initViews() {
        // Called again after a topic purchase to rebuild the rows.
        viewModel.createTopicsData()
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is TopicsViewModel.UiState.AfterInit -> topicAdapter?.updateTopics(state.data)
                }
            }
        } }

        // Runs as its own job so purchase events are collected alongside the view model events.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            purchaseManager.eventFlow.collect { event ->
                AppLogger.logMessage("TopicsFragment-> purchaseManager.eventFlow-> event: $event")
                // Other purchase events are logged and ignored here.
                when (event) {
                    // PurchaseManager has already unlocked the topic in the database; the list is
                    // built again to show it open.
                    is PurchaseManager.PurchaseEvent.NotifyTopicPurchased -> viewModel.createTopicsData()
                    else -> Unit
                }
            }
        } }
    }

    override fun setupClickListeners() {}

    override fun onBaseEventReceived() {
        navigateSafe(TopicsFragmentDirections.actionToMarketFragment(), R.id.topicsFragment)
    }

    override fun onOpenTopicClick(topic: TopicModel) {
        soundManager.playSound("click")
        // The view model records the tap before the screen navigates away.
        viewModel.onTopicOpenClicked(topic)

        // The title is shown in the device language, as on the main screen.
        val topicTitle = topic.getLocalizedTitle(AppUtils.getSystemLanguage())
        // Topics of the MC hint type go to the MC levels screen and every other type goes to the
        // regular one; both get the same id and title.
        val directions = if (topic.getTopicType() == HintType.TYPE_MC)
            TopicsFragmentDirections.actionToLevelsMcFragment(topic.topicId, topicTitle)
        else
            TopicsFragmentDirections.actionToLevelsFragment(topic.topicId, topicTitle)
        navigateSafe(directions, R.id.topicsFragment)
    }

    override fun onLockedTopicClick(topic: TopicModel) {
        soundManager.playSound("locked")
        // The view is logged for any locked tap, whether or not a purchase is offered.
        viewModel.logTopicView(topic.topicId)

        // Only a topic flagged locked is sold; the others open by solving more questions.
        if (topic.isLocked) {
            // The price shown comes from the view model; the dialog's confirm callback below
            // starts the purchase.
            DialogHelper.showUnlockTopicDialog(
                requireActivity(),
                topic.getLocalizedTitle(AppUtils.getSystemLanguage()),
                topic.topicId,
                viewModel.getUnlockTopicPrice()
            ) {
                // The outcome comes back through purchaseManager.eventFlow.
                purchaseManager.purchaseLockedTopic(requireActivity(), topic)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the base teardown, so the kept adapter field does not hold
        // on to the destroyed list.
        binding.rvTopics.adapter = null
        super.onDestroyView()
    }
}

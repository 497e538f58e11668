/*
 * Shows the statistics list and offers the market from the header coins. viewModel.init starts the
 * work. The finished rows come through stateFlow and are handed to StatisticsAdapter in one call.
 * The adapter lives only as long as the view does and is detached from the RecyclerView on
 * teardown.
 */
package com.pribevel.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.levels.adapter.StatisticsAdapter
import app.ui.binding.StatisticsFragmentBinding
import app.ui.extensions.navigateSafe
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Shows the rows StatisticsViewModel computes from the database, as one list.
 */
class StatisticsFragment : HiltStatisticsFragment<StatisticsFragmentBinding>() {

    private val viewModel: StatisticsViewModel by viewModels()
    /**
     * Null outside the view's lifetime; uses go through ?., so a state that arrives without an
     * adapter is dropped.
     */
    private var adapter: StatisticsAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> StatisticsFragmentBinding
        get() = StatisticsFragmentBinding::inflate

    override val headerItem: HeaderItem
        get() = HeaderItem.createBackArrowItem(
            title = getString(R.string.statistics),
            componentsColor = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )

    override fun setupArguments(bundle: Bundle?) {}

    override fun setupAdapters() {
        // A new adapter is made for each view and stays empty until the state arrives.
        adapter = StatisticsAdapter()
        binding.rvStatistics.adapter = adapter
        // The list arrives in one AfterInit, so scroll state is restored only once it holds items.
        binding.rvStatistics.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun initViews() {
        // Only starts the computation; nothing is drawn until the AfterInit state arrives.
        viewModel.init()
    }

    override fun setupObservers() {
        // The view model sends the whole list once; collecting while resumed receives it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.stateFlow.collect { state ->
                    when (state) {
                        is StatisticsViewModel.UiState.AfterInit -> adapter?.setItems(state.statistics)
                    }
                }
            }
        }
    }

    override fun setupClickListeners() {}

    override fun onBaseEventReceived() {
        // The header coins open the market from this screen.
        navigateSafe(StatisticsFragmentDirections.actionToMarketFragment(), R.id.statisticsFragment)
    }

    override fun onDestroyView() {
        // Detaches the adapter before the base teardown, so the kept adapter field does not hold
        // on to the destroyed list.
        binding.rvStatistics.adapter = null
        super.onDestroyView()
    }
}

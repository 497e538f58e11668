/*
 * Shows the settings screen as a RecyclerView list and turns each row tap into an action. A tap
 * can toggle sounds, confirm and reset the game, or navigate to another screen. initViews builds
 * the adapter and then asks the view model to load settings. subscribeToViewModel collects the
 * view model's eventFlow, feeding loaded items into the adapter, switching the loading state and
 * showing toasts. The nullable adapter is shared by setup, the click handler and the collector.
 */
package com.pribevel.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.logoquizmc.R
import app.levels.adapter.SettingsAdapter
import app.model.SettingsItem
import app.managers.SoundManager
import app.ui.binding.SettingsFragmentBinding
import app.ui.extensions.NavigationHelper
import app.util.AppUtils
import app.util.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SettingsFragment : HiltSettingsFragment<SettingsFragmentBinding>(), SettingsAdapter.OnSettingClickListener {

    @Inject
    lateinit var soundManager: SoundManager

    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Null until setupRecycler runs; every use goes through ?. so adapter updates arriving before
     * then do nothing.
     */
    private var adapter: SettingsAdapter? = null



    private fun setupRecycler() {
        adapter = SettingsAdapter(
            dbTypeCode = viewModel.getCurrentDbName(),
            callback = this
        )
        // Items arrive later through AfterInit, so PREVENT_WHEN_EMPTY holds back restoring the
        // scroll position until the list is non-empty.
        binding.rvSettings.adapter = adapter
        // הגדרת מדיניות שחזור מצב (State Restoration Policy)
        binding.rvSettings.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onSettingClick(rowType: SettingsItem) {
        // The click sound plays for every row, before that row's action, including the sounds
        // toggle itself.
        soundManager.playSound("click")

        // Row types not listed here fall through to the empty else branch and are ignored.
        when (rowType) {
            SettingsItem.SOUNDS -> {
                // toggleSounds returns the new state, and the adapter row is updated at once
                // rather than waiting for an eventFlow event.
                val newSoundEnabled = viewModel.toggleSounds()
                adapter?.setSoundOn(newSoundEnabled)
            }

            SettingsItem.RESET_GAME -> resetGame()
            // Both rows lead to the same dialog destination.
            SettingsItem.CHANGE_LANGUAGE, SettingsItem.CHANGE_DB_TYPE -> openLanguage()
            SettingsItem.ABOUT -> openAbout()
            SettingsItem.STATISTICS -> openStatistics()


            else -> {}
        }
    }

    private fun openAbout() {
        NavigationHelper.navigateSafe(
            fragment = this,
            direction = SettingsFragmentDirections.actionToAboutFragment(),
            currentDestinationId = R.id.settingsFragment
        )
    }

    private fun openLanguage() {
        NavigationHelper.navigateSafe(
            fragment = this,
            direction = SettingsFragmentDirections.actionToChangeDbTypeDialogFragment(),
            currentDestinationId = R.id.settingsFragment
        )
    }

    private fun resetGame(){
        // The view model reset runs only from the dialog's confirm callback, and its outcome comes
        // back as a Done or Error event.
        DialogHelper.showResetGameDialog(activity) {
            viewModel.resetGame()
        }
    }

    private fun openStatistics() {
        NavigationHelper.navigateSafe(
            this, SettingsFragmentDirections.actionToStatisticsFragment(),
            currentDestinationId = R.id.settingsFragment
        )
    }


    override fun onDestroyView() {
        // Clear RecyclerView adapter to free ViewHolders
        binding.rvSettings.adapter = null
        super.onDestroyView()
    }

    override fun setupObservers() {
        subscribeToViewModel()
    }

    override fun setupClickListeners() {}

    override fun setupAdapters() {

    }

    override fun setupArguments(bundle: Bundle?) {

    }

    override fun initViews() {
        // The recycler must exist before loadSettings, so that the resulting AfterInit event finds
        // an adapter to fill.
        setupRecycler()
        viewModel.loadSettings()

    }

    /**
     * A base event from the parent class is handled by navigating to the market screen.
     */
    override fun onBaseEventReceived() {
        NavigationHelper.navigateSafe(
            fragment = this,
            direction = SettingsFragmentDirections.actionToMarketFragment(),
            currentDestinationId = R.id.settingsFragment
        )
    }

    private fun subscribeToViewModel() {

        // Collection runs only while the view is at least RESUMED; it is cancelled on pause and
        // restarted on each resume.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when(event){
                    is SettingsViewModel.ViewState.AfterInit -> {
                        adapter?.setItems(event.settings)
                    }
                    is SettingsViewModel.ViewState.Loading -> {
                        showLoading(event.isLoading)
                    }
                    // The reset's outcome is told to the user.
                    is SettingsViewModel.ViewState.Done ->
                        AppUtils.showToast(context, getString(R.string.reset_game_done_toast_message))
                    is SettingsViewModel.ViewState.Error ->
                        AppUtils.showToast(context, getString(R.string.failed))
                }
            }
        }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SettingsFragmentBinding
        get() = SettingsFragmentBinding::inflate

    /**
     * Built on each access using requireContext, so it is only valid while the fragment is
     * attached.
     */
    override val headerItem: HeaderItem
        get() = HeaderItem.createBackArrowItem(
            title = getString(R.string.setting),
            componentsColor = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )

}

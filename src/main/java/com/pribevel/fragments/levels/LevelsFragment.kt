/*
 * Lists a topic's levels in a RecyclerView and routes the adapter's taps. A tap on an open level
 * navigates to the question list, and a tap on a locked level offers a purchase dialog. While the
 * view is RESUMED, setupObservers collects two flows: view-model events refill the adapter, and
 * purchase events open the bought level. The adapter is built once and kept across view
 * recreation. onDestroyView detaches it, and the NotifyRecycler handler reattaches it and resets
 * the initialized flag so the next update is a full load.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.levels.adapter.LevelsAdapter2
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.util.AppLogger
import app.util.DialogHelper
import app.ui.extensions.NavigationHelper
import app.ui.binding.FragmentLevelsBinding
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.LevelModel
import com.pribevel.logoquizmc.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

class LevelsFragment :
    LevelsFragmentBase<FragmentLevelsBinding>(), LevelsAdapter2.LevelsCallback {

    /**
     * Lives as long as the fragment, not the view, so the same instance is reused after the view
     * is recreated.
     */
    private var levelsAdapter: LevelsAdapter2? = null
    private val navArgs: LevelsFragmentArgs by navArgs()
    private val viewModel: LevelsViewModel by viewModels()

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var purchaseManager: PurchaseManager


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLevelsBinding
        get() = FragmentLevelsBinding::inflate


    override fun setupObservers() {
        // repeatOnLifecycle stops this collection when the view drops below RESUMED and starts it
        // again on each resume.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

            viewModel.getFragmentEventsFlow().collect { event ->
                when (event) {
                    is LevelsViewModel.FragmentEvent.NotifyRecycler -> {

                        //we want on ItemsLoaded just display the items
                        //but if we came here by back pressed and the recyclerView is empty
                        // we need to attach the adapter again
                        if (binding.recyclerView.adapter == null) {
                            //here we put the class var of initialized to false,
                            //so we can display all items and not just the one that changed
                            viewModel.setInitialized(false)
                            binding.recyclerView.adapter = levelsAdapter
                        }

                        // isInitialized() is read after any reset above, so a freshly reattached
                        // adapter receives this update with the flag false.
                        levelsAdapter?.updateItems(
                            event.data,
                            viewModel.isInitialized()
                        )
                    }

                    LevelsViewModel.FragmentEvent.Idle -> {
                        // An Idle event is treated as a failure: the user sees a toast and the
                        // screen is left by popping the back stack.
                        Toast.makeText(requireContext(), "MAJOR ERROR", Toast.LENGTH_SHORT)
                            .show()
                        findNavController().popBackStack()
                    }
                }
            }
        }
        }


        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            //listen to/collect events on the flow in an lifecycle aware way
            purchaseManager.eventFlow.collect { event ->
                AppLogger.logMessage("LevelsFragment-> purchaseManagerChannel-> event: $event ")
                // A real purchase and the debug simulation both end in onLockedLevelPurchased, and
                // every other purchase event is ignored.
                when (event) {
                    is PurchaseManager.PurchaseEvent.NotifyLevelPurchased -> {
                        // we purchased
                        onLockedLevelPurchased(event.levelModel)
                    }

                    is PurchaseManager.PurchaseEvent.SimulateDebugLevelPurchase -> {
                        onLockedLevelPurchased(event.level)
                    }
                    else -> Unit
                }
            }
        }
        }
    }


    private fun initRecyclerView() {
        //we keep the adapter so we won't have to create a new one
        if (levelsAdapter == null) {
            AppLogger.logMessage("LevelsFragment-> initRecyclerView->  levelsAdapter==null")

            // The fragment itself is the adapter's callback, so taps arrive in onLevelLocked and
            // onLevelOpened.
            levelsAdapter = LevelsAdapter2(this)
            val controller =
                AnimationUtils.loadLayoutAnimation(
                    requireContext(),
                    R.anim.layout_animation_fall_down
                )

            binding.recyclerView.apply {
                layoutAnimation = controller
                adapter = levelsAdapter
                // PREVENT_WHEN_EMPTY delays restoring the scroll position until the adapter has
                // items, so a list filled later by the flow can still restore it.
                adapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
        } else {
            // The kept adapter is not reattached here; the NotifyRecycler handler does that when
            // the next items arrive.
            AppLogger.logMessage("LevelsFragment-> initRecyclerView->  levelsAdapter has value")

        }

    }

    override fun initViews() {
        initRecyclerView()
        viewModel.init(navArgs)
    }


    override val headerItem: HeaderItem
        get() {
        val componentsColor =
            ContextCompat.getColor(requireContext(), R.color.header_components_color)
        // The header title is the topic name from the nav args, shown with a back arrow in the
        // header colour.
        return HeaderItem.createBackArrowItem(navArgs.topicName, componentsColor)
    }

    fun setBackButtonClick() {
        NavigationHelper.navigateSafe(
            this,
            LevelsFragmentDirections.actionLevelsFragmentBack(),
            R.id.levelsFragment
        )
    }


    override fun onLevelLocked(levelModel: LevelModel) {
        soundManager.playSound("locked")
        // The view is tracked before the dialog opens. The purchase starts only from the dialog's
        // callback, using the same levelModel.
        viewModel.trackLevelView(levelModel.levelNum)

        val lockedLevelMessage = viewModel.getLockedLevelMessage()

        DialogHelper.showUnlockLevelDialog(
            requireActivity(),
            levelModel.levelNum,
            lockedLevelMessage
        ) {
            purchaseManager.purchaseLockedLevel(requireActivity(), levelModel)
        }
    }


    override fun onLevelOpened(levelModel: LevelModel) {
        soundManager.playSound("click")

        viewModel.onOpenLevelClicked(levelModel)

        val title = getString(R.string.level)
        // The level string is used as a format pattern. Locale.ENGLISH fixes the digit style
        // whatever the device locale, so a pattern "Level %d" with level 7 gives "Level 7".
        val tieleName = String.format(Locale.ENGLISH, title, levelModel.levelNum)

        // topicId and topicName are passed on from this screen's nav args, while the topic type
        // comes from the view model.
        NavigationHelper.navigateSafe(
            this,
            LevelsFragmentDirections.actionLevelsFragmentToAllQuestionsFragment(
                navArgs.topicId, levelModel.levelNum, viewModel.getTopic().type, navArgs.topicName, tieleName
            ),
            R.id.levelsFragment
        )
    }

    /**
     * Left empty: arguments come through navArgs, and the adapter is built in initRecyclerView.
     */
    override fun setupArguments(bundle: Bundle?) {
    }

    override fun setupAdapters() {
    }

    override fun setupClickListeners() {
    }

    override fun onBaseEventReceived() {
    }

    private fun onLockedLevelPurchased(levelModel: LevelModel) {
        AppLogger.logMessage("LevelsFragment-> onLockedLevelPurchased-> levelModel: $levelModel")
        // A bought level opens exactly like a tapped open level, with the click sound, the
        // view-model call and the navigation.
        onLevelOpened(levelModel)
    }


    override fun onDestroyView() {
        // Detaching before super unregisters the RecyclerView from the kept adapter, so the
        // adapter does not hold the destroyed view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }


}

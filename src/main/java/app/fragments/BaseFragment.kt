/*
 * Base for bottom-sheet screens using view binding. It inflates the binding, runs subclass setup
 * hooks in a fixed order, shares a view model with the host activity and manages a loading dialog.
 * Once the view exists, the fragment collects the shared base channel while resumed and forwards
 * base events to onBaseEventReceived.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pribevel.activities.BaseActivitySharedViewModel
import com.pribevel.dataClasses.HeaderItem
import app.dialogs.LoadingDialogFragment
import app.util.AppLogger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    protected val binding get() = _binding as VB
    /**
     * Scoped to the host activity, so sibling fragments get the same instance.
     */
    protected val sharedViewModel: BaseActivitySharedViewModel by activityViewModels()
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Arguments are read first and the header item is pushed to the shared view model. Adapters,
     * views, observers and click listeners follow in that order, so later hooks can rely on what
     * earlier ones set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialogFragment()
        setupArguments(arguments)
        sharedViewModel.setHeaderItem(headerItem)
        setupAdapters()
        initViews()
        setupObservers()
        setupClickListeners()

        subscribeToBaseActivityViewModel()
    }

    private fun subscribeToBaseActivityViewModel() {
        // Collection runs only while the view is resumed: it stops on pause, restarts on resume
        // and ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            sharedViewModel.baseChannel.collect { event ->
                AppLogger.logDebug("BaseFragment->subscribeToBaseActivityViewModel-> baseChannel-> event: $event")
                // Events of other types are only logged.
                if (event is BaseActivitySharedViewModel.Event.BaseEvent) {
                    onBaseEventReceived()
                }
            }
        }
        }
    }

    protected open fun hideLoadingDialog() {
        // Dismisses only while the dialog is showing, so a call with nothing shown does nothing.
        loadingDialog?.let {
            if (it.dialog?.isShowing == true) {
                it.dismiss()
            }
        }
    }

    protected open fun showLoadingDialog() {
        // The same dialog instance is reused for every show, under one tag in the child fragment
        // manager.
        loadingDialog?.show(childFragmentManager, "loadingDialog")
    }

    protected open fun showLoading(isLoading: Boolean) {
        if (isLoading) showLoadingDialog() else hideLoadingDialog()
    }

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    abstract fun setupArguments(bundle: Bundle?)
    abstract val headerItem: HeaderItem
    abstract fun setupAdapters()
    abstract fun setupClickListeners()
    abstract fun setupObservers()
    abstract fun initViews()
    abstract fun onBaseEventReceived()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    /**
     * Pause and destroy both hide the loading dialog so it does not outlive the visible screen.
     */
    override fun onPause() {
        super.onPause()
        hideLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.onScreenResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

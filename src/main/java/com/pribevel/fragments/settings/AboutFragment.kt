/*
 * Shows an About screen as a RecyclerView list whose rows come from AboutViewModel. initViews
 * attaches the adapter and passes a formatted version string to populateAbout. setupObservers
 * starts collecting the view model's events, which first bring the full row list and later the
 * Firebase token. Row clicks come back through AboutActionListener and lead to clipboard, browser
 * or support-email actions. The adapter is detached when the view is destroyed.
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
import app.core.AppNavigator
import app.levels.adapter.AboutAdapter
import app.model.AboutRowType
import app.ui.binding.AboutFragmentBinding
import app.ui.extensions.navigateSafe
import app.util.AppUtils
import com.pribevel.logoquizmc.BuildConfig
import app.util.NetworkHelper
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.logoquizmc.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AboutFragment : HiltAboutFragment<AboutFragmentBinding>(), AboutAdapter.AboutActionListener {

  private var adapter: AboutAdapter? = null

  private val viewModel: AboutViewModel by viewModels()

  @Inject
  lateinit var utils: NetworkHelper

  private fun shareFirebaseToken() {
    // Copies whatever token the view model holds right now, which is the empty string until its
    // fetch completes.
    AppUtils.copyToClipboard(activity, viewModel.firebaseToken)
  }

  private fun openPrivacyPolicy() {
    AppNavigator.openUrl(requireContext(), viewModel.getPrivacyPolicyUrl())
  }

  private fun writeUs() {
    utils.sendSupportEmail()
  }

  override fun setupAdapters() {}

  override fun setupObservers() {
    subscribeToViewModel()
  }

  override fun setupClickListeners() {}

  override fun setupArguments(bundle: Bundle?) {}

  private fun initAdapter(){
    adapter = AboutAdapter(this)
    binding.recyclerView.adapter = adapter
    // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has items, and
    // those only arrive later with AfterInit.
    binding.recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
  }

  override fun initViews() {
    initAdapter()
    // The version string is formatted from the version name followed by the version code.
    val versionText = getString(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
    viewModel.populateAbout(versionText)
  }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AboutFragmentBinding
    get() = AboutFragmentBinding::inflate

  override val headerItem: HeaderItem
    get() {
    val parsedTextColor = ContextCompat.getColor(requireContext(), R.color.header_components_color)
    return HeaderItem.Companion.createBackArrowItem(
      getString(R.string.about),
      parsedTextColor
    )
  }

  override fun onBaseEventReceived() {
    navigateSafe(AboutFragmentDirections.actionToMarketFragment(), R.id.aboutFragment)
  }

  private fun subscribeToViewModel() {
    // Collection is tied to the view lifecycle. It runs only while the view is RESUMED, is
    // cancelled when the view drops below that state and starts again on each resume.
    viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      viewModel.eventFlow.collect { event ->
        when (event) {
          is AboutViewModel.Event.AfterInit -> adapter?.updateItems(event.about)
          is AboutViewModel.Event.UpdateFirebaseToken -> adapter?.updateFirebaseToken(event.firebaseToken)
        }
      }
    }
    }
  }

  override fun onAboutRowClicked(rowType: AboutRowType) {
    // CREDIT and APP_VERSION rows, like any other row type not listed, reach the empty else
    // branch, so tapping them does nothing.
    when(rowType) {
      AboutRowType.WRITE_US -> writeUs()
      AboutRowType.PRIVACY_POLICY -> openPrivacyPolicy()
      AboutRowType.FIREBASE_TOKEN -> shareFirebaseToken()
      else -> {}
    }
  }

  override fun onDestroyView() {
    // Setting the adapter to null unregisters the RecyclerView from it, so the adapter field kept
    // by the fragment no longer ties it to the destroyed view hierarchy.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }
}

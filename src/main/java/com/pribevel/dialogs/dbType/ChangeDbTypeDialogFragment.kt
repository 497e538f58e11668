/*
 * Shows a cancelable, full-width dialog that lists database types and relaunches the app from the
 * splash screen once one is picked. setupViews creates the adapter, reserves height and asks the
 * view model to load the types. onViewReady then passes each AfterInit list into that adapter,
 * which calls back onItemSelected. The chosen code goes to the activity-scoped shared view model
 * before the relaunch.
 */
package com.pribevel.dialogs.dbType

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.activities.BaseActivitySharedViewModel
import com.pribevel.activities.splash.SplashActivity
import app.ui.binding.DialogFragmentChangeDbTypeBinding
import com.pribevel.logoquizmc.R
import app.levels.adapter.DbTypeAdapter
import app.util.AppConfig
import app.model.DbType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChangeDbTypeDialogFragment :
    ChangeDbTypeDialogFragmentBase<DialogFragmentChangeDbTypeBinding>(), DbTypeAdapter.DbTypeSelectListener {

    private val viewModel: ChangeDbTypeDialogViewModel by viewModels()

    private val sharedViewModel: BaseActivitySharedViewModel by activityViewModels()

    private var dbTypeAdapter: DbTypeAdapter? = null

    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentChangeDbTypeBinding =
        DialogFragmentChangeDbTypeBinding::inflate

    override fun readArguments(bundle: Bundle?) {
    }

    override fun isDialogCancelable(): Boolean = true

    override fun getThemeResId(): Int = R.style.FinishLevelDialogTheme

    override fun getDialogSize(): Pair<Int, Int> =
        Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isTransparentBackground(): Boolean = true

    override fun onBackPressed() {
        dismiss()
    }

    override fun setupViews() {
        setupAdapter()

        // Reserves one item height per allowed region, so three regions give three rows of height.
        // The dialog keeps at least that height while the list is still empty.
        val height = resources.getDimensionPixelSize(R.dimen.db_type_item_height) * AppConfig.allowedRegions.size

        getBinding().root.minHeight = height

        // Runs after setupAdapter, so dbTypeAdapter is already set before any loaded list is
        // handed to it.
        viewModel.loadDbTypes()
    }

    override fun onViewReady() {
        // Collection stops whenever the view drops below RESUMED and starts again on the next
        // resume.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.uiEvents.collect {
                // Only AfterInit is handled. The safe call on dbTypeAdapter skips the update if
                // the adapter was never created.
                when (it) {
                    is ChangeDbTypeDialogViewModel.DialogState.AfterInit -> {
                        dbTypeAdapter?.setItems(it.dbTypes)
                    }
                }
            }
        }
        }
    }

    private fun setupAdapter() {
        dbTypeAdapter = DbTypeAdapter(this)
        getBinding().rvDbTypes.adapter = dbTypeAdapter

        // restore the scroll state only once the adapter has items
        getBinding().rvDbTypes.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onItemSelected(eDbType: DbType) {
        viewModel.selectDbType(eDbType)

        // restartScreen is false here, because the relaunch below replaces the whole task.
        sharedViewModel.setDbType(dbTypeKey = eDbType.code, restartScreen = false)

        var intent = Intent(
            context,
            SplashActivity::class.java
        )
        // Combining CLEAR_TASK with NEW_TASK clears the current task, so SplashActivity starts as
        // its only activity and this dialog's host activity is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

}

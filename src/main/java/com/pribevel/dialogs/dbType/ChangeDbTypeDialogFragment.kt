package com.pribevel.dialogs.dbType

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.activities.BaseActivitySharedViewModel
import com.pribevel.activities.splash.SplashActivity
import com.pribevel.databinding.DialogFragmentChangeDbTypeBinding
import com.pribevel.logoquizmc.R
import app.levels.adapter.LevelsMcDirections
import app.levels.util.DbTypes
import app.levels.types.DbType
import kotlinx.coroutines.flow.collect

class ChangeDbTypeDialogFragment :
    ChangeDbTypeDialogFragmentBase<DialogFragmentChangeDbTypeBinding>(), LevelsMcDirections.OnDbTypeClickListener {

    private val viewModel: ChangeDbTypeDialogViewModel by viewModels()

    private val sharedViewModel: BaseActivitySharedViewModel by activityViewModels()

    private var dbTypeAdapter: LevelsMcDirections? = null

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentChangeDbTypeBinding =
        DialogFragmentChangeDbTypeBinding::inflate

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * The adapter must be attached before loading, since results arriving earlier would find no
     * adapter and be dropped by the safe call.
     */
    override fun setupViews() {
        setupAdapter()

        // Reserves room for every known type up front, e.g. three types at a 56px item height give
        // a 168px minimum, so the dialog keeps its size while the list is empty.
        val height = resources.getDimensionPixelSize(R.dimen.db_type_item_height) * DbTypes.types.size

        binding().root.minHeight = height

        viewModel.loadDbTypes()
    }

    override fun initListeners() {
    }

    override fun subscribeToViewModel() {
        // Collection runs only while resumed and restarts on each resume, so events emitted while
        // paused are not shown.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.uiEvents.collect {
                when (it) {
                    is ChangeDbTypeDialogViewModel.DialogState.AfterInit -> {
                        dbTypeAdapter?.submitList(it.dbTypes)
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        dbTypeAdapter = LevelsMcDirections(this)
        binding().recyclerView.adapter = dbTypeAdapter

        // restore the scroll state only once the adapter has items
        binding().recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onDbTypeClick(eDbType: DbType) {
        viewModel.selectDbType(eDbType)

        // The screen is not restarted here because the splash activity is launched right below.
        sharedViewModel.setDbType(dbTypeKey = eDbType.key, restartScreen = false)

        var intent = Intent(
            context,
            SplashActivity::class.java
        )
        // Clearing the task ends every existing activity, so the app starts over from the splash
        // screen with the new type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

}

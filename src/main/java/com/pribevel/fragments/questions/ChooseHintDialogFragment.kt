package com.pribevel.fragments.questions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.model.Hint
import app.levels.adapter.HintsAdapter
import app.util.AppLogger
import com.pribevel.dataClasses.HintsDialogData
import app.ui.binding.DialogFragmentChooseHintBinding
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A dialog that lists hints and reports the chosen one to the fragment that shows it (or else the
 * hosting activity) through OnHintSelectedListener.
 */
class ChooseHintDialogFragment : ChooseHintFragmentBase<DialogFragmentChooseHintBinding>(), HintsAdapter.OnHintClickListener {

    private val viewModel by viewModels<ChooseHintDialogViewModel>()
    private lateinit var adapter: HintsAdapter
    private var listener: OnHintSelectedListener? = null

    interface OnHintSelectedListener {
        fun onHintSelected(eHint: Hint)
    }


    override fun setupViews() {
        // The adapter is created before hints are requested, so the first emitted state already
        // has an adapter to fill.
        setupRecyclerView()
        viewModel.emitHints()
    }


    override fun onViewReady() {
        // Collection runs only while the view is RESUMED and restarts on each return to RESUMED,
        // so an update emitted while paused is seen only if state replays it.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.state.collect {
                when (it) {
                    is ChooseHintDialogViewModel.HintDialogState.NotifyRecycler -> {
                        // States may arrive before the recycler has been set up
                        if (::adapter.isInitialized) {
                            adapter.setData(it.data)
                        }
                    }
                }
            }
        } }
    }


    override fun onBackPressed() {
        dismiss()
    }


    override fun isDialogCancelable() = true


    override fun readArguments(arguments: Bundle?) {
        // The "data" key must match the one written by newInstance; a missing value makes the cast
        // throw, because null cannot be cast to a non-null type.
        viewModel.hintsDialogData = arguments?.get("data") as HintsDialogData
    }


    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentChooseHintBinding {
        return DialogFragmentChooseHintBinding::inflate
    }


    companion object {
        fun newInstance(hintsDialogData: HintsDialogData) = ChooseHintDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("data", hintsDialogData)
            }
        }
    }


    override fun getThemeResId() = R.style.FinishLevelDialogTheme


    override fun isTransparentBackground() = true


    override fun getDialogSize() =
        Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The question screens show this dialog from their child fragment manager, so the
            // picked hint goes to that fragment; if it does not implement the interface, the
            // error is logged, listener stays null, and hint clicks go unreported.
            listener = (parentFragment ?: activity) as OnHintSelectedListener?
        } catch (e: ClassCastException) {
            AppLogger.log("${ChooseHintDialogFragment::class.java.simpleName}-> onAttach: $e ")
        }
    }


    private fun setupRecyclerView() {
        adapter = HintsAdapter(onHintClickListener = this)
        getBinding().rvHints.adapter = adapter
    }

    override fun onHintClick(eHint: Hint) {
        // The dialog is dismissed before the listener is notified, so the hint is still delivered
        // after the dialog starts closing.
        dismiss()
        listener?.onHintSelected(eHint)
    }
}

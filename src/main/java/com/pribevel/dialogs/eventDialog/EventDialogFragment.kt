/*
 * Shows a full-screen reward dialog for level, topic and game events, built from EventDialogData
 * passed in its arguments and held by EventDialogViewModel. setupViews fills in the texts, plays a
 * sound and counts the reward up, and for level events it offers a double-up button that asks the
 * view model to show a rewarded ad. The result comes back through AdsManager's event flow, which
 * is collected while the view is resumed. A rewarded result switches the view model to REWARDED,
 * which doubles the amount shown. The hosting activity, if it implements EventDialogListener, is
 * told of the reward and of the dismissal.
 */
package com.pribevel.dialogs.eventDialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pribevel.dataClasses.EventDialogData
import app.ui.binding.DialogFragmentEventBinding
import app.model.CoinsCountAction
import app.model.AdType as EventDialogState
import app.model.EventDialogType
import com.pribevel.logoquizmc.R
import app.managers.SoundManager
import com.pribevel.managers.adsManager.AdsManager
import app.util.AppLogger
import app.util.ViewFeedback
import app.ui.extensions.countAnimation
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EventDialogFragment : EventDialogFragmentBase<DialogFragmentEventBinding>() {

    /**
     * Callbacks go to the host activity set in onAttach: onRewarded fires only after a rewarded
     * double-up video, and onDismissed fires on every dismissal.
     */
    interface EventDialogListener {

        fun onDismissed()
        fun onRewarded()
    }

    companion object Factory {
        fun newInstance(eventDialogData: EventDialogData): EventDialogFragment =
            EventDialogFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one that readArguments reads back.
                    putParcelable("data", eventDialogData)
                }
            }

    }

    /**
     * It is lateinit and not assigned in this class, so it must be set before setupViews plays a
     * sound with it; adsManager must likewise be set before onViewReady.
     */
    lateinit var soundManager: SoundManager

    private var listener: EventDialogListener? = null
    lateinit var adsManager: AdsManager

    private val viewModel by viewModels<EventDialogViewModel>()


    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentEventBinding =
        DialogFragmentEventBinding::inflate


    override fun getDialogSize(): Pair<Int, Int> {
        return Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Back dismisses the dialog; a touch outside does too (the dialog is cancelable).
    override fun onBackPressed() = dismiss()
    override fun isDialogCancelable(): Boolean = true
    override fun getThemeResId(): Int = R.style.FinishLevelDialogTheme
    override fun isTransparentBackground(): Boolean = false

    override fun readArguments(bundle: Bundle?) {
        // eventDialogData is lateinit, so this must run before setupViews or any reward lookup
        // touches it.
        viewModel.eventDialogData = bundle?.get("data") as EventDialogData
    }


    override fun setupViews() {
        val binding = getBinding()

        binding.tvTitle.text = viewModel.eventDialogData.title
        binding.tvSubTitle.text = viewModel.eventDialogData.subTitle
        binding.tvSubTitle.text = viewModel.eventDialogData.subTitle
        // Shows the base amount while state is INITIAL, or the doubled amount if the view model
        // already holds REWARDED, for instance after the view is rebuilt.
        binding.tvRewardAmount.text = viewModel.getRewardAmount().toString()

        when (viewModel.eventDialogData.eventDialogType) {
            EventDialogType.LEVEL_UNLOCK, EventDialogType.LEVEL_FINISH, EventDialogType.TOPIC_UNLOCK, EventDialogType.TOPIC_FINISH, EventDialogType.GAME_FINISH -> {
                soundManager.playSound("achievement")
                binding.tvRewardAmount.countAnimation(viewModel.getRewardAmount(), CoinsCountAction.INCREASE, 2000, true)

                // The double-up button is offered only while no reward has been granted, so the
                // reward can be doubled at most once.
                // Only the level dialogs offer it: EventDialogViewModel has a double-up video for them.
                val offersDoubleUp = viewModel.eventDialogData.eventDialogType == EventDialogType.LEVEL_UNLOCK ||
                        viewModel.eventDialogData.eventDialogType == EventDialogType.LEVEL_FINISH
                when {
                    viewModel.state == EventDialogState.INITIAL && offersDoubleUp -> {
                        binding.btnDoubleUp.visibility = View.VISIBLE
                        ViewFeedback.playDoubleUpAnim(context, binding.btnDoubleUp)
                    }
                    else -> binding.btnDoubleUp.visibility = View.GONE
                }

                binding.btnClose.setOnClickListener { dismiss() }
                binding.btnDoubleUp.setOnClickListener { viewModel.showRewardVideo() }

            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the activity does not implement the interface, the cast fails and the error is
            // logged. The listener then stays null, so both callbacks are skipped.
            listener = activity as EventDialogListener
        } catch (e: ClassCastException) {
            AppLogger.log("EventDialogFragment-> onAttach: $e ")
        }

    }



    fun releaseListeners() {

    }

    override fun onViewReady() {

        // Collection runs only while the view is at least RESUMED and restarts on each resume;
        // only NotifyDoubleUpRewarded is acted on.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            adsManager.adsEventFlow.collect { event ->
                AppLogger.log("EventDialogFragment-> subscribeToViewModel-> Event received: $event")

                when (event) {
                    is AdsManager.AdsEvent.NotifyDoubleUpRewarded -> {
                        onDoubleUpVideoClosed(event.isRewarded)
                    }
                    else -> {}
                }

            }
        }
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    private fun onDoubleUpVideoClosed(isRewarded: Boolean) {
        AppLogger.log(
            EventDialogFragment::class.java.simpleName + "-> onDoubleUpVideoClosed: isRewarded: $isRewarded"
        )
        // A video closed without a reward leaves the state, the amount and the button as they are,
        // so the user can try again.
        if (isRewarded) {
            val binding = getBinding()
            // The state is set first so that getRewardAmount now returns the doubled value, for
            // example 40 becomes 80.
            viewModel.state = EventDialogState.REWARDED
            binding.tvRewardAmount.text = viewModel.getRewardAmount().toString()
            binding.tvRewardAmount.countAnimation(viewModel.getRewardAmount(), CoinsCountAction.INCREASE, 2000)
            binding.btnDoubleUp.visibility = View.GONE
            binding.btnDoubleUp.clearAnimation()

            viewModel.markRewarded()
            listener?.onRewarded()
        }
    }



}

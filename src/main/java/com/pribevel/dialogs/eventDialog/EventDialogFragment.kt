package com.pribevel.dialogs.eventDialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.databinding.DialogFragmentEventBinding
import com.pribevel.enums.CoinsCountAction
import com.pribevel.enums.EventDialogState
import com.pribevel.enums.EventDialogType
import com.pribevel.logoquizmc.R
import app.managers.SoundManager
import com.pribevel.managers.adsManager.AdsManager
import app.util.AppLogger
import app.util.ViewFeedback
import com.pribevel.utils.helpers.AnimationUtils2
import kotlinx.coroutines.flow.collect

class EventDialogFragment : EventDialogFragmentBase() {

    interface EventDialogListener {

        fun onDismissed()
        fun onRewarded()
    }

    companion object Factory {
        fun newInstance(eventDialogData: EventDialogData): EventDialogFragment =
            EventDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", eventDialogData)
                }
            }

    }

    lateinit var soundManager: SoundManager

    private var listener: EventDialogListener? = null
    lateinit var adsManager: AdsManager

    private val viewModel by viewModels<EventDialogViewModel>()


    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentEventBinding =
        DialogFragmentEventBinding::inflate


    override fun getWindowSize(): Pair<Int, Int> {
        return Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun isDismissOnBackPressed(): Boolean = true
    override fun isDismissOnTouchOutside(): Boolean = true
    override fun themeResId(): Int = R.style.FinishLevelDialogTheme

    override fun setupArguments(bundle: Bundle?) {
        // The cast throws if the bundle is null or has no "data" entry, so the dialog must be
        // created with newInstance.
        viewModel.eventDialogData = bundle?.get("data") as EventDialogData
    }


    override fun bindViews() {

        binding.tvTitle.text = viewModel.eventDialogData.title
        binding.tvSubTitle.text = viewModel.eventDialogData.subTitle
        binding.tvSubTitle.text = viewModel.eventDialogData.subTitle
        binding.tvRewardAmount.text = viewModel.getRewardAmount().toString()

        when (viewModel.eventDialogData.eventDialogType) {
            EventDialogType.LEVEL_UNLOCK, EventDialogType.LEVEL_FINISH, EventDialogType.TOPIC_UNLOCK, EventDialogType.TOPIC_FINISH, EventDialogType.GAME_FINISH -> {
                soundManager.playSound("achievement")
                // The count animates up to the current reward, which is doubled when the state is
                // already REWARDED.
                AnimationUtils2.animateCount(binding.tvRewardAmount, viewModel.getRewardAmount(), CoinsCountAction.INCREASE, 2000, true)

                // The double-up button is offered only while no reward has been granted, so the
                // reward can be doubled at most once.
                when (viewModel.state) {
                    EventDialogState.INITIAL -> {
                        binding.btnDoubleUp.visibility = View.VISIBLE
                        ViewFeedback.startButtonAnimation(l0(), binding.btnDoubleUp)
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

        // If the host does not implement EventDialogListener, the cast failure is only logged. The
        // listener then stays null, and the dismiss and reward callbacks are skipped.
        try {
            listener = e0() as EventDialogListener
        } catch (e: ClassCastException) {
            AppLogger.log("EventDialogFragment-> onAttach: $e ")
        }

    }



    override fun releaseListeners() {

    }

    override fun subscribeToViewModel() {

        // Ad events are collected only while the view is RESUMED. Any event emitted outside that
        // window is not seen here unless adsEventFlow replays it.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            adsManager.adsEventFlow.collect { event ->
                AppLogger.log("EventDialogFragment-> subscribeToViewModel-> Event received: $event")

                when (event) {
                    is AdsManager.AdsEvent.DoubleUpRewardedEvent -> {
                        // Only double-up reward results are handled here. Every other ad event is
                        // ignored.
                        onDoubleUpVideoClosed(event.isRewarded)
                    }
                    else -> {}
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
        if (isRewarded) {
            // The state is set before the text is refreshed so that getRewardAmount already
            // returns the doubled value. markRewarded below then sets the same state again.
            viewModel.state = EventDialogState.REWARDED
            binding.tvRewardAmount.text = viewModel.getRewardAmount().toString()
            AnimationUtils2.animateCount(binding.tvRewardAmount, viewModel.getRewardAmount(), CoinsCountAction.INCREASE, 2000)
            binding.btnDoubleUp.visibility = View.GONE
            binding.btnDoubleUp.clearAnimation()

            viewModel.markRewarded()
            // The host is told about the doubled reward only when the video was actually rewarded.
            // A closed video that gave no reward changes nothing.
            listener?.onRewarded()
        }
    }



}

/*
 * Shows a countdown dialog that must run out before a multiple-choice level can be retried.
 * newInstance stores the duration and level number, and readArguments hands them to the view
 * model. setupViews starts the timer. onViewReady then renders each tick and, when the timer
 * finishes, dismisses and calls onRetry. Each button dismisses first and then calls its
 * RetryListener method on the parent fragment. A parent that does not implement RetryListener
 * leaves the listener null, so those calls are skipped.
 */
package com.pribevel.fragments.levels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.RemoteConfigManager
import app.ui.binding.DialogFragmentLevelMcRetryBinding
import com.pribevel.logoquizmc.R
import app.util.AppLogger
import app.util.AppUtils
import kotlinx.coroutines.flow.collect
import java.util.Locale

class LevelMcRetryDialogFragment : LevelMcRetryDialogFragmentBase<DialogFragmentLevelMcRetryBinding>() {

    // Retry communication interface
    interface RetryListener {
        fun onRetry(levelNumber: Int)
        fun onWatchAd(levelNumber: Int)
        fun onNoThanks()
        fun onCancel()
    }

    private var listener: RetryListener? = null
    private val viewModel: LevelMcRetryDialogViewModel by viewModels()
    private val binding get() = getBinding()

    companion object {
        fun newInstance(timeInMillis: Long, levelNum: Int): LevelMcRetryDialogFragment {
            val retryDialogFragment = LevelMcRetryDialogFragment()
            val bundle = Bundle()
            bundle.apply {
                // Key spelling must match the one read in readArguments, or the duration reads as
                // 0.
                putLong("timeInMills", timeInMillis)
                putInt("levelNum", levelNum)
            }
            retryDialogFragment.arguments = bundle
            return retryDialogFragment
        }
    }

    // --- Lifecycle ---
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = (parentFragment as RetryListener?)
        } catch (e: ClassCastException) {
            AppLogger.log("LevelFinishMcDialogFrag-> onAttach: $e ")
        }
    }

    /**
     * A null bundle leaves the view model's values untouched; a missing key yields Bundle's
     * default of 0.
     */
    override fun readArguments(bundle: Bundle?) {
        bundle?.apply {
            viewModel.setDuration(getLong("timeInMills"))
            viewModel.levelNum = getInt("levelNum")
        }
    }

    // --- Layout ---
    override fun getDialogSize(): Pair<Int, Int> =
        Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getThemeResId(): Int = R.style.FinishLevelDialogTheme

    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentLevelMcRetryBinding =
        DialogFragmentLevelMcRetryBinding::inflate

    override fun isTransparentBackground() = true

    override fun isDialogCancelable() = true

    // --- Setup ---
    override fun setupViews() {
        // The countdown starts from the duration read in readArguments; a timer already running
        // is kept.
        viewModel.startTimer()
        // The level number fills the title's format string in English locale formatting.
        binding.tvTitle.text = String.format(
            Locale.ENGLISH, getString(R.string.retry_mc_level_dialog_title)
            , viewModel.levelNum)
        // The waiting minutes shown come from remote config, not from the duration passed in.
        binding.tvMessage.text = String.format(
            Locale.ENGLISH, getString(R.string.retry_mc_level_dialog_message)
            , RemoteConfigManager.getWaitingMinsBetweenLevels())
        binding.tvPrice.text = getString(R.string.retry_mc_level_dialog_price)

        // Configure interactive buttons
        if (viewModel.isPremiumInactive()) { //hide ad button if not supposed to be visible
            // isGone removes the button's space, so the wrap-content dialog shrinks when it is
            // hidden.
            binding.btnWatchAd.isVisible = true
        } else {
            binding.btnWatchAd.isGone = true
        }


        binding.btnCancel.setOnClickListener(::onCancelClicked)

        binding.btnNoThanks.setOnClickListener(::onNoThanksClicked)

        binding.btnWatchAd.setOnClickListener(::onWatchAdClicked)

    }

    override fun onViewReady() {
        // Collection suspends while the fragment is below STARTED and resumes when it starts
        // again.
        lifecycleScope.launchWhenStarted {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is LevelMcRetryDialogViewModel.TimerEvent.OnTimerTick -> setRemainingTime(event.timeRemaining)
                    // When the countdown ends the retry starts by itself, with no button press.
                    LevelMcRetryDialogViewModel.TimerEvent.TimerFinished -> notifyRetry()
                }

            }
        }
    }

    // --- Actions ---
    private fun onCancelClicked(view: View) {
        // Dismissal is started before the listener call, the same order used by every action here.
        dismissWithAnimation()
        listener?.onCancel()
    }

    private fun onNoThanksClicked(view: View) {
        dismissWithAnimation()
        listener?.onNoThanks()
    }

    private fun onWatchAdClicked(view: View) {
        dismissWithAnimation()
        listener?.onWatchAd(viewModel.levelNum)
    }

    // --- Time display ---
    private fun setRemainingTime(remainingTime: Long) {
        binding.tvRemainingTime.text = AppUtils.formatTimeLocalized(context, remainingTime)
    }

    // --- Notify listener ---
    private fun notifyRetry() {
        dismissWithAnimation()
        listener?.onRetry(viewModel.levelNum)
    }

    override fun onBackPressed() {
        // Unlike the cancel button, back only dismisses and notifies no listener.
        dismissWithAnimation()
    }

}

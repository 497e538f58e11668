/*
 * Shows a dialog with a loading message that reports itself as not cancelable, ignores back
 * presses and closes itself after 30 seconds if nothing else closes it first. setupViews starts a
 * timer coroutine on a main-dispatcher scope owned by the fragment. onDismiss cancels that scope,
 * so a pending timer cannot fire after the dialog is gone.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import app.util.AppLogger
import app.ui.binding.DialogFragmentLoadingBinding
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Handles the Loading dialog
 */
class LoadingDialogFragment : HiltViewBindingFragment<DialogFragmentLoadingBinding>() {

    //region SUPPORT METHODS

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun startTimeout() {
        // Once onDismiss has cancelled the scope it stays inactive, so a later call launches
        // nothing.
        if (scope.isActive) {
            scope.launch {
                // 30000 ms is 30 seconds; if the scope is cancelled during this delay, the
                // coroutine stops before it logs or dismisses.
                delay(30000)
                AppLogger.logMessage("LoadingDialogFragment-> TIME OUT")
                doWhenTimeout()
            }
        }
    }

    private fun doWhenTimeout() {
        try {
            dismiss()
        } catch (ex: Exception) {
            // A failing dismiss is only logged, so the timer coroutine never throws it onward.
            AppLogger.logError(
                ex,
                "LoadingDialogFragment-> doWhenTimeout-> dismiss error: ${ex.message}"
            )
        }
    }

    override fun createBinding() = DialogFragmentLoadingBinding::inflate

    override fun getThemeResId(): Int {
        return R.style.FinishLevelDialogTheme
    }

    override fun getDialogSize(): Pair<Int, Int> {
        return Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onBackPressed() {
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun setupViews() {
        startTimeout()
        val msg = getString(R.string.loading_dialog_message)
        getBinding().loadingMessage.addMessages(msg)
    }

    override fun onViewReady() {

    }

    override fun readArguments(args: Bundle?) {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.logMessage("LoadingDialogFragment-> onDismiss")
        scope.cancel()
    }

    override fun isTransparentBackground(): Boolean {
        return false
    }
    //endregion
}

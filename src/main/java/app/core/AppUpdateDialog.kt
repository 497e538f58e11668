/*
 * Shows a blocking update prompt whose single action opens the store listing and then shuts the
 * app down.
 */
package app.core

import android.app.Activity
import com.pribevel.logoquizmc.R
import app.dialogs.ConfirmDialog

object AppUpdateDialog {

    /**
     * The empty strings leave the title and second button unused, so only the update (positive) button
     * remains.
     */
    fun showForceUpdateDialog(activity: Activity) {
        val messageDialog = ConfirmDialog(
            activity,
            "",
            activity.getString(R.string.app_must_update_dialog_message),
            activity.getString(R.string.app_must_update_dialog_neutral),
            ""
        )
        messageDialog.setButtonListener(AppUpdateDialogListener(activity))
        // Made non-cancelable, so back presses and outside taps don't dismiss the prompt and the
        // button stays the way out.
        messageDialog.setCancelable(false)
        messageDialog.show()
    }

    class AppUpdateDialogListener(private val activity: Activity) : ConfirmDialog.ButtonListener {
        override fun onPositiveClick(dialog: ConfirmDialog) {
            dialog.dismiss()
            // The store page is requested before closeApp ends the process, so this order must
            // stay.
            AppNavigator.openPlayStorePage(activity, "com.example.triviaapp")
            AppNavigator.closeApp(activity)
        }

        override fun onNegativeClick(dialog: ConfirmDialog) {
        }
    }

}

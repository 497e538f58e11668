package app.core

import android.app.Activity
import com.pribevel.logoquizmc.R
import app.dialogs.MessageDialog

object AppUpdateDialog {

    /**
     * The empty strings leave the title and second button unused, so only the neutral button
     * remains.
     */
    fun showForceUpdateDialog(activity: Activity) {
        val messageDialog = MessageDialog(
            activity,
            "",
            activity.getString(R.string.app_must_update_dialog_message),
            activity.getString(R.string.app_must_update_dialog_neutral),
            ""
        )
        messageDialog.setListener(AppUpdateDialogListener(activity))
        // The dialog cannot be cancelled, so the only way out is the update button. Pressing it
        // opens the store and then closes the app.
        messageDialog.setCancelable(false)
        messageDialog.show()
    }

    class AppUpdateDialogListener(private val activity: Activity) : MessageDialog.Listener {
        override fun onNeutralClick(dialog: MessageDialog) {
            dialog.dismiss()
            AppNavigator.openPlayStorePage(activity, "com.example.triviaapp")
            AppNavigator.closeApp(activity)
        }

        override fun onDismiss(dialog: MessageDialog) {
        }
    }

}

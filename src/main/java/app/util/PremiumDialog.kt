/*
 * Shows a confirmation dialog offering premium, built from string resources with the price as the
 * confirm label. Only a confirm click is reported to the caller's Callback; declining just closes
 * the dialog.
 */
package app.util

import android.content.Context
import app.dialogs.ConfirmDialog
import app.ui.extensions.joinPremiumItemNames
import com.pribevel.logoquizmc.R

object PremiumDialog {

    fun show(
            context: Context,
            price: String,
            callback: Callback
    ) {

        // The message embeds the joined premium item names, and the positive button text is the
        // given price string.
        ConfirmDialog(
                context,
                context.getString(R.string.premium_suggestion_after_interstitial_dialog_title),
                context.getString(R.string.premium_suggestion_after_interstitial_dialog_message, context.joinPremiumItemNames()),
                price,
                context.getString(R.string.premium_suggestion_after_interstitial_dialog_negative)
        ).apply {
            setIconRes(R.drawable.ic_premium_dialog)
            setButtonListener(PremiumDialogListener(callback))
        }.show()
    }

    private class PremiumDialogListener(private val callback: Callback) : ConfirmDialog.ButtonListener {

        /**
         * The callback runs first and the dialog is dismissed afterwards, so the dialog is still
         * showing while onConfirm executes.
         */
        override fun onPositiveClick(dialog: ConfirmDialog) {
            callback.onConfirm()
            dialog.dismiss()
        }

        /**
         * A negative click never reaches the callback, since Callback has no decline method.
         */
        override fun onNegativeClick(dialog: ConfirmDialog) {
            dialog.dismiss()
        }
    }

    interface Callback {
        fun onConfirm()
    }
}

/*
 * Shows an alert with an optional title, an optional message and up to two buttons, and it cannot
 * be cancelled by touching outside or pressing back. newInstance packs the texts and an integer
 * dialogType into the arguments. The base class reads them back through readArguments and then
 * runs setupViews, which hides every empty part. Each button dismisses the dialog and reports the
 * dialogType to the listener found in onAttach. The dismissal also reaches onDismissed, so a
 * button press produces two callbacks.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.pribevel.logoquizmc.R
import app.ui.binding.DialogAlertFragmentBinding
import app.util.AppLogger

class AlertDialogFragment : BaseDialogFragment<DialogAlertFragmentBinding>() {


    private var title: String? = null
    private var message: String? = null
    private var positiveButton: String? = null
    private var negativeButton: String? = null
    /**
     * Echoed back in every listener call; 0 when the caller gives none.
     */
    private var dialogType: Int = 0
    private var listener: AlertDialogListener? = null


    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogAlertFragmentBinding =
        DialogAlertFragmentBinding::inflate

    override fun isDialogCancelable(): Boolean = false

    override fun readArguments(bundle: Bundle?) {
        bundle?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_DESC)
            positiveButton = it.getString(ARG_POSITIVE_BUTTON)
            negativeButton = it.getString(ARG_NEGATIVE_BUTTON)
            dialogType = it.getInt(ARG_DIALOG_TYPE, 0)
        }
    }

    override fun getThemeResId(): Int = R.style.FinishLevelDialogTheme

    override fun isTransparentBackground(): Boolean = true

    override fun getDialogSize(): Pair<Int, Int> =
        Pair(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

    override fun setupViews() {
        val binding = getBinding()
        bindTextOrHide(title, binding.tvTitle)
        bindTextOrHide(message, binding.tvMessage)
        // For buttons the card around the text is hidden too, so newInstance("Quit?", null, "Yes",
        // null) shows only the title and a single positive button.
        bindTextOrHide(positiveButton, binding.tvPositive, binding.cvPositive)
        bindTextOrHide(negativeButton, binding.tvNegative, binding.cvNegative)

        // Clicks are attached to the text views, not the cards, so only a tap on the text itself
        // counts.
        binding.tvPositive.setOnClickListener { onPositiveClick(it) }
        binding.tvNegative.setOnClickListener { onNegativeClick(it) }
    }

    private fun onPositiveClick(view: View) {
        // Dismissing first means the listener runs while this dialog is already closing; onDismiss
        // will also deliver onDismissed.
        dismiss()
        listener?.onPositive(dialogType)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        listener?.onNegative(dialogType)
    }

    private fun bindTextOrHide(text: String?, textView: TextView, card: MaterialCardView? = null) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
            card?.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            card?.visibility = View.VISIBLE
            textView.text = text
        }
    }

    override fun onViewReady() {}

    /**
     * With isDialogCancelable false and the base class consuming the back key, this empty body
     * means pressing back does nothing.
     */
    override fun onBackPressed() {}


    /**
     * The listener is the parent fragment, or else the target fragment, or else the host
     * activity. Every listener call is null-safe.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (parentFragment is AlertDialogListener)
                listener = parentFragment as AlertDialogListener
            else if (targetFragment is AlertDialogListener)
                listener = targetFragment as AlertDialogListener
            else if (context is AlertDialogListener)
                listener = context
        } catch (e: ClassCastException) {
            AppLogger.logMessage("AlertDialogFragment-> onAttach: $e ")
        }
    }

    /**
     * Runs on every dismissal, including those from the button handlers, so hosts get onDismissed
     * as well as the button callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(dialogType)
    }


    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESC = "message"
        private const val ARG_POSITIVE_BUTTON = "positiveButton"
        private const val ARG_NEGATIVE_BUTTON = "negativeButton"
        private const val ARG_DIALOG_TYPE = "dialogType"

        fun newInstance(
            title: String?,
            message: String?,
            positiveButton: String?,
            negativeButton: String?,
            dialogType: Int = 0
        ): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val args = Bundle()

            args.putString(ARG_TITLE, title)
            args.putString(ARG_DESC, message)
            args.putString(ARG_POSITIVE_BUTTON, positiveButton)
            args.putString(ARG_NEGATIVE_BUTTON, negativeButton)
            args.putInt(ARG_DIALOG_TYPE, dialogType)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each callback receives the dialogType given to newInstance, so one host can tell several
     * alerts apart.
     */
    interface AlertDialogListener {
        fun onDismissed(dialogType: Int)

        fun onPositive(dialogType: Int)

        fun onNegative(dialogType: Int)
    }
}

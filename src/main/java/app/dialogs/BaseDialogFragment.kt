/*
 * Gives centred dialogs a fixed setup order built from abstract hooks. onCreate applies the theme
 * and cancelability. onCreateDialog removes the title, routes the back key to onBackPressed and
 * sizes the window. onCreateView inflates the binding, and onViewCreated calls readArguments,
 * setupViews and onViewReady in that order, so arguments are read before any view is filled. show
 * adds the dialog with commitAllowingStateLoss, and an isShowing flag, cleared in onDismiss, keeps
 * a second show from adding it again.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.util.AppLogger

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    private var binding: VB? = null
    private var isShowing = false

    protected abstract fun isDialogCancelable(): Boolean
    protected abstract fun readArguments(bundle: Bundle?)
    abstract fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract fun getThemeResId(): Int
    protected abstract fun getDialogSize(): Pair<Int, Int>
    protected abstract fun isTransparentBackground(): Boolean
    protected abstract fun setupViews()
    protected abstract fun onBackPressed()
    protected abstract fun onViewReady()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logMessage("${javaClass.simpleName}-> onViewCreated")
        readArguments(arguments)
        setupViews()
        onViewReady()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent? -> this.onKeyBack(dialogInterface, keyCode, event) }
        dialog.window?.let { window ->
            if (isTransparentBackground()) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            // The pair is width then height in window layout units; AlertDialogFragment passes
            // WRAP_CONTENT for both, so the window shrinks to its content.
            val size = getDialogSize()
            window.setLayout(size.first, size.second)
        }
        return dialog
    }

    private fun onKeyBack(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back key is consumed; onBackPressed runs on key up or when no event is given,
            // so one press calls it once.
            if (event == null || event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return false
    }


    fun isShowing(): Boolean {
        return isShowing
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing()) return
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // commitAllowingStateLoss does not throw after the host saved its state, so the catch
            // only sees other failures, such as adding a fragment that is already added.
            transaction.commitAllowingStateLoss()
            setShowing(true)
        } catch (e: IllegalStateException) {
            AppLogger.logError(e, "BaseDialogFragment -> show dialog-> error: ${e.message}")
            Log.d("BaseDialogFragment", "FragmentTransaction Exception $e")
        }
    }

    /**
     * Behaves exactly like dismiss.
     */
    fun dismissWithAnimation() {
        dismiss()
    }

    private fun setShowing(value: Boolean) {
        isShowing = value
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getBinding(): VB =
        binding ?: throw NullPointerException(
            "null cannot be cast to non-null type VB of com.pribevel.dialogs.BaseDialogFragment"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to happen here, before onCreateDialog, for the theme to apply to the
        // created dialog.
        setStyle(STYLE_NORMAL, getThemeResId())

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val cancelable = isDialogCancelable()
        // DialogFragment applies this flag to the dialog it creates; false blocks both back-key
        // and outside-touch cancel.
        setCancelable(cancelable)
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setShowing(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()(inflater, container, false)

        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

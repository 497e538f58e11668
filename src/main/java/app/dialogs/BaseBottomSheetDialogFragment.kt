/*
 * Gives bottom sheets a view binding lifecycle and a guarded show. onCreateView inflates the
 * binding through createBinding. onViewCreated then calls onSetup with the arguments, setupWindow
 * and onSetupViews in that order, and onDestroyView drops the binding again. The back key is
 * routed to onBackPressed. An isShowing flag, set by show and cleared by onDismiss, stops the same
 * sheet from being added twice.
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
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var binding: VB? = null
    private var isShowing = false

    abstract fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onSetup(arguments)
        setupWindow()
        onSetupViews()
    }

    protected abstract fun onSetup(arguments: Bundle?)

    protected abstract fun setupWindow()

    protected abstract fun onBackPressed()

    protected abstract fun onSetupViews()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The back key is consumed and sent to onBackPressed. Only key up triggers it, so one
        // press calls it once.
        dialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent? -> this.onKeyBack(dialogInterface, keyCode, event) }
        return dialog
    }

    /**
     * With a null event the back key is still consumed but onBackPressed is not called, unlike
     * BaseDialogFragment, which treats a null event as a press.
     */
    private fun onKeyBack(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return false
    }


    override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing) return
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // commit throws IllegalStateException once the host has saved its state; the catch
            // logs it and leaves isShowing false, so a later show can try again.
            transaction.commit()
            setShowing(true)
        } catch (e: IllegalStateException) {
            Log.d("BaseDialogFragment", "FragmentTransaction Exception $e")
        }
    }

    private fun setShowing(value: Boolean) {
        isShowing = value
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun getBinding(): VB =
        binding ?: throw NullPointerException(
            "null cannot be cast to non-null type VB of com.pribevel.dialogs.BaseBottomSheetDialogFragment"
        )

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
        // Dropping the binding lets the views be freed while the fragment itself stays alive.
        binding = null
    }
}

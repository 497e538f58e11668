/*
 * A square tap target: it inflates its layout as its only child and passes any tap on that layout
 * to the OnClearListener given to setCallback.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pribevel.logoquizmc.R
import app.ui.binding.ClearBoardBinding

class ClearBoardView(context: Context) :
    ConstraintLayout(context) {

    interface OnClearListener {
        fun onClear()
    }

    private lateinit var binding: ClearBoardBinding

    private var callback: OnClearListener? = null

    init {
        initView(context, null)
    }


    private fun bindClickListener() {
        binding.root.setOnClickListener {
            onClearClicked(it)
        }
    }

    private fun onClearClicked(view: View) {
        // Before setCallback is called the callback is null, so taps are ignored.
        callback?.onClear()
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = ClearBoardBinding.inflate(LayoutInflater.from(context))
        // The inflated root is added without layout params, so it gets the square size from
        // generateDefaultLayoutParams.
        addView(binding.root)
        bindClickListener()
    }

    /**
     * ViewGroup uses this for children added without params, so each side is the
     * clear_board_layout_size dimension.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        val size = resources.getDimensionPixelSize(R.dimen.clear_board_layout_size)
        return LayoutParams(size, size)
    }

    fun setCallback(callback: OnClearListener) {
        this.callback = callback
    }

}

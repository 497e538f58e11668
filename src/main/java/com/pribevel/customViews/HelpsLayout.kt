/*
 * Inflates helps_layout as its only child and turns taps on its hint, video and share cards into
 * calls on a single HelpsCallback.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.HelpsLayoutBinding

/**
 * The question screens' bottom bar: hints, free coins by video and the share buttons.
 */
class HelpsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface HelpsCallback {
        fun onMoreClick()
        fun onDismiss()
        fun onInstagramClick()
        fun onLineClick()
        fun onWhatsappClick()
        fun onBack()
    }

    private val binding: HelpsLayoutBinding = HelpsLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Replaced by each setListener call; while it is null, taps are ignored.
     */
    private var listener: HelpsCallback? = null

    init {
        addView(binding.root)
        // Each lambda reads listener at tap time, so a later setListener takes effect without
        // setting the click listeners again.
        binding.cvHints.setOnClickListener { listener?.onMoreClick() }
        binding.cvVideo.setOnClickListener { listener?.onDismiss() }
        binding.cvInstagram.setOnClickListener { listener?.onInstagramClick() }
        binding.cvLine.setOnClickListener { listener?.onLineClick() }
        binding.cvWhatsapp.setOnClickListener { listener?.onWhatsappClick() }
    }

    fun setListener(listener: HelpsCallback) {
        this.listener = listener
    }
}

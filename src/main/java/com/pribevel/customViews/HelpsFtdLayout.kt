/*
 * Inflates helps_ftd_layout as its only child and forwards hint and video taps to one listener.
 * setLives rebuilds the row of life icons from scratch on every call, one square icon per possible
 * life. onLifeLost is setLives followed by the heart's beat, so the icons update before the beat
 * starts.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.model.FruitImages
import app.ui.binding.HelpsFtdLayoutBinding

/**
 * The FTD screen's bar: the lives as fruit icons (a lost life shows its unselected icon), the
 * heart, the hints button and the free-coins video button.
 */
class HelpsFtdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface HelpsFtdCallback {
        fun onHintClick()
        fun onVideoClick()
    }

    private val binding: HelpsFtdLayoutBinding = HelpsFtdLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Null until setListener; taps before that do nothing.
     */
    private var listener: HelpsFtdCallback? = null

    init {
        addView(binding.root)
        binding.ivHint.setOnClickListener { listener?.onHintClick() }
        binding.layoutVideo.setOnClickListener { listener?.onVideoClick() }
    }

    fun setListener(listener: HelpsFtdCallback) {
        this.listener = listener
    }

    fun setLives(livesLeft: Int, maxLives: Int, fruitImages: FruitImages) {
        // Cleared first, so repeated calls never stack icons.
        binding.layoutCount.removeAllViews()
        // Each icon's side is a fourteenth of the screen width, in whole pixels: 1080 px gives 77
        // px.
        val size = resources.displayMetrics.widthPixels / 14
        for (i in 0 until maxLives) {
            val imageView = ImageView(context)
            // Lives fill from the left. With livesLeft 2 and maxLives 3, icons 0 and 1 are
            // selected and icon 2 is unselected. A livesLeft at or above maxLives selects them
            // all, and a maxLives of 0 draws nothing.
            imageView.setImageResource(if (i < livesLeft) fruitImages.selectedRes else fruitImages.unselectedRes)
            binding.layoutCount.addView(imageView, LinearLayout.LayoutParams(size, size))
        }
    }

    fun onLifeLost(livesLeft: Int, maxLives: Int, fruitImages: FruitImages) {
        setLives(livesLeft, maxLives, fruitImages)
        binding.viewHeart.beat()
    }
}

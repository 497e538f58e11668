/*
 * Inflates category_layout once and adds it as its only child. setCategory writes the text and
 * shows or hides the whole frame.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CategoryLayoutBinding

/**
 * Shows the question's category; hidden when the question has none.
 */
class CategoryLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated without a parent, so the layout root's own layout params are dropped; addView gives
     * it default FrameLayout params.
     */
    private val binding: CategoryLayoutBinding = CategoryLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun setCategory(category: String) {
        binding.tvCategory.text = category
        // GONE, so an empty category takes no space; the empty text is still written first.
        visibility = if (category.isEmpty()) GONE else VISIBLE
    }
}

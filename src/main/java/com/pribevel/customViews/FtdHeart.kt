/*
 * Sets the heart drawable itself when created, so the layout needs no src. beat hands fixed values
 * to animateScale from the view extensions.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.extensions.animateScale
import com.pribevel.logoquizmc.R

/**
 * The heart beside the FTD lives; it beats when a life is lost.
 */
class FtdHeart(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(R.drawable.ic_heart)
    }

    fun beat() {
        animateScale(1.4f, 1.0f, 400, 0)
    }
}

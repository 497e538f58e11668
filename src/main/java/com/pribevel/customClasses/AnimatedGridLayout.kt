package com.pribevel.customClasses

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager with the given context and span count; the only override returns true
 * from supportsPredictiveItemAnimations.
 */
class AnimatedGridLayout(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return true
    }
}

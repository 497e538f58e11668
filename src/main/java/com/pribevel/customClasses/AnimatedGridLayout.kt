package com.pribevel.customClasses

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Passes a null context and zero span count to GridLayoutManager; the only override returns true
 * from g2.
 */
class AnimatedGridLayout protected constructor() : GridLayoutManager(null, 0) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return true
    }
}

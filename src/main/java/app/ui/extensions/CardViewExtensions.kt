/*
 * Sets the card's height-to-width ratio inside its ConstraintLayout from the question image type.
 * It then returns a size cap: the smaller of the card's height and the layout's width, limited to
 * maxHeightPx.
 */
package app.ui.extensions

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.model.QuestionImageType
import app.util.AppLogger

fun CardView.applyCardRatio(maxHeightPx: Int, constraintLayout: ConstraintLayout, eQuestionImageType: QuestionImageType): Int {
    val minWidth = constraintLayout.width
    val minCardSize = (if (height <= minWidth) height else minWidth)
    // For example, height 900, layout width 720 and maxHeightPx 600 give 720, then 600.
    val maxCardSize = minCardSize.coerceAtMost(maxHeightPx)

    ConstraintSet().apply {
        clone(constraintLayout)
        if (eQuestionImageType == QuestionImageType.TYPE_EMOJI) {
            // The ratio is 5:4 for emoji images and square otherwise.
            setDimensionRatio(id, "H,5:4")
        } else {
            setDimensionRatio(id, "H,1:1")
        }
        applyTo(constraintLayout)
    }

    with(javaClass.simpleName) {
        AppLogger.logMessage("$this-> CardView: width: $width, height: $height")
    }
    return maxCardSize
}

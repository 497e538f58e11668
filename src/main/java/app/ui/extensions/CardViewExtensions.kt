package app.ui.extensions

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2

import app.model.QuestionImageType
import app.util.AppLogger

fun CardView.applyCardRatio(marginPx: Int, constraintLayout: ConstraintLayout, eQuestionImageType: QuestionImageType): Int {
    val minWidth = constraintLayout.width
    // The smaller of the card's height and the layout's width.
    val minCardSize = (if (height <= minWidth) height else minWidth)
    val maxCardSize = kotlin.w.d_2.e(minCardSize, marginPx)

    d_2().apply {
        g(constraintLayout)
        if (eQuestionImageType == QuestionImageType.TYPE_EMOJI) {
            r(id, "H,5:4")
        } else {
            r(id, "H,1:1")
        }
        c(constraintLayout)
    }

    with(javaClass.simpleName) {
        // Inside with, this is the class name, while width and height still belong to the card.
        AppLogger.logMessage("$this-> CardView: width: $width, height: $height")
    }
    return maxCardSize
}

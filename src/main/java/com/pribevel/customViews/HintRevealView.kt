/*
 * Fills its whole area with the hint background color, then erases one transparent circle with a
 * CLEAR paint on a hardware layer. Because it is clickable and focusable, it takes touches itself.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import androidx.core.content.ContextCompat
import com.pribevel.logoquizmc.R

class HintRevealView(context: Context?, var startX: Float, var startY: Float, var diameter: Float) :
    View(context, null) {
    private val paint = Paint()
    private val clearPaint = Paint()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        paint.color = ContextCompat.getColor(
            context!!.applicationContext,
            R.color.question_ftd_hint_reveal_background_color
        )
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 2f

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        isClickable = true
        isFocusable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(paint)
        // A corner radius of half the side turns the square into a circle: diameter 100 at (10,
        // 20) clears a circle centred at (60, 70).
        canvas.drawRoundRect(
            startX, startY, startX + diameter,
            startY + diameter,
            diameter / 2, diameter / 2, clearPaint
        )
    }
}

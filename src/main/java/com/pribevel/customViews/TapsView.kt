/*
 * Lets the player uncover a square picture by tapping: the canvas is filled with a background
 * color and a centred watermark, and each tap point erases a transparent circle. Taps arrive
 * through onTouchEvent and go to addPoint, which checks the coin rule, stores the point as
 * fractions of the width and starts a grow animation. onDraw then redraws every point. A
 * TapsListener set by setPoints hears of each added point, of taps past the fourth and of missing
 * coins.
 */
package com.pribevel.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.core.RemoteConfigManager
import app.model.Hint
import app.managers.PreferencesManager
import app.util.AppLogger
import app.util.BitmapLoader
import com.pribevel.db.models.PointModel
import com.pribevel.logoquizmc.R
import javax.inject.Inject

class TapsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :  CustomViewBase(context, attrs, defStyleAttr) {
    // Starts false, and only the end of a tap animation sets it true, so the first tap needs a
    // caller to set it.
    var touchable = false
    private var listener: TapsListener? = null

    private var animatedSize = 0
    private var viewSize = 0
    // When true, taps past the fourth need no coins and raise no onLimitReached.
    private var unlimited = false

    private var points: MutableList<PointModel> = mutableListOf()
    private val paint = Paint()
    private val clearPaint = Paint()

    private var offsetX = 0
    private var offsetY = 0

    private val smallRatio =
        RemoteConfigManager.getTapDiameterRatio().toFloat()
    // From the fifth tap on, the diameter is 0.08 of the width larger: ratios 0.2 and 0.28 on a
    // 1000 px width give 200 px and 280 px circles.
    private val largeRatio =
        RemoteConfigManager.getTapDiameterRatio().toFloat() + .08f

    // Fractional position of the newest tap, or -1 before any tap, which matches no stored point.
    private var lastX : Float
    private var lastY : Float
    private var watermark: Bitmap?

    @Inject
    lateinit var preferencesManager: PreferencesManager

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        paint.color = ContextCompat.getColor(context, R.color.taps_canvas_background_color)
        paint.style = Paint.Style.FILL;
        paint.strokeWidth = 2f

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        watermark = BitmapLoader.drawableToBitmap(getContext(), R.drawable.taps_view_watermark)

        AppLogger.log("TapsView-> Coins: ${preferencesManager.getCoins()}")

        lastX = -1f
        lastY = -1f
    }


    private fun animateTap(x: Float, y: Float, maxSize: Float) {
        lastX = x
        lastY = y
        // Grows from 0 to the full diameter in 300 ms; touches are refused until it ends.
        val animator = ValueAnimator.ofInt(0, maxSize.toInt())
        animator.duration = 300
        animator.addUpdateListener(this::onTapAnimationUpdate)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                touchable = true
            }
        })
        animator.start()
    }

    private fun onTapAnimationUpdate(animation: ValueAnimator) {
        touchable = false
        animatedSize = animation.animatedValue as Int
        invalidate()
    }

    private fun addPoint(touchX: Float, touchY: Float) {
        // The count includes the new point, so the fifth tap gives 5.
        val currentSize = points.size + 1

        if (currentSize > 4 && !unlimited) {
            // Taps past the first four need enough coins for a tap hint
            if (preferencesManager.getCoins() < Hint.TAP.rewardAmount) {
                listener?.onNotEnoughCoins()
                return
            }
        }

        // Both axes divide by the width, so the view is treated as square: a tap at (250, 500) in
        // a 1000 px view is stored as (0.25, 0.5).
        val xRatio = touchX / viewSize
        val yRatio = touchY / viewSize

        if (currentSize > 4) {
            val radius = viewSize * largeRatio
            points.add(PointModel(xRatio, yRatio))
            animateTap(xRatio, yRatio, radius)
            if (!unlimited) { listener?.onLimitReached() }
        } else {
            val radius = viewSize * smallRatio
            points.add(PointModel(xRatio, yRatio))
            animateTap(xRatio, yRatio, radius)
            listener?.onPointAdded(currentSize)
        }
    }


    fun setPoints(points: List<PointModel>, unlimited: Boolean, callback: TapsListener) {
        this.listener = callback
        this.points.clear()
        this.points.addAll(points)
        this.unlimited = unlimited
    }


    override fun onDraw(canvas: Canvas) {
        canvas.drawPaint(paint)
        if (watermark != null) {
            canvas.drawBitmap(watermark!!, offsetX.toFloat(), offsetY.toFloat(), null)
        }

        for (i in 0 until points.size) {
            val x = points[i].x
            val y = points[i].y

            val realX = x * viewSize
            val realY = y * viewSize

            // Points after the first four in the list are drawn large, matching how addPoint sized
            // them.
            val largePoint = i >= 4
            var size = if (largePoint) {
                largeRatio * viewSize
            } else {
                smallRatio * viewSize
            }

            // The most recent tap is drawn at its animated size
            if (x == lastX && y == lastY ){
                size = animatedSize.toFloat()
            }

            val half = size / 2

            canvas.drawRoundRect(
                realX - half, realY - half,
                realX + half, realY + half,
                half, half, clearPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewSize = w

        if (watermark != null) {
            // The watermark is rescaled to 80% of the width and centred: a width of 1000 gives an
            // 800 px bitmap at offset 100.
            val size = (w * .8f).toInt()
            watermark = Bitmap.createScaledBitmap(watermark!!, size, size, false)
            offsetX = (viewSize - size) / 2
            offsetY = (viewSize - size) / 2
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable) {
            return false
        }

        // Only the finger lift adds a point; returning true keeps the gesture's later events
        // coming to this view.
        if (event.action == MotionEvent.ACTION_UP) {
            addPoint(event.x, event.y)
        }

        return true
    }

    interface TapsListener {
        fun onPointAdded(currentSize: Int)
        fun onLimitReached()

        fun onNotEnoughCoins()
    }
}

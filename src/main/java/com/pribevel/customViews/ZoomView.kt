/*
 * Draws its first child scaled and panned, easing toward a target zoom and focus point a little on
 * every frame. zoomTo sets the target, clamped to between 1 and maxZoom. dispatchDraw moves zoom
 * and the pan point toward that target, builds a matrix that puts the pan point at the view's
 * centre, and keeps invalidating while they move. jumpToZoom sets the current values directly
 * instead.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.sign

class ZoomView : FrameLayout {

    interface ZoomListener {
        fun onZoomTarget(scale: Float, panX: Float, panY: Float)

        fun onZoomProgress(scale: Float, panX: Float, panY: Float)
    }

    var listener: ZoomListener? = null

    var smoothZoom = 1.0f
    var zoom = 1.0f

    var maxZoom = 2.0f
        set(value) {
            // Values below 1 are ignored, which keeps the range 1 to maxZoom used in zoomTo in
            // order.
            if (value < 1.0f) {
                return
            }
            field = value
        }

    private var panX = 0f
    private var panY = 0f

    private var focusX = 0f
    private var focusY = 0f

    private var useDrawingCache = false

    private val matrix = Matrix()
    private val paint = Paint()

    private var cachedBitmap: Bitmap? = null

    constructor(context: Context?, attr: AttributeSet?) : super(context!!, attr)

    constructor(context: Context?) : super(context!!)

    private fun moveTowards(current: Float, target: Float, amount: Float): Float {
        val delta = target - current
        // Steps by amount but lands on target once within it: moveTowards(1, 2, 0.05) is 1.05.
        return if (abs(delta) < amount) target else current + amount * sign(delta)
    }

    private fun lerp(start: Float, end: Float, amount: Float): Float {
        return start + (end - start) * amount
    }

    // Keeps focus between scale (lower bound) and max
    private fun clampFocus(scale: Float, focus: Float, max: Float): Float {
        return scale.coerceAtLeast(focus.coerceAtMost(max))
    }

    fun zoomTo(scale: Float, tapX: Float, tapY: Float, useCache: Boolean) {
        useDrawingCache = useCache
        smoothZoom = clampFocus(1f, scale, maxZoom)
        focusX = tapX
        focusY = tapY

        listener?.onZoomTarget(smoothZoom, tapX, tapY)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Each frame, zoom gains at most 0.05 plus 0.1% of the rest, so going from 1 to 2 takes
        // about twenty frames.
        zoom =
            lerp(moveTowards(zoom, smoothZoom, ANIMATION_SPEED), smoothZoom, CONVERGING_SPEED)
        // Keeps the visible window inside the child: at width 1000 and zoom 2, half the window is
        // 250 px, so focusX stays within 250 to 750; at zoom 1 it is forced to 500.
        focusX = clampFocus(0.5f * width / smoothZoom, focusX, width - 0.5f * width / smoothZoom)
        focusY = clampFocus(0.5f * height / smoothZoom, focusY, height - 0.5f * height / smoothZoom)
        // Pan covers about 35% of the remaining distance per frame and snaps once within 0.1 px.
        panX = lerp(moveTowards(panX, focusX, 0.1f), focusX, PAN_CONVERGING_SPEED)
        panY = lerp(moveTowards(panY, focusY, 0.1f), focusY, PAN_CONVERGING_SPEED)

        if (zoom != smoothZoom) {
            listener?.onZoomProgress(zoom, panX, panY)
        }

        if (childCount == 0) {
            return
        }
        // Applied to points in reverse order: child coordinates shift by its left and top, then by
        // minus the pan point, are scaled, and are then moved to the view centre.
        matrix.setTranslate(0.5f * width, 0.5f * height)
        matrix.preScale(zoom, zoom)
        matrix.preTranslate(
            -clampFocus(0.5f * width / zoom, panX, width - 0.5f * width / zoom),
            -clampFocus(0.5f * height / zoom, panY, height - 0.5f * height / zoom)
        )

        val imageView = getChildAt(0)
        matrix.preTranslate(imageView.left.toFloat(), imageView.top.toFloat())
        // The child's drawing cache is fetched while none is held and reused until a non-cached
        // frame drops it.
        if (useDrawingCache && cachedBitmap == null && isAnimationCacheEnabled) {
            imageView.isDrawingCacheEnabled = true
            cachedBitmap = imageView.drawingCache
        }

        if (useDrawingCache && isAnimationCacheEnabled && cachedBitmap != null && !cachedBitmap!!.isRecycled) {
            paint.color = Color.WHITE
            canvas.drawBitmap(cachedBitmap!!, matrix, paint)
            invalidate()
        } else {
            cachedBitmap = null
            canvas.save()
            canvas.concat(matrix)
            imageView.draw(canvas)
            canvas.restore()
            if (zoom != smoothZoom || panX != focusX || panY != focusY) {
                invalidate()
            }
        }
    }

    companion object {
        const val ANIMATION_SPEED = 0.05f
        const val CONVERGING_SPEED = 0.001f


        const val PAN_CONVERGING_SPEED = 0.35f
    }

    /**
     * Moves and changes the zoom without animation and hides the view.
     */
    fun jumpToZoom(scale: Float, x: Float, y: Float) {
        // The view stays invisible until a caller shows it again.
        visibility = INVISIBLE

        val finalScale = scale.coerceAtMost(maxZoom)
        zoom = finalScale
        panX = x
        panY = y

        zoomTo(finalScale, x, y, false)
    }
}

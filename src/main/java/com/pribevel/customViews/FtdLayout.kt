/*
 * Shows two versions of a question image, an original and an edited one, and lets the player find
 * the points where they differ by tapping either image. Point coordinates are stored in a 2000 by
 * 1500 space and scaled to the pixel size that updateLayoutSizes picks for each image.
 * initWithQuestion must be called first; it sets up layout once the root has a size, or after a
 * 2.5 second fallback, then loads both images and redraws the points already found. Every tap is
 * hit-tested against the question's points, marks are drawn on both images at once, and the
 * outcome is reported through ViewCallback.
 */
package com.pribevel.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import app.ui.binding.LayoutFtdBinding
import app.util.AppLogger
import app.util.AppUtils
import app.util.BitmapLoader
import app.util.ViewFeedback
import app.ui.extensions.fadeAlpha
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random

class FtdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Identifies which of the two images received a touch.
     */
    private enum class ImageSide { ORIGINAL, EDITED }

    /**
     * Receives tap outcomes: onPointFound for a newly found point, onRevealedPointTapped for a
     * point that was already found, and onMiss for a tap outside every point.
     */
    interface ViewCallback {
        fun onPointFound()
        fun onRevealedPointTapped()
        fun onMiss()
    }

    lateinit var viewCallback: ViewCallback

    /**
     * Used with the question's folder and image name to build both image URLs.
     */
    lateinit var dbTypeCode: String

    private lateinit var question: QuestionModel
    private val binding: LayoutFtdBinding = LayoutFtdBinding.inflate(LayoutInflater.from(context))

    private var touchLocked = false
    /**
     * Pixel size of each image. Both stay 0 until updateLayoutSizes runs, so any point scaled
     * before then lands at 0.
     */
    private var displayHeight: Int = 0
    private var displayWidth: Int = 0

    private var touchLockJob: Job? = null
    private var spareJob: Job? = null

    /**
     * Main-thread scope holding only the layout fallback timer; initLayout cancels it for good.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var originalMarker: HintRevealView? = null
    private var editedMarker: HintRevealView? = null

    init {
        addView(binding.root)
    }

    /**
     * Both containers are made visible before loading, and the progress bars passed in are handed
     * to the loader along with each target view.
     */
    private fun loadImages() {
        val imageName = question.image
        val folder = question.folder

        binding.layoutOriginalImg.visibility = View.VISIBLE
        binding.layoutEditedImg.visibility = View.VISIBLE

        BitmapLoader.loadImageWithProgress(
            context.applicationContext,
            binding.ivOriginal,
            binding.pbOriginalImg,
            BitmapLoader.getQuestionImageUrl(dbTypeCode, folder, imageName)
        )

        BitmapLoader.loadImageWithProgress(
            context.applicationContext,
            binding.ivEdited,
            binding.pbEditedImg,
            BitmapLoader.getEditedQuestionImageUrl(dbTypeCode, folder, imageName)
        )
    }

    /**
     * Places a circle of the given size with its top-left corner at (x, y) in container pixels,
     * fading it in over 500 ms.
     */
    private fun addCircleMarker(container: RelativeLayout, x: Float, y: Float, size: Float) {
        val img = ImageView(context)
        img.layoutParams = RelativeLayout.LayoutParams(size.toInt(), size.toInt())
        img.setImageResource(R.drawable.ic_ftd_circle)
        img.x = x
        img.y = y
        container.addView(img)
        img.fadeAlpha(0f, 1f, 500, 0)
    }

    /**
     * Redraws circles for points already marked found, such as progress from an earlier session.
     * The scaling maps the 2000-wide space onto displayWidth, e.g. x 1000 with width 540 gives
     * 270.
     */
    private fun revealAnsweredPoints() {
        question.ftdPoints.forEach { point ->
            if (point.isFound()) {
                val size = (point.size) / 2000f * displayWidth
                val x = (point.x) / 2000f * displayWidth
                val y = (point.y) / 1500 * displayHeight
                addCircleMarker(binding.layoutOriginalImg, x, y, size)
                addCircleMarker(binding.layoutEditedImg, x, y, size)
            }
        }
    }

    /**
     * The timeout is started first, so layout still happens even if the root never reports a
     * layout pass.
     */
    fun initWithQuestion(
        question: QuestionModel,
        dbTypeCode: String,
        viewCallback: ViewCallback
    ) {
        AppLogger.log("FtdLayout-> init-> starting point")
        startTimeout()
        this.question = question
        this.dbTypeCode = dbTypeCode
        this.viewCallback = viewCallback

        // Returning true consumes ACTION_DOWN as well; without that the view would not receive the
        // ACTION_UP that handleImageTouch acts on.
        binding.ivOriginal.setOnTouchListener { v, e -> handleImageTouch(e, ImageSide.ORIGINAL); true }
        binding.ivEdited.setOnTouchListener { v, e -> handleImageTouch(e, ImageSide.EDITED); true }

        // If the root already has a valid size, it can be measured now. Otherwise a one-shot
        // listener waits for the first layout pass.
        if (ViewCompat.isLaidOut(binding.rootLayout) && !binding.rootLayout.isLayoutRequested) {
            AppLogger.log("FtdLayout-> init-> layoutDifferences.doOnLayout")
            initLayout()
        } else {
            binding.rootLayout.addOnLayoutChangeListener(object :
                    OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before doing work so that later relayouts do not rebuild the images
                    // again.
                    v.removeOnLayoutChangeListener(this);
                    AppLogger.log("FtdLayout-> init-> layoutDifferences.doOnLayout")
                    initLayout()
                }
            })
        }
    }

    private fun startTimeout() {
        scope.launch {
            delay(2500)
            AppLogger.log("FtdLayout-> TIME OUT")
            initLayout()
        }
    }

    /**
     * Cancelling the scope first drops a pending timeout when layout arrives in time. Sizes must
     * be set before loading and drawing markers, because marker positions depend on them.
     */
    private fun initLayout() {
        scope.cancel()
        updateLayoutSizes()
        loadImages()
        revealAnsweredPoints()
    }

    /**
     * Picks side-by-side or stacked placement, keeping a 4:3 image ratio. The arithmetic is
     * integer and runs left to right. With screen width 1080 and spare 40, ratio is
     * 1040/2*1500/2000 = 390.
     */
    fun updateLayoutSizes() {
        val spare = context.resources.getDimensionPixelOffset(R.dimen.ftd_images_margin)
        val ratio = (AppUtils.getScreenWidth() - spare) / 2 * 1500 / 2000
        // With root height 600, the stacked height (600-40)/2 = 280 is less than 390, so the
        // images go side by side at 520 by 390. With root height 1800, 880 is greater than 390, so
        // they are stacked at 1080 by 810.
        if (ratio > (binding.rootLayout.height - spare) / 2) {
            displayWidth = (AppUtils.getScreenWidth() - spare) / 2
            displayHeight = displayWidth * 1500 / 2000

            // Shrinks both sides, keeping 4:3, if the side-by-side height would overflow the root.
            if (displayHeight > binding.rootLayout.height) {
                displayHeight = binding.rootLayout.height
                displayWidth = displayHeight * 2000 / 1500
            }

            binding.viewMargin.layoutParams.width = spare
            binding.viewMargin.layoutParams.height = LayoutParams.MATCH_PARENT
            binding.rootLayout.orientation = LinearLayout.HORIZONTAL

        } else {
            displayWidth = AppUtils.getScreenWidth()
            displayHeight = displayWidth * 1500 / 2000

            // Shrinks both sides if two stacked images plus the margin would not fit in the root.
            if (displayHeight * 2 > binding.rootLayout.height - spare) {
                displayHeight = (binding.rootLayout.height - spare) / 2
                displayWidth = displayHeight * 2000 / 1500
            }
            binding.viewMargin.layoutParams.width = LayoutParams.MATCH_PARENT
            binding.viewMargin.layoutParams.height = spare
            binding.rootLayout.orientation = LinearLayout.VERTICAL
        }

        binding.ivOriginal.layoutParams.height = displayHeight
        binding.ivOriginal.layoutParams.width = displayWidth
        binding.ivEdited.layoutParams.height = displayHeight
        binding.ivEdited.layoutParams.width = displayWidth
    }

    private fun handleImageTouch(event: MotionEvent, side: ImageSide) {
        val posX = event.x
        val posY = event.y

        // Only the finger lift counts, and taps during the 300 ms lock after a handled tap are
        // ignored.
        if (event.action != MotionEvent.ACTION_UP || touchLocked) {
            return
        }

        checkPointHit(posX, posY)

        touchLocked = true
        // Launched outside scope, which is cancelled once the layout is set up
        touchLockJob = GlobalScope.launch {
            delay(300)
            touchLocked = false
        }
    }

    /**
     * Each point is a square whose top-left corner is its scaled (x, y) and whose side is its
     * scaled size. The first square containing the tap wins. If none contains it, a wrong mark is
     * drawn at the tap.
     */
    private fun checkPointHit(
        posX: Float,
        posY: Float
    ) {
        for (point in question.ftdPoints) {
            val size = (point.size) / 2000f * displayWidth
            val x = (point.x) / 2000f * displayWidth
            val y = (point.y) / 1500 * displayHeight

            if (posX >= x && posX <= x + size && posY >= y && posY <= y + size) {
                onPointTapped(point, x, y, size)
                return
            }
        }

        showWrongMark(posX, posY)
    }

    /**
     * Found state is stored on the PointModel itself. Revisiting a found point only shows a check
     * mark and never repeats onPointFound.
     */
    private fun onPointTapped(
        canput: PointModel,
        x: Float,
        y: Float,
        size: Float
    ) {
        if (canput.isFound()) {
            showCorrectMark(x, y, size)
        } else {
            addCircleMarker(binding.layoutOriginalImg, x, y, size)
            addCircleMarker(binding.layoutEditedImg, x, y, size)
            canput.setFound(true)
            viewCallback.onPointFound()
        }
    }

    /**
     * Check marks fill the point's square, inset by padding on every side, and are added to both
     * images. ViewFeedback then animates them away.
     */
    private fun showCorrectMark(x: Float, y: Float, size: Float) {
        val markImage1 = ImageView(context)
        val markImage2 = ImageView(context)

        val correctSize = size.toInt()

        val layoutParams = RelativeLayout.LayoutParams(correctSize, correctSize)
        markImage1.layoutParams = layoutParams
        markImage2.layoutParams = layoutParams
        markImage1.x = x
        markImage2.x = x
        markImage1.y = y
        markImage2.y = y

        val inset = resources.getDimensionPixelOffset(R.dimen.ftd_revealed_difference_image_padding)
        markImage1.setPadding(inset, inset, inset, inset)
        markImage2.setPadding(inset, inset, inset, inset)

        markImage1.setImageResource(R.drawable.ic_check_mark)
        markImage2.setImageResource(R.drawable.ic_check_mark)

        binding.layoutOriginalImg.addView(markImage1)
        binding.layoutEditedImg.addView(markImage2)

        ViewFeedback.zoomOutAndRemove(binding.layoutOriginalImg, markImage1)
        ViewFeedback.zoomOutAndRemove(binding.layoutEditedImg, markImage2)

        viewCallback.onRevealedPointTapped()
    }

    private fun showWrongMark(x: Float, y: Float) {
        addWrongMark(binding.layoutOriginalImg, x, y)
        addWrongMark(binding.layoutEditedImg, x, y)
        viewCallback.onMiss()
    }

    /**
     * Subtracting half the size centres the mark on the touch point, unlike the circle markers,
     * which are placed by their corner.
     */
    private fun addWrongMark(view: RelativeLayout, x: Float, y: Float) {

        val correctSize = context.resources.getDimensionPixelSize(R.dimen.ftd_wrong_image_size)

        val markImage = ImageView(context)
        markImage.layoutParams =
            RelativeLayout.LayoutParams(correctSize, correctSize)

        markImage.x = x - correctSize / 2f
        markImage.y = y - correctSize / 2f
        markImage.setImageResource(R.drawable.ic_wrong)

        view.addView(markImage)
        ViewFeedback.shrinkAndRemove(view, markImage)
    }

    /**
     * touchLockJob runs outside scope, so it is cancelled separately here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        touchLockJob?.cancel()
        spareJob?.cancel()
    }

    /**
     * Hides any hint markers, then marks every remaining point found and circles it. No callback
     * is fired for these points.
     */
    fun revealRemainingPoints() {
        originalMarker?.visibility = View.GONE
        editedMarker?.visibility = View.GONE
        question.ftdPoints.forEach { point ->
            if (point.isFound().not()) {
                point.setFound(true)
                val size = (point.size) / 2000f * displayWidth
                val x = (point.x) / 2000f * displayWidth
                val y = (point.y) / 1500 * displayHeight
                addCircleMarker(binding.layoutOriginalImg, x, y, size)
                addCircleMarker(binding.layoutEditedImg, x, y, size)
            }
        }
    }

    /**
     * Chooses a random unfound point and replaces any earlier hint markers with new ones on both
     * images. Returns with no change when every point is found.
     */
    fun showHint() {
        val unfoundPoints = question.ftdPoints.filter { !it.isFound() }
        if (unfoundPoints.isEmpty()) return

        val pointToShow = unfoundPoints[Random().nextInt(unfoundPoints.size)]

        val size = (pointToShow.size) / 2000f * displayWidth
        val x = (pointToShow.x) / 2000f * displayWidth
        val y = (pointToShow.y) / 1500 * displayHeight

        binding.layoutOriginalImg.removeView(originalMarker)
        binding.layoutEditedImg.removeView(editedMarker)

        originalMarker = HintRevealView(context, x, y, size)
        editedMarker = HintRevealView(context, x, y, size)

        // Each hint view is sized to the whole image, so while it is visible it receives the taps
        // on that side.
        originalMarker!!.layoutParams = LayoutParams(displayWidth, displayHeight)
        editedMarker!!.layoutParams = LayoutParams(displayWidth, displayHeight)

        binding.layoutOriginalImg.addView(originalMarker)
        binding.layoutEditedImg.addView(editedMarker)

        originalMarker!!.fadeAlpha(0f, 1f, 500, 0)
        editedMarker!!.fadeAlpha(0f, 1f, 500, 0)

        // Each marker passes the other marker as otherView, so a tap on either side dismisses both
        // hints.
        originalMarker!!.setOnTouchListener { v, event ->
            event?.let {
                handleMarkerTouch(
                    v,
                    editedMarker!!,
                    event,
                    pointToShow,
                    x,
                    y,
                    size
                )
            }
            true
        }

        editedMarker!!.setOnTouchListener { v, event ->
            event?.let {
                handleMarkerTouch(
                    v,
                    originalMarker!!,
                    event,
                    pointToShow,
                    x,
                    y,
                    size
                )
            }
            true
        }
    }

    /**
     * On finger lift, both hint views are hidden. The tap is then tested against the hinted
     * point's square only, counting as a hit on that point or a miss.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleMarkerTouch(
        touchedView: View,
        otherView: View,
        event: MotionEvent,
        canput: PointModel,
        x: Float,
        y: Float,
        size: Float
    ) {
        val right = x + size
        val bottom = y + size
        if (event.action == MotionEvent.ACTION_UP) {
            touchedView.visibility = View.GONE
            otherView.visibility = View.GONE

            if (event.x >= x && event.x <= right && event.y >= y && event.y <= bottom) {
                onPointTapped(canput, x, y, size)
            } else {
                showWrongMark(event.x, event.y)
            }
        }
    }
}

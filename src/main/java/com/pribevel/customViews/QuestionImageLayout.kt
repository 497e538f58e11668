/*
 * Builds its children in code: a FIT_CENTER ImageView inside the ZoomView, with a centred
 * ProgressBar above them in this frame. bind stores the question, which refreshZoom and share rely
 * on, starts the image load, replaces any earlier TapsView and schedules the zoom for zoom
 * questions. Before the first bind, refreshZoom and share do nothing, because the stored question
 * is null.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.model.QuestionImageType
import app.model.ShareApp
import app.ui.extensions.fadeAlpha
import app.util.AppUtils
import app.util.BitmapLoader
import com.pribevel.db.models.QuestionModel

/**
 * The question's image card: the image (loaded by BitmapLoader) inside a ZoomView, zoomed by
 * QuestionModel.getZoomFactor for zoom questions, with a TapsView over it for unsolved tap
 * questions on the question screen.
 */
class QuestionImageLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Only QUESTION is tested here, so LARGE and BADGE both show the image without a taps cover.
     */
    enum class ImagePlace { QUESTION, LARGE, BADGE }

    private val zoomView = ZoomView(context)
    private val imageView = ImageView(context)
    private val progressBar = ProgressBar(context)
    /**
     * At most one at a time; bind removes the old one before it may add another.
     */
    private var tapsView: TapsView? = null
    private var question: QuestionModel? = null

    /**
     * Lets the view be created from code without attributes.
     */
    constructor(context: Context) : this(context, null)

    init {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        zoomView.addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(zoomView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after zoomView, so the progress bar draws above the image.
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    @JvmOverloads
    fun bind(
        question: QuestionModel,
        dbTypeCode: String,
        isPremium: Boolean,
        imagePlace: ImagePlace,
        bgColor: Int,
        displayMode: Int = 1,
        tapsListener: TapsView.TapsListener? = null
    ) {
        this.question = question
        setBackgroundColor(bgColor)
        // Shown again on every bind, because a reused view may hold a finished earlier load; the
        // bar is handed to the loader together with the image.
        progressBar.visibility = VISIBLE
        BitmapLoader.loadImageWithProgress(
            context,
            imageView,
            progressBar,
            BitmapLoader.getQuestionImageUrl(dbTypeCode, question.folder, question.image)
        )

        // A rebind on a reused view drops the previous cover first, so covers never stack.
        tapsView?.let { removeView(it) }
        tapsView = null
        // All four conditions must hold. For example, a solved tap question, the LARGE place or a
        // missing listener shows the plain image.
        if (question.getQuestionType() == QuestionImageType.TYPE_TAP && !question.isSolved()
            && imagePlace == ImagePlace.QUESTION && tapsListener != null
        ) {
            val view = TapsView(context)
            view.setPoints(question.tapPoints, false, tapsListener)
            view.touchable = true
            // Added last, so it lies above the image and the progress bar and receives the
            // touches.
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            tapsView = view
        }

        // A non-zoom question leaves the ZoomView at whatever zoom it already has.
        if (question.getQuestionType() == QuestionImageType.TYPE_ZOOM) {
            // The zoom square is given in the image's own units, so it waits for the laid-out size.
            post { BitmapLoader.zoomToHintArea(zoomView, question, question.getZoomFactor(), width, false) }
        }
    }

    /**
     * Zooms to the question's current factor, e.g. after the zoom-out hint.
     */
    fun refreshZoom() {
        question?.let {
            if (it.getQuestionType() == QuestionImageType.TYPE_ZOOM) {
                // Runs at once because the view is already laid out; unlike the call made in bind,
                // it passes true as the last argument.
                BitmapLoader.zoomToHintArea(zoomView, it, it.getZoomFactor(), width, true)
            }
        }
    }

    /**
     * Shows the whole image: the taps cover fades out and the zoom goes back to 1.
     */
    fun fadeOutQuestion(duration: Int) {
        // When there is no taps cover, only the zoom is reset.
        tapsView?.fadeAlpha(1f, 0f, duration, 0)
        // Zooms about the view's centre: a 1080 by 1080 view zooms about (540, 540).
        zoomView.zoomTo(1f, width / 2f, height / 2f, false)
    }

    fun shareToInstagram() = share(ShareApp.INSTAGRAM)

    fun shareToLine() = share(ShareApp.LINE)

    fun shareToWhatsApp() = share(ShareApp.WHATSAPP)

    private fun share(shareApp: ShareApp) {
        // This whole layout is passed along with the question.
        question?.let { AppUtils.shareQuestionScreenshot(context, it, shareApp, this) }
    }
}

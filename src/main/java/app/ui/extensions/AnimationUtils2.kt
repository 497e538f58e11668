package app.ui.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.model.CoinsCountAction

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

/**
 * Starts beginDelayedTransition
 * @receiver constraint layout
 * @param duration animation duration
 */
fun ConstraintLayout.beginTransition(duration: Long) {
    val transition = AutoTransition().apply {
        setDuration(duration)
    }

    TransitionManager.beginDelayedTransition(this, transition)
}

/**
 * Shows the signed amount, then fades it out while it rises, over 2 seconds.
 */
fun TextView.fadeOutFloatUp(amount: Int, countAnimAction: CoinsCountAction) {
    visibility = View.VISIBLE
    // The text is the action's sign followed directly by the amount, with no space.
    text = (countAnimAction.sign + amount.toString())
    val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    // Rises by the view's bottom coordinate, so a view whose bottom is at 120px moves up 120px.
    val moveUp = ObjectAnimator.ofFloat(this, "translationY", 0f, -this.bottom.toFloat())
    val animatorSet = AnimatorSet().apply {
        duration = 2000
        playTogether(listOf(fadeOut, moveUp))
    }
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {}

        override fun onAnimationEnd(p0: Animator) {
            // Set to GONE after the set ends, so the hidden label no longer takes layout space.
            visibility = View.GONE
        }

        override fun onAnimationCancel(p0: Animator) {}

        override fun onAnimationRepeat(p0: Animator) {}
    })
    animatorSet.start()
}

/**
 * Animates the count of a TextView up or down to its current value.
 * This function currently ONLY works for Views derived from TextView.
 *
 * @param amount The distance between the value the animation starts from and the current value.
 * @param countAnimAction Whether the count rises or falls towards the current value.
 * @param duration The duration of the animation in milliseconds.
 * @param withSign If true, the sign of the action will be added to the text.
 * @receiver A TextView derived from TextView.
 */
fun TextView.countAnimation(
    amount: Int,
    countAnimAction: CoinsCountAction,
    duration: Long,
    withSign: Boolean = false,
) {

    //Try to convert the current text to an integer
    val currentValue =
        try {
            // Text that is not a plain integer, such as grouped digits, ends the call without
            // animating.
            text.toString().toInt()
        } catch (e: Exception) {
            //Do NOT proceed if the current text is not an integer
            return
        }

    //Calculate the value to start from, amount away from the current value
    val targetValue = when (countAnimAction) {
        // With text 50 and amount 20, INCREASE counts 30 up to 50; any other action counts 70 down
        // to 50.
        CoinsCountAction.INCREASE -> currentValue - amount
        else -> currentValue + amount
    }
    // The count always ends on the value shown before the call.
    ValueAnimator.ofInt(targetValue, currentValue)
        .apply {
            this.duration = duration
            addUpdateListener {
                // With withSign, each frame shows the sign before the value, and a negative value
                // keeps its own minus as well.
                updateCountText(this@countAnimation, withSign, countAnimAction, it)
            }
            start()
        }
}

private fun updateCountText(
    classView: TextView,
    withSign: Boolean,
    countAnimAction: CoinsCountAction,
    animation: ValueAnimator
) {
    classView.text = if (withSign) {
        countAnimAction.sign + animation.animatedValue.toString()
    } else {
        animation.animatedValue.toString()
    }
}

fun View.fadeAlpha(
    startAlpha: Float,
    endAlpha: Float,
    duration: Int,
    startDelay: Int,
) {
    // The view is made visible first, so a fade in from alpha 0 can be seen.
    visibility = View.VISIBLE
    val target: View = this
    val alpha: Animator = ObjectAnimator.ofFloat(target, "alpha", startAlpha, endAlpha)

    val list = mutableListOf<Animator>().apply {
        add(alpha)
    }
    val animatorSet = AnimatorSet().apply {
        // Duration and delay arrive as Int milliseconds and are widened to Long.
        setDuration(duration.toLong())
        this.startDelay = startDelay.toLong()
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Visibility changes only for an end alpha of exactly 0 or 1; any other end
                    // value leaves the view visible.
                    if (endAlpha == 0f) {
                        visibility = View.INVISIBLE
                    } else if (endAlpha == 1f) {
                        visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            },
        )
        playTogether(list)
    }
    animatorSet.start()
}

/**
 * Scales both axes by the same factors; unlike fadeAlpha, this never changes visibility.
 */
fun View.animateScale(
    startScale: Float,
    endScale: Float,
    duration: Int,
    startDelay: Int,
) {
    val target: View = this
    val scaleX = ObjectAnimator.ofFloat(target, "scaleX", startScale, endScale)
    val scaleY = ObjectAnimator.ofFloat(target, "scaleY", startScale, endScale)
    val animatorList = mutableListOf<Animator>().apply {
        add(scaleX)
        add(scaleY)
    }
    AnimatorSet().apply {
        setDuration(duration.toLong())
        this.startDelay = startDelay.toLong()
        this.playTogether(animatorList)
        start()
    }
}

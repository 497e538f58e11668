/*
 * Shows a list of messages one at a time in an endless loop. Each message stays for eight seconds
 * while trailing dots count up, fades out over two seconds, and the next message fades in over two
 * seconds. showMessage, fadeOut and fadeIn call each other in a ring, handing on the index, and
 * wrap back to the first message past the end. The dot coroutines run in a main-thread scope that
 * is cancelled on detach.
 */
package com.pribevel.customViews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SwitchingTextViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SwitchingTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: SwitchingTextViewBinding

    private val messages = mutableListOf<String>()
    /**
     * SupervisorJob keeps one failed dot coroutine from cancelling the scope; once
     * onDetachedFromWindow cancels it, new launches no longer run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    init {
        initViews(context, attrs)
    }


    private fun fadeOut(position: Int){
        val animator = ObjectAnimator.ofFloat(binding.tvConnectionStatus, View.ALPHA, 1f, 0f)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 2000
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                fadeIn(position+1)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        }
        )
    }

    private fun initViews(context: Context, attrs: AttributeSet?){
        // Inflated without a parent, so the root gets its layout params from
        // generateDefaultLayoutParams when added: full width, wrapped height.
        binding = SwitchingTextViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        hideDots(context,attrs)
    }

    private fun hideDots(context: Context, attrs: AttributeSet?){
        // The dots stay hidden until the first message, and addMessages reads their visibility as
        // a sign that the loop has started.
        binding.tvDots.visibility = View.GONE
    }

    private fun showMessage(index: Int) {
        // An index one past the end comes from fadeIn after the last message, so the loop restarts
        // at message 0.
        if (index >= messages.size){
            showMessage(0)
            return
        }

        binding.tvConnectionStatus.text = messages[index]
        val textView = binding.tvDots
        textView.visibility = View.VISIBLE
        textView.text = ""
        binding.tvConnectionStatus.text = messages[index]
        // Cycles the dots once a second, then fades the message out
        scope.launch {
            val repeatedCount = 9
            for (i in 0 until repeatedCount) {
                if (!isActive) return@launch

                // With nine iterations the dots change eight times, one second apart, before the
                // last pass clears them and starts the fade-out.
                if (i == repeatedCount-1){
                    textView.text = ""
                    fadeOut(index)
                    return@launch
                }

                when (i % 4) {
                    0 -> textView.text = ""
                    1 -> textView.text = "."
                    2 -> textView.text = ".."
                    3 -> textView.text = "..."
                }

                delay(1000)
            }

        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun fadeIn(position: Int){
        // For example, with three messages fadeOut(2) calls fadeIn(3), which shows message 0, and
        // showMessage(3) later wraps the index to 0.
        if (position >= messages.size){
            binding.tvConnectionStatus.text = messages[0]
        }else {
            binding.tvConnectionStatus.text = messages[position]
        }


        val animator = ObjectAnimator.ofFloat(binding.tvConnectionStatus, View.ALPHA, 0f, 1f)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = 2000
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                showMessage(position)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        }
        )
    }

    fun addMessages(vararg messages: String){
        // The dots view never goes back to GONE once shown, so only the first call adds messages
        // and starts the loop.
        if (binding.tvDots.visibility == View.VISIBLE) return

        this.messages.addAll(messages)
        showMessage(0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}

/*
 * A keyboard key that holds one letter of the puzzle. setup stores its position, its original and
 * edited characters, and a touch rectangle, then uses the edited character to choose what is
 * shown. In that character '#' marks a removed letter, '@' marks a hint, and any other character
 * is the letter to show. The state getters read visibility and type, and editedRandomChar turns
 * the current state back into those markers. containsPoint tests against the rectangle passed to
 * setup, not against this view's own layout.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pribevel.logoquizmc.R
import app.ui.binding.KeyboardViewBinding

class KeyboardView(context: Context) :
    FrameLayout(context) {

    enum class KeyboardViewType {
        TYPE_LETTER,
        TYPE_HINT
    }

    private lateinit var binding: KeyboardViewBinding

    /**
     * Stays -1 until setup is called, so a lookup for -1 can match keys that were never set up.
     */
    var position: Int = -1
        private set
    var originalChar: Char? = null
        private set
    var editedChar: Char? = null
        private set

    private var type = KeyboardViewType.TYPE_LETTER

    /**
     * These are the touch bounds from setup; while any of them is still 0, containsPoint returns
     * false.
     */
    private var minX = 0f
    private var maxX = 0f
    private var minY = 0f
    private var maxY = 0f

    init {
        initView(context, null)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = KeyboardViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else INVISIBLE
    }

    /**
     * Type is left unchanged, so a letter key becomes an empty letter (isEmptyLetter) while it
     * keeps its text.
     */
    fun clear() {
        setVisible(false)
        editedChar = '#'
    }

    fun setup(
        size: Int,
        hidden: Boolean,
        position: Int,
        originalChar: Char,
        editedChar: Char,
        minX: Float,
        maxX: Float,
        minY: Float,
        maxY: Float
    ) {
        this.position = position
        this.originalChar = originalChar
        this.editedChar = editedChar

        this.minX = minX
        this.maxX = maxX
        this.minY = minY
        this.maxY = maxY

        // The same margin is applied on all four sides of a size×size square.
        val marginInPx = resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
        val marginShort: Int = marginInPx
        val layoutParams = LayoutParams(size, size)
        layoutParams.setMargins(marginShort, marginShort, marginShort, marginShort)
        this.layoutParams = layoutParams

        // Returns before the text and type are set, so a hidden key keeps its earlier text and
        // type.
        if (hidden) {
            visibility = INVISIBLE
            return
        }

        type = KeyboardViewType.TYPE_LETTER
        // '#' marks a removed letter, '@' a letter revealed by a hint
        when (editedChar) {
            '#' -> {
                visibility = INVISIBLE
                binding.tvLetter.text = originalChar.toString()
            }
            '@' -> {
                visibility = INVISIBLE
                binding.tvLetter.text = originalChar.toString()
                type = KeyboardViewType.TYPE_HINT
            }
            else -> binding.tvLetter.text = editedChar.toString()
        }
    }

    /**
     * Maps the current state to a marker: an invisible letter gives '#', a hint gives '@', and a
     * visible letter gives originalChar, or '#' if that is null.
     */
    val editedRandomChar: Char
        get() {
            var result = '#'
            if (!isEmptyLetter) {
                result = if (isHint) '@' else originalChar ?: result
            }
            return result
        }

    val isHint: Boolean
        get() = type == KeyboardViewType.TYPE_HINT

    val isLetter: Boolean
        get() = type == KeyboardViewType.TYPE_LETTER

    val letter: String
        get() = binding.tvLetter.text.toString()

    /**
     * True after clear() or after setup with '#'. A hint key is never empty, even though it is
     * invisible.
     */
    val isEmptyLetter: Boolean
        get() = visibility != VISIBLE && type == KeyboardViewType.TYPE_LETTER

    val isVisibleLetter: Boolean
        get() = visibility == VISIBLE && type == KeyboardViewType.TYPE_LETTER

    /**
     * Compares the string form, so a null originalChar compares as "null"; any '#' or '@' edit
     * also makes the result false.
     */
    fun isCorrectFor(solutionChar: String): Boolean {
        return isLetter && originalChar.toString() == solutionChar && isEditedCharValid
    }

    val isEditedCharValid: Boolean
        get() = editedChar != '@' && editedChar != '#'

    /**
     * Edges are inclusive. For example, with bounds 10..50, x = 50 is inside and x = 50.5 is not.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        if (x <= 0 || y <= 0) {
            return false
        }
        return if (minX > 0 && maxX > 0 && minY > 0 && maxY > 0) {
            x <= maxX && minX <= x && y <= maxY && minY <= y
        } else {
            false
        }
    }

    fun restoreOriginalChar() {
        editedChar = originalChar
    }

    fun setRandomBackground() {
        binding.tvLetter.setBackgroundResource(R.drawable.background_letter_random)
    }

    /**
     * Visibility is not changed; only type and editedChar mark the key as a hint.
     */
    fun setHint() {
        type = KeyboardViewType.TYPE_HINT
        editedChar = '@'
    }

    fun setRandomPressedBackground() {
        binding.tvLetter.setBackgroundResource(R.drawable.background_letter_random_pressed)
    }

}

/*
 * One cell of the answer board. setup chooses its type from the solution character and the stored
 * last try, sizes the cell, and picks its text, colour and background. Only TYPE_LETTER cells take
 * letters from the keyboard; hint, separator and special-character cells always count as solved.
 * lastTryChar holds what the player entered, using '#' for empty and '@' for a hint, and
 * charForLastTry reads it back. containsPoint tests touches against this view's own layout bounds,
 * shifted down for cells outside the first row.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pribevel.logoquizmc.R
import app.ui.binding.SolutionViewBinding
import app.model.WordSeparator

class SolutionView(context: Context) :
    ConstraintLayout(context) {

    enum class SolutionViewType {
        TYPE_SEPARATOR,
        TYPE_SPECIAL_CHAR,
        TYPE_LETTER,
        TYPE_HINT
    }

    private lateinit var binding: SolutionViewBinding

    /**
     * Changed only by setup (letter or special char) and revealHint (hint).
     */
    private var type = SolutionViewType.TYPE_LETTER
    private var letterPosition = -1
    /**
     * The position of the keyboard key that supplied this cell's letter; -1 until it is set.
     */
    var positionOfKeyboard = -1
        private set
    var lastTryChar: Char? = null
        private set
    var solutionChar: Char? = null
        private set

    private var isFirstRow = false


    init {
        initView(context, null)
    }


    val position: Int
        get() = letterPosition

    val isHint: Boolean
        get() = type == SolutionViewType.TYPE_HINT

    val isLetter: Boolean
        get() = type == SolutionViewType.TYPE_LETTER

    private val isNotLetter: Boolean
        get() = !isLetter

    val isFilledLetter: Boolean
        get() = isLetter && hasLetter

    /**
     * Compares the string form of solutionChar with the shown text, so solution 'A' with text "A"
     * is correct and text "a" is not.
     */
    val isCorrect: Boolean
        get() = isFilledLetter && solutionChar.toString() == letter

    val isEmpty: Boolean
        get() = isLetter && letter.isEmpty()

    /**
     * Every type other than letter counts as solved, so a board is solved when all its cells
     * report true here.
     */
    val isSolved: Boolean
        get() = when (type) {
            SolutionViewType.TYPE_HINT,
            SolutionViewType.TYPE_SEPARATOR,
            SolutionViewType.TYPE_SPECIAL_CHAR -> true
            SolutionViewType.TYPE_LETTER -> isCorrect
        }

    val isWrongLetter: Boolean
        get() = isLetter && !isCorrect

    /**
     * A letter cell reports its text, or "#" when empty. Any other cell reports lastTryChar, for
     * example "@" after revealHint, or "null" if it was never set.
     */
    val charForLastTry: String
        get() {
            if (isLetter) {
                return if (isFilledLetter) this.letter else "#"
            }
            return this.lastTryChar.toString()
        }

    /**
     * Example for a cell outside the first row: top 100, bottom 140, height 40 and margin offset 4
     * give margin 8, so y must be in 148..188 rather than 100..140.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        if (x <= 0 || y <= 0) {
            return false
        }
        val minYOfAllRows: Float
        var maxYOfAllRows = getBottom().toFloat()
        var minYOfAllRows1 = getTop().toFloat()
        // Outside the first row the touch area is moved down by one row height plus margins
        if (!isFirstRow) {
            val margin = resources.getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin) * 2
            val height = height
            minYOfAllRows = margin + height + minYOfAllRows1
            maxYOfAllRows += (height + margin).toFloat()
            minYOfAllRows1 = minYOfAllRows
        }
        return x <= getRight() && getLeft() <= x && y <= maxYOfAllRows && minYOfAllRows1 <= y
    }

    val textView: TextView
        get() = binding.tvSolution

    fun clearLetter() {
        binding.tvSolution.text = ""
        // '#' records that no letter is entered; charForLastTry reads the text, not this field,
        // for letter cells.
        lastTryChar = '#'
    }

    val hasLetter: Boolean
        get() = letter.isNotEmpty()

    var letter: String
        get() = binding.tvSolution.text.toString()
        set(letter) {
            binding.tvSolution.text = letter
        }

    fun setLastTryChar(tappedChar: String) {
        // Keeps only the first character; an empty string throws because there is no element 0.
        lastTryChar = tappedChar.toCharArray()[0]
    }

    fun setLetterPositionInKeyboardView(position: Int) {
        positionOfKeyboard = position
    }

    /**
     * The cell gets only a right margin, while its text view gets the same margin on all four
     * sides; both use width×height.
     */
    private fun setLayoutSize(width: Int, height: Int) {
        val marginHorizontal = resources.getDimensionPixelSize(R.dimen.solution_view_margin_horizontal)
        val margin = resources.getDimensionPixelSize(R.dimen.solution_view_margin)
        val params1 = ConstraintLayout.LayoutParams(width, height)
        val params2 = ConstraintLayout.LayoutParams(width, height)
        params1.setMargins(0, 0, marginHorizontal, 0)
        setLayoutParams(params1)
        params2.setMargins(
            margin,
            margin,
            margin,
            margin
        )
        binding.tvSolution.setLayoutParams(params2)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = SolutionViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    /**
     * Non-letter cells always count as revealed, and letter cells count once they show any text.
     */
    fun isRevealed(): Boolean {
        return isNotLetter || hasLetter
    }

    /**
     * lastTryChar becomes '@' even when solutionChar is null, but the type, text and styling
     * change only when solutionChar is set.
     */
    fun revealHint() {
        lastTryChar = '@'
        solutionChar?.let { char ->
            type = SolutionViewType.TYPE_HINT
            val tvSolution = binding.tvSolution
            tvSolution.text = char.toString()
            tvSolution.setTextColor(ContextCompat.getColor(tvSolution.context, R.color.board_solution_letter_text_color))
            tvSolution.setBackgroundResource(R.drawable.background_letter_solution_reveal)
        }
    }

    fun updateBackground() {
        val tvSolution = binding.tvSolution
        when (type) {
            SolutionViewType.TYPE_HINT -> tvSolution.setBackgroundResource(R.drawable.background_letter_solution_reveal)
            SolutionViewType.TYPE_LETTER -> tvSolution.setBackgroundResource(R.drawable.background_letter_solution)
            SolutionViewType.TYPE_SEPARATOR,
            SolutionViewType.TYPE_SPECIAL_CHAR -> tvSolution.setBackgroundResource(R.drawable.background_letter_solution_special_char)
        }
    }

    /**
     * The branches below are tested in order, so hint type 2 wins over the separator, '@' and
     * stored-letter cases. Under type 2 the solution character is shown while the type stays a
     * letter, unless it is an apostrophe.
     */
    fun setup(
        solutionHintType: Int,
        solutionChar: Char,
        lastTry: Char,
        letterWidth: Int,
        letterHeight: Int,
        letterPosition: Int,
        isFirstRow: Boolean
    ) {
        type = SolutionViewType.TYPE_LETTER
        this.letterPosition = letterPosition
        lastTryChar = lastTry
        this.solutionChar = solutionChar
        this.isFirstRow = isFirstRow
        // An apostrophe is made a special char here, before the branches, so it stays one even if
        // the hint-type branch then displays it.
        if (solutionChar == WordSeparator.APOSTROPHE.character) {
            type = SolutionViewType.TYPE_SPECIAL_CHAR
        }

        setLayoutSize(letterWidth, letterHeight)

        val tvSolution = binding.tvSolution
        tvSolution.setBackgroundResource(R.drawable.background_letter_solution)

        val specialCharChecker = WordSeparator
        // lastTry '@' means revealed by a hint, '#' means no letter entered
        if (solutionHintType == 2 && !specialCharChecker.isWordSeparatorChar(lastTry)) {
            tvSolution.setTextColor(ContextCompat.getColor(tvSolution.context, R.color.board_solution_letter_text_color))
            tvSolution.text = solutionChar.toString()
        } else if (specialCharChecker.isWordSeparatorChar(solutionChar)) {
            type = SolutionViewType.TYPE_SPECIAL_CHAR
            tvSolution.text = solutionChar.toString()
            tvSolution.setTextColor(
                ContextCompat.getColor(
                    tvSolution.getContext(),
                    R.color.board_solution_separator_letter_text_color
                )
            )
            tvSolution.setBackgroundResource(R.drawable.background_letter_solution_special_char)
        } else if (lastTry == '@') {
            revealHint()
        } else if (lastTry != '#' && !specialCharChecker.isWordSeparatorChar(lastTry)) {
            tvSolution.setTextColor(ContextCompat.getColor(tvSolution.context, R.color.board_solution_letter_text_color))
            tvSolution.text = lastTry.toString()
        }
    }

    fun setPressedBackground() {
        binding.tvSolution.setBackgroundResource(R.drawable.background_letter_solution_pressed)
    }

    /**
     * -2 is WRAP_CONTENT, so the inflated root added in initView wraps its content in both
     * dimensions.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(-2, -2)
    }

    override fun toString(): String {
        return "SolutionView(letterPosition=$letterPosition, positionOfKeyboard=$positionOfKeyboard, type=$type, lastTryChar=$lastTryChar, solutionChar=$solutionChar, isFirstRow=$isFirstRow)"
    }

}

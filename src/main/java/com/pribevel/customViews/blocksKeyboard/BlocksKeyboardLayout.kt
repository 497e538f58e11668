/*
 * setup rebuilds both parts of the board from the QuestionModel; from then on the views and the
 * question are kept in step. Every letter move ends in saveState, which writes each cell's
 * character into lastTry at that cell's answer index, and the keys' edited characters into
 * editedRandomLetters. Taps, onClear and the hint methods all give letters back through
 * returnLetter. checkBoard reports a result only once no cell is empty. setup must run before the
 * public hint methods, since question is lateinit.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.model.DbType
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R

/**
 * The answer board (rows of SolutionView cells) above the keyboard (rows of KeyboardView keys).
 * A key fills the first empty cell, a tapped cell gives its letter back to its key. Progress is
 * kept in the question: lastTry for the cells and editedRandomLetters for the keys.
 */
class BlocksKeyboardLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), ClearBoardView.OnClearListener {

    /**
     * onLetterMoved follows tap moves and onClear. The correct and wrong callbacks come only from
     * checkBoard, after a key tap or revealLetter.
     */
    interface BoardListener {
        fun onLetterMoved()
        fun onAnswerCorrect()
        fun onAnswerWrong()
    }

    /**
     * Holds one horizontal row layout per answer row; KeyboardViewLocator finds the cells inside
     * them.
     */
    private val solutionLayout = LinearLayout(context)
    private val keyboardLayout = LinearLayout(context)
    /**
     * Any method that reaches saveState before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var question: QuestionModel
    private var listener: BoardListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        solutionLayout.orientation = VERTICAL
        solutionLayout.gravity = Gravity.CENTER_HORIZONTAL
        keyboardLayout.orientation = VERTICAL
        keyboardLayout.gravity = Gravity.CENTER_HORIZONTAL
        addView(solutionLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(keyboardLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(question: QuestionModel, dbTypeCode: String, listener: BoardListener) {
        this.question = question
        this.listener = listener
        // A lastTry that does not fit the answer (new or changed answer) is built again, and the
        // key pool is drawn once per question.
        if (question.lastTry.length != question.answerTxt.length) {
            question.rebuildLastTry()
        }
        // Drawn once. Later setups keep the same pool, so the keys stay where they were.
        if (question.originalRandomLetters.isEmpty()) {
            // A code that matches no DbType falls back to the English letters.
            val lettersArrayRes = DbType.values().firstOrNull { it.code == dbTypeCode }?.lettersArrayRes
                ?: R.array.english_letters_array
            question.generateRandomLetters(context, lettersArrayRes)
        }
        buildSolution()
        buildKeyboard()
    }

    private fun buildSolution() {
        solutionLayout.removeAllViews()
        val answer = question.answerTxt
        // All row splitting below is limited by this column count.
        val columns = KeyboardViewLocator.getColumnCount(answer)
        // Cells are square: 1080 px with 8 columns gives 1080 / 9 = 120 px.
        val cellSize = resources.displayMetrics.widthPixels / (columns + 1)
        // Solved questions pass 2 and unsolved ones pass 1 to every cell.
        val hintType = if (question.isSolved()) 2 else 1

        // Words are kept whole on a row where they fit; a space that ends a row gets no cell.
        val rows = mutableListOf<MutableList<Int>>()
        var row = mutableListOf<Int>()
        var wordStart = 0
        // For example, "AB CDE" with 4 columns: [0, 1] is started; "CDE" needs 2 + 1 + 3 = 6 > 4,
        // so a new row [3, 4, 5] begins, and index 2, the space, gets no cell.
        while (wordStart < answer.length) {
            var wordEnd = answer.indexOf(' ', wordStart)
            if (wordEnd == -1) wordEnd = answer.length
            val wordLength = wordEnd - wordStart
            // needed counts the space in front of the word when the row is not empty.
            val needed = if (row.isEmpty()) wordLength else row.size + 1 + wordLength
            if (row.isNotEmpty() && needed > columns) {
                rows.add(row)
                row = mutableListOf()
            } else if (row.isNotEmpty()) {
                // wordStart - 1 is the space before the word, so a space inside a row gets its own
                // cell. For example, "A BC" with 4 columns gives the single row [0, 1, 2, 3].
                row.add(wordStart - 1)
            }
            for (i in wordStart until wordEnd) {
                // A word longer than a row is split: six letters with 4 columns give rows of 4 and
                // 2.
                if (row.size == columns) {
                    rows.add(row)
                    row = mutableListOf()
                }
                row.add(i)
            }
            // Steps over the space; the loop ends once past the last index.
            wordStart = wordEnd + 1
        }
        // Adds the last row, which the loop never closes.
        if (row.isNotEmpty()) rows.add(row)

        rows.forEachIndexed { rowIndex, positions ->
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = HORIZONTAL
            rowLayout.gravity = Gravity.CENTER_HORIZONTAL
            positions.forEach { position ->
                val solutionView = SolutionView(context)
                // position is the index into both answer and lastTry, which is how saveState
                // writes each cell back.
                solutionView.setup(
                    hintType, answer[position], question.lastTry[position],
                    cellSize, cellSize, position, rowIndex == 0
                )
                solutionView.setOnClickListener { onSolutionViewClicked(solutionView) }
                rowLayout.addView(solutionView)
            }
            solutionLayout.addView(rowLayout)
        }
    }

    private fun buildKeyboard() {
        keyboardLayout.removeAllViews()
        // A solved question shows its answer only, with no keys left to press.
        if (question.isSolved()) {
            // Leaves the keyboard empty, so keyboardViews() is empty and saveState leaves
            // editedRandomLetters as stored.
            return
        }
        val letters = question.originalRandomLetters
        val edited = question.editedRandomLetters
        // Rounds up, so the keys fill at most two rows: 13 letters give rows of 7 and 6.
        val perRow = (letters.length + 1) / 2
        // With 7 keys per row on a 1080 px screen, each key is 1080 / 9 = 120 px.
        val keySize = resources.displayMetrics.widthPixels / (perRow + 2)
        var rowLayout: LinearLayout? = null
        for (i in letters.indices) {
            // Starts a new row every perRow keys; at i = 0 this also makes the first row.
            if (i % perRow == 0) {
                rowLayout = LinearLayout(context)
                rowLayout.orientation = HORIZONTAL
                rowLayout.gravity = Gravity.CENTER_HORIZONTAL
                keyboardLayout.addView(rowLayout)
            }
            val keyboardView = KeyboardView(context)
            // An edited string shorter than the pool, such as an empty one on a first visit,
            // leaves the remaining keys showing their original letters.
            val editedChar = if (i < edited.length) edited[i] else letters[i]
            // i is the key's index into both originalRandomLetters and editedRandomLetters.
            keyboardView.setup(keySize, false, i, letters[i], editedChar, 0f, 0f, 0f, 0f)
            keyboardView.setRandomBackground()
            keyboardView.setOnClickListener { onKeyboardViewClicked(keyboardView) }
            // Never null here, because i = 0 always creates a row first.
            rowLayout!!.addView(keyboardView)
        }
        val clearBoardView = ClearBoardView(context)
        clearBoardView.setCallback(this)
        // The clear button follows the last key on the last row. With no letters there is no row,
        // and nothing is added.
        rowLayout?.addView(clearBoardView)
    }

    private fun solutionViews() = KeyboardViewLocator.getSolutionViews(solutionLayout)

    private fun keyboardViews() = KeyboardViewLocator.getKeyboardViews(keyboardLayout)

    private fun onKeyboardViewClicked(keyboardView: KeyboardView) {
        // Ignored on a solved question or on a key already used.
        if (question.isSolved() || !keyboardView.isVisibleLetter) return
        // With every cell filled, a key tap does nothing.
        val emptyView = KeyboardViewLocator.findEmptySolutionView(solutionLayout) ?: return
        emptyView.letter = keyboardView.letter
        emptyView.setLastTryChar(keyboardView.letter)
        // Records which key the letter came from, so returnLetter can give it back to that same
        // key.
        emptyView.setLetterPositionInKeyboardView(keyboardView.position)
        keyboardView.clear()
        // Saved before the listener runs, so the listener sees the updated question.
        saveState()
        listener?.onLetterMoved()
        // Checked last; the board may have just become full.
        checkBoard()
    }

    private fun onSolutionViewClicked(solutionView: SolutionView) {
        // Only filled cells react. No checkBoard is needed, since a cell has just become empty.
        if (question.isSolved() || !solutionView.isFilledLetter) return
        returnLetter(solutionView)
        saveState()
        listener?.onLetterMoved()
    }

    /**
     * Gives the cell's letter back to the key it came from; a cell filled in an earlier visit
     * gives it to a used key with the same letter.
     */
    private fun returnLetter(solutionView: SolutionView) {
        val letter = solutionView.letter
        // Tries the recorded key first, but only if it is still empty; a position of -1 or a key
        // already refilled falls back to the first empty key with the same original letter.
        val keyboardView =
            KeyboardViewLocator.findKeyboardViewByPosition(solutionView.positionOfKeyboard, keyboardLayout)
                ?.takeIf { it.isEmptyLetter }
                ?: keyboardViews().firstOrNull { it.isEmptyLetter && it.originalChar.toString() == letter }
        // When no key matches, only the cell is cleared.
        keyboardView?.restoreOriginalChar()
        keyboardView?.setVisible(true)
        solutionView.clearLetter()
        // -1 marks that the cell is linked to no key.
        solutionView.setLetterPositionInKeyboardView(-1)
    }

    private fun checkBoard() {
        val views = solutionViews()
        // An incomplete board gives no result.
        if (views.any { it.isEmpty }) return
        // The answer is correct only when every cell is solved; any other full board is wrong.
        if (views.all { it.isSolved }) {
            listener?.onAnswerCorrect()
        } else {
            listener?.onAnswerWrong()
        }
    }

    private fun saveState() {
        // Starting from the stored lastTry keeps the characters at indexes that have no cell, such
        // as spaces at row ends.
        val lastTry = StringBuilder(question.lastTry)
        solutionViews().forEach { lastTry.setCharAt(it.position, it.charForLastTry[0]) }
        question.setLastTry(lastTry.toString())
        val keys = keyboardViews()
        // Empty when the question is solved, and the stored edited letters are then left
        // unchanged.
        if (keys.isNotEmpty()) {
            question.setEditedRandomLetters(keys.map { it.editedRandomChar }.joinToString(""))
        }
    }

    override fun onClear() {
        // Every filled cell goes back to its key. Nothing is checked, since the board is no longer
        // full.
        solutionViews().filter { it.isFilledLetter }.forEach { returnLetter(it) }
        saveState()
        listener?.onLetterMoved()
    }

    /**
     * Reveals one letter cell that is empty or wrong, using up a key with that letter.
     */
    fun revealLetter() {
        // The first cell in board order that is empty or wrong. When every cell is correct,
        // nothing happens.
        val solutionView = solutionViews().firstOrNull { it.isEmpty || it.isWrongLetter } ?: return
        if (solutionView.isFilledLetter) {
            // A wrong letter goes back to its key first, which may make that key the one used
            // below.
            returnLetter(solutionView)
        }
        val solutionChar = solutionView.solutionChar.toString()
        val keyboardView = keyboardViews().firstOrNull { it.isVisibleLetter && it.isCorrectFor(solutionChar) }
            ?: solutionViews().firstOrNull { it.isWrongLetter && it.letter == solutionChar }?.let {
                returnLetter(it)
                keyboardViews().firstOrNull { key -> key.isVisibleLetter && key.isCorrectFor(solutionChar) }
            }
        // The key may still be null; the cell is revealed either way.
        keyboardView?.setHint()
        keyboardView?.setVisible(false)
        solutionView.revealHint()
        saveState()
        // A reveal can complete the board, so it is checked like a key tap.
        checkBoard()
    }

    /**
     * Hides every visible key that no empty cell needs; wrong letters go back to their keys first.
     */
    fun removeUnnecessaryLetters() {
        // Wrong letters are returned first, so their keys count towards what the empty cells need.
        solutionViews().filter { it.isWrongLetter && it.isFilledLetter }.forEach { returnLetter(it) }
        // The needed letters are kept as a list with repeats.
        val needed = solutionViews().filter { it.isEmpty }.map { it.solutionChar.toString() }.toMutableList()
        keyboardViews().filter { it.isVisibleLetter }.forEach { keyboardView ->
            if (!needed.remove(keyboardView.letter)) {
                keyboardView.clear()
            }
        }
        saveState()
    }

    /**
     * Reveals every cell and hides the keys; the caller then solves the question.
     */
    fun revealAnswer() {
        // Calls neither checkBoard nor the listener.
        solutionViews().filter { !it.isSolved }.forEach { it.revealHint() }
        keyboardViews().forEach { it.clear() }
        saveState()
    }
}

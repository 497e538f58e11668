/*
 * Holds one quiz question's content together with the player's progress on it, and derives the
 * puzzle and scoring values the game reads. Content comes from the constructor and is refreshed by
 * updateFromFsQuestion. The letter puzzle is built in two steps: rebuildLastTry turns answerTxt
 * into a same-length mask, then generateRandomLetters reads that mask to build the letter pool.
 * Progress (status, solvingTime, hint flags, found points) changes only through the setters and
 * reset, and reset empties lastTry, so rebuildLastTry must run again before the next
 * generateRandomLetters.
 */
package com.pribevel.db.models

import android.content.Context
import com.pribevel.database.ZoomProps
import com.pribevel.logoquizmc.R
import com.pribevel.model.FSQuestion
import app.model.MedalType
import app.model.QuestionImageType
import app.model.WordSeparator
import java.util.Random

/**
 * Only questionLocale, questionId, folder and mcAnswers stay read-only; every other constructor
 * value seeds a property below. zoomPoint has no default, so every caller must supply one.
 */
class QuestionModel(
    val questionLocale: String = "",
    val questionId: Int = 0,
    levelNum: Int = 999,
    topicId: Int = 0,
    val folder: String = "",
    language: Int = 1,
    originalRandomLetters: String = "",
    editedRandomLetters: String = "",
    lastTry: String = "",
    isZoomOutHintUsed: Boolean = false,
    isRemoveUnnecessaryLettersHintUsed: Boolean = false,
    answerTxt: String = "",
    questionTxt: String = "",
    image: String = "",
    status: Int = 1,
    solvingTime: Long = 0L,
    copyRightsTxt: String = "",
    copyRightsLink: String = "",
    val mcAnswers: List<String> = listOf(),
    correctAnswerIndex: Int = 0,
    answersCount: Int = 4,
    imageType: Int = 1,
    category: String = "",
    zoomPoint: PointModel,
    ftdPoints: List<PointModel> = listOf(),
    tapPoints: List<PointModel> = listOf()
    ) {

        /**
         * Each property below has a private setter, so outside code can change it only through the
         * set/reset/update methods of this class.
         */
        var levelNum: Int = levelNum
            private set

        var topicId: Int = topicId
            private set

        var language: Int = language
            private set

        /**
         * Holds the shuffled letter pool exactly as generateRandomLetters produced it;
         * editedRandomLetters starts equal to it and is then changed by callers.
         */
        var originalRandomLetters: String = originalRandomLetters
            private set

        var editedRandomLetters: String = editedRandomLetters
            private set

        /**
         * Mask parallel to answerTxt: rebuildLastTry writes '#' at every non-separator position,
         * and positions holding '$' are skipped when counting and collecting letters. Because
         * indexing walks answerTxt, this string must be at least as long as answerTxt or those
         * loops throw.
         */
        var lastTry: String = lastTry
            private set

        var isZoomOutHintUsed = isZoomOutHintUsed
            private set

        var isRemoveUnnecessaryLettersHintUsed = isRemoveUnnecessaryLettersHintUsed
            private set

        var answerTxt = answerTxt
            private set

        var questionTxt = questionTxt
            private set

        var image: String = image
            private set

        /**
         * Only 2 counts as solved; reset(false) puts it back to 1.
         */
        var status = status
            private set

        /**
         * Grows through addSolvingTime and is compared with the MedalType limits in getMedalStars;
         * its unit is whatever callers pass in.
         */
        var solvingTime = solvingTime
            private set

        var copyRightsTxt: String = copyRightsTxt
            private set

        var copyRightsLink: String = copyRightsLink
            private set

        /**
         * Index into mcAnswers for getCorrectAnswer; mode 2 of updateFromFsQuestion changes it,
         * but mcAnswers itself never changes.
         */
        var correctAnswerIndex = correctAnswerIndex
            private set

        var answersCount = answersCount
            private set

        var imageType = imageType
            private set

        var category: String = category
            private set

        /**
         * Its size is the divisor in getZoomFactor; initZoomPoint replaces it on each update.
         */
        var zoomPoint: PointModel = zoomPoint
            private set

        /**
         * Each point carries its own found flag, which reset clears without replacing the list.
         */
        var ftdPoints: List<PointModel> = ftdPoints
            private set

        var tapPoints: List<PointModel> = tapPoints
            private set

        /**
         * selectedIndex and hintAnswers are left out of equals, hashCode and toString, so two
         * questions that differ only in them compare equal.
         */
        var selectedIndex: Int = 0
            private set

        val hintAnswers: ArrayList<String> = arrayListOf()

        private fun initZoomPoint(zoomPointText: String) {
            this.zoomPoint = PointModel(zoomPointText)
        }
        
        /**
         * Unlike ftdPoints, whose flags are cleared, tap points are dropped entirely and must be
         * set again through setTapPointsFromRealm.
         */
        private fun clearTapPoints() {
            tapPoints = emptyList()
        }

        private fun resetSolvingTime() {
            solvingTime = 0
        }

        /**
         * Counts answer positions that are neither word separators nor marked '$' in lastTry. For
         * example, a five-position answer with one separator and one '$' gives 3.
         */
        private fun countEditableLetters(): Int {
            var letters = 0
            for (i in answerTxt.indices) {
                if (!WordSeparator.isWordSeparatorChar(answerTxt[i]) && lastTry[i] != '$') {
                    letters++
                }
            }
            return letters
        }

        /**
         * Returns 0 for an empty list.
         */
        fun countFoundFtdPoints(): Int {
            var foundPoints = 0
            ftdPoints.forEach {
                if (it.isFound()) {
                    foundPoints++
                }
            }
            return foundPoints
        }

        /**
         * A solved question is always shown at 1; otherwise the factor is 1200 divided by the zoom
         * size, cut to 70% once the zoom-out hint is used. Example: size 400 gives 3.0, or 2.1
         * after the hint.
         */
        fun getZoomFactor(): Float {
            return when {
                isSolved() -> 1f
                isZoomOutHintUsed -> (1200f / zoomPoint.size) * 0.7f
                else -> 1200f / zoomPoint.size
            }
        }

        /**
         * Both loaders replace the whole list with new PointModel objects, so earlier found flags
         * are not carried over.
         */
        fun setFtdPointsFromStrings(fsFtdPoints: List<String>) {
            ftdPoints = fsFtdPoints.map { PointModel(it) }
        }

        fun setFtdPointsFromRealm(realmZoomProps: List<ZoomProps>) {
            ftdPoints = realmZoomProps.map { PointModel(it.panX, it.panY) }
        }
        
        /**
         * Copies answerTxt and masks every non-separator character with '#', so separators stay in
         * place, any '$' marks are lost, and the result has exactly answerTxt's length.
         */
        fun rebuildLastTry() {
            lastTry = ""
            val tmpLastTry = StringBuilder(answerTxt)
            for (i in tmpLastTry.indices.reversed()) {
                if (!WordSeparator.isWordSeparatorChar(tmpLastTry[i])) {
                    tmpLastTry.setCharAt(i, '#')
                }
            }
            lastTry = tmpLastTry.toString()
        }

        /**
         * Collects the answer letters not marked '$', pads them with random letters up to a pool
         * size chosen from their count, shuffles, and stores the result in both letter strings.
         * Each letter array entry contributes its first character, so empty entries would throw.
         */
        fun generateRandomLetters(context: Context, localLettersArrayRes: Int) {
            originalRandomLetters = ""
            editedRandomLetters = ""
            val letters: ArrayList<Char> = arrayListOf()

            // Add answer letters
            for (i in answerTxt.indices) {
                if (!WordSeparator.isWordSeparatorChar(answerTxt[i]) && lastTry[i] != '$') {
                    letters.add(answerTxt[i])
                }
            }

            // Add random letters
            val editableLetters = countEditableLetters()
            // Example: 7 editable letters select 12, so 5 random letters are added. Beyond 18
            // editable letters the difference is negative, the loop does not run, and the pool
            // holds only the answer letters.
            val totalLettersCount = when (editableLetters) {
                in 0..5 -> 8
                in 6..9 -> 12
                in 10..12 -> 14
                in 13..16 -> 16
                else -> 18
            }
            val localLettersArray = context.resources.getStringArray(localLettersArrayRes)
            val englishLettersArray = context.resources.getStringArray(R.array.english_letters_array)
            var iRandomLetter = 0
            val r = Random()
            // Only language 1 (local array) and 2 (English array) add letters; for any other value
            // the counter still advances, so the loop ends with no padding.
            while (iRandomLetter < totalLettersCount - editableLetters) {
                iRandomLetter++
                when (language) {
                    1 -> letters.add(localLettersArray[r.nextInt(localLettersArray.size)][0])
                    2 -> letters.add(englishLettersArray[r.nextInt(englishLettersArray.size)][0])
                }
            }

            // Shuffle letters
            letters.shuffle()

            // Add letters to string
            val tmpString = StringBuilder()
            for (tmpChar in letters) {
                tmpString.append(tmpChar)
            }
            // Both strings start identical here; later edits go only to editedRandomLetters.
            originalRandomLetters = tmpString.toString()
            editedRandomLetters = originalRandomLetters
        }
        
        fun setTapPointsFromRealm(realmTapProps: List<ZoomProps>) {
            tapPoints = realmTapProps.map { PointModel(it.panX, it.panY) }
        }
        
        /**
         * Returns true for an empty list.
         */
        fun isAllFtdPointsFound(): Boolean {
            for (point in ftdPoints) {
                if (!point.isFound()) {
                    return false
                }
            }
            return true
        }

        // Status 2 means solved
        fun isSolved(): Boolean {
            return status == 2
        }

        /**
         * generateRandomLetters writes only answer and array characters, so any '#' normally
         * arrives through setEditedRandomLetters or the constructor.
         */
        fun hasMaskedLetters(): Boolean {
            return editedRandomLetters.contains("#")
        }

        /**
         * Clears the letter puzzle, both hint flags, solving time, found flags and tap points.
         * Status is set back to 1 only when onlyHints is false, so onlyHints true keeps a solved
         * question solved.
         */
        fun reset(onlyHints: Boolean) {
            lastTry = ""
            originalRandomLetters = ""
            editedRandomLetters = ""
            isRemoveUnnecessaryLettersHintUsed = false
            isZoomOutHintUsed = false
            solvingTime = 0
            resetSolvingTime()
            clearFtdPointsFound()
            clearTapPoints()
            if (!onlyHints) {
                status = 1
            }
        }

        fun clearFtdPointsFound() {
            ftdPoints.forEach {
                it.setFound(false)
            }
        }

        fun setSelectedIndex(selectedIndex: Int) {
            this.selectedIndex = selectedIndex
        }

        fun setEditedRandomLetters(editedRandomLetters: String) {
            this.editedRandomLetters = editedRandomLetters
        }

        fun setLastTry(lastTry: String) {
            this.lastTry = lastTry
        }

        fun setOriginalRandomLetters(originalRandomLetters: String) {
            this.originalRandomLetters = originalRandomLetters
        }

        /**
         * Adds to the running total without any bound check.
         */
        fun addSolvingTime(secondsToAdd: Long) {
            solvingTime += secondsToAdd
        }

        fun setRemoveUnnecessaryLettersHintUsed(removeUnnecessaryLettersHintUsed: Boolean) {
            this.isRemoveUnnecessaryLettersHintUsed = removeUnnecessaryLettersHintUsed
        }

        fun setSolvingTime(solvingTime: Long) {
            this.solvingTime = solvingTime
        }

        /**
         * Accepts any value; only 2 is treated as solved.
         */
        fun setStatus(status: Int) {
            this.status = status
        }

        fun setZoomOutHintUsed(zoomOutHintUsed: Boolean) {
            this.isZoomOutHintUsed = zoomOutHintUsed
        }

        /**
         * Always overwrites the descriptive fields and the zoom point, then updateMode selects one
         * extra group: 1 answer and language, 2 multiple-choice index and count, 3 find points.
         * Any other mode updates only the shared fields.
         */
        fun updateFromFsQuestion(fsQuestion: FSQuestion, updateMode: Int) {
            topicId = fsQuestion.topicId
            levelNum = fsQuestion.levelNum
            initZoomPoint(fsQuestion.zoomProps)
            image = fsQuestion.image
            questionTxt = fsQuestion.questionTxt
            imageType = fsQuestion.imageType
            category = fsQuestion.category
            copyRightsTxt = fsQuestion.copyRightsTxt
            copyRightsLink = fsQuestion.copyRightsLink

            when (updateMode) {
                // Answer text and language
                1 -> {
                    // Comparing first means an unchanged answer keeps the player's progress; a
                    // real change calls reset(true), because the mask and letter pool were built
                    // from the old answer, while status is left as it was.
                    if (answerTxt != fsQuestion.answerTxt || language != fsQuestion.language) {
                        language = fsQuestion.language
                        answerTxt = fsQuestion.answerTxt
                        reset(true)
                    }
                }
                // Multiple choice answers
                2 -> {
                    correctAnswerIndex = fsQuestion.correctAnswerIndex
                    answersCount = fsQuestion.answersCount
                }
                // Points
                3 -> {
                    setFtdPointsFromStrings(fsQuestion.pointsPropsList)
                }
            }
        }

        /**
         * Limits are inclusive: a time equal to the gold limit still earns gold, and anything over
         * the silver limit falls to bronze. The value returned is the tier's imageRes, read
         * through the stars extension.
         */
        fun getMedalStars(): Int {
            return if (solvingTime <= MedalType.GOLD.maxSolvingTime) {
                MedalType.GOLD.stars
            } else if (solvingTime <= MedalType.SILVER.maxSolvingTime) {
                MedalType.SILVER.stars
            } else {
                MedalType.BRONZE.stars
            }
        }

        /**
         * Throws if correctAnswerIndex is outside mcAnswers; answersCount is not consulted.
         */
        fun getCorrectAnswer() = mcAnswers[correctAnswerIndex]

        /**
         * Values other than 2, 3 and 4, including the default 1, map to TYPE_NORMAL.
         */
        fun getQuestionType(): QuestionImageType {
            return when (imageType) {
                2 -> QuestionImageType.TYPE_ZOOM
                3 -> QuestionImageType.TYPE_EMOJI
                4 -> QuestionImageType.TYPE_TAP
                else -> QuestionImageType.TYPE_NORMAL
            }
        }

        /**
         * Compares every constructor-derived value, including progress fields, so a question
         * compares unequal to itself once it is played.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuestionModel) return false

            if (questionLocale != other.questionLocale) return false
            if (questionId != other.questionId) return false
            if (levelNum != other.levelNum) return false
            if (topicId != other.topicId) return false
            if (folder != other.folder) return false
            if (language != other.language) return false
            if (originalRandomLetters != other.originalRandomLetters) return false
            if (editedRandomLetters != other.editedRandomLetters) return false
            if (lastTry != other.lastTry) return false
            if (isZoomOutHintUsed != other.isZoomOutHintUsed) return false
            if (isRemoveUnnecessaryLettersHintUsed != other.isRemoveUnnecessaryLettersHintUsed) return false
            if (answerTxt != other.answerTxt) return false
            if (questionTxt != other.questionTxt) return false
            if (image != other.image) return false
            if (status != other.status) return false
            if (solvingTime != other.solvingTime) return false
            if (copyRightsTxt != other.copyRightsTxt) return false
            if (copyRightsLink != other.copyRightsLink) return false
            if (mcAnswers != other.mcAnswers) return false
            if (correctAnswerIndex != other.correctAnswerIndex) return false
            if (answersCount != other.answersCount) return false
            if (imageType != other.imageType) return false
            if (category != other.category) return false
            if (zoomPoint != other.zoomPoint) return false
            if (ftdPoints != other.ftdPoints) return false
            if (tapPoints != other.tapPoints) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal objects hash alike; the 31 multiplications wrap
         * on Int overflow.
         */
        override fun hashCode(): Int {
            var result = questionLocale.hashCode()
            result = 31 * result + questionId
            result = 31 * result + levelNum
            result = 31 * result + topicId
            result = 31 * result + folder.hashCode()
            result = 31 * result + language
            result = 31 * result + originalRandomLetters.hashCode()
            result = 31 * result + editedRandomLetters.hashCode()
            result = 31 * result + lastTry.hashCode()
            result = 31 * result + (if (isZoomOutHintUsed) 1 else 0)
            result = 31 * result + (if (isRemoveUnnecessaryLettersHintUsed) 1 else 0)
            result = 31 * result + answerTxt.hashCode()
            result = 31 * result + questionTxt.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + status
            result = 31 * result + solvingTime.hashCode()
            result = 31 * result + copyRightsTxt.hashCode()
            result = 31 * result + copyRightsLink.hashCode()
            result = 31 * result + mcAnswers.hashCode()
            result = 31 * result + correctAnswerIndex
            result = 31 * result + answersCount
            result = 31 * result + imageType
            result = 31 * result + category.hashCode()
            result = 31 * result + zoomPoint.hashCode()
            result = 31 * result + ftdPoints.hashCode()
            result = 31 * result + tapPoints.hashCode()
            return result
        }

        override fun toString(): String {
            return "QuestionModel(questionLocale=$questionLocale, questionId=$questionId, " +
                    "levelNum=$levelNum, topicId=$topicId, folder=$folder, language=$language, " +
                    "originalRandomLetters=$originalRandomLetters, " +
                    "editedRandomLetters=$editedRandomLetters, lastTry=$lastTry, " +
                    "isZoomOutHintUsed=$isZoomOutHintUsed, " +
                    "isRemoveUnnecessaryLettersHintUsed=$isRemoveUnnecessaryLettersHintUsed, " +
                    "answerTxt=$answerTxt, questionTxt=$questionTxt, image=$image, " +
                    "status=$status, solvingTime=$solvingTime, copyRightsTxt=$copyRightsTxt, " +
                    "copyRightsLink=$copyRightsLink, mcAnswers=$mcAnswers, " +
                    "correctAnswerIndex=$correctAnswerIndex, answersCount=$answersCount, " +
                    "imageType=$imageType, category=$category, zoomPoint=$zoomPoint, " +
                    "ftdPoints=$ftdPoints, tapPoints=$tapPoints)"
        }
        
        companion object {
            
            /**
             * Mutates the given list: the correct answer is removed, the rest are shuffled, and it
             * is reinserted at a random index from 0 to size. Example: 4 answers with index 2
             * leave 3 others, nextInt(4) picks 0–3, and that index is returned.
             */
            fun placeAnswerRandomly(answers: ArrayList<String>, correctAnswerIndex: Int): Int {
                val correctAnswer = answers[correctAnswerIndex]
                answers.removeAt(correctAnswerIndex)
                answers.shuffle()
                val randomIndex = Random().nextInt(answers.size + 1)
                answers.add(randomIndex, correctAnswer)
                return randomIndex
            }
        }
    }

// The medal getMedalStars hands its callers: the drawable they show for it.
private val MedalType.stars: Int
    get() = imageRes

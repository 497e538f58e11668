/*
 * Reward helpers: integer parsing that signals failure with -1, and the coin bonus for a solved
 * question.
 */
package app.util

import app.model.QuestionImageType

object GameRewards {

    private const val COINS_INCREASE = 20

    /**
     * Null, empty or non-numeric text such as "12a" yields -1, so a real parsed -1 looks the same
     * as a failure.
     */
    fun parseIntOrMinusOne(input: String?): Int {
        if (input.isNullOrEmpty()) return -1
        return try {
            input.toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * TYPE_TAP pays 20 coins for each mistake under four: 1 mistake gives 3 × 20 = 60, and 4 or
     * more fall back to 20. Any other type, or null, gives 20.
     */
    fun calculateBonus(questionImageType: QuestionImageType?, mistakesCount: Int): Int {
        if (questionImageType == QuestionImageType.TYPE_TAP) {
            val mistakesLess = 4 - mistakesCount
            if (mistakesLess > 0) {
                return mistakesLess * COINS_INCREASE
            }
        }
        return COINS_INCREASE
    }
}

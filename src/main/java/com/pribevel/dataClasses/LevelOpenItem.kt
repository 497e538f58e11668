/*
 * Level row data whose percent and completion state are computed from the solved and total
 * question counts.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelOpenItem(
    val levelModel: LevelModel,
    val levelNum: Int,
    val totalSolvedQuestions: Int,
    val totalQuestions: Int
) {
    /**
     * For example, 3 of 4 solved gives 75.0. When totalQuestions is 0, the float division gives
     * NaN or Infinity.
     */
    val percent: Float
        get() = (totalSolvedQuestions.toFloat() / totalQuestions.toFloat()) * 100

    val isCompleted get() = totalQuestions == totalSolvedQuestions
}

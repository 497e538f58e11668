/*
 * Level row data with a score and try details; lastTry and isLoading can be changed, and isLoading
 * starts as false.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelMcOpenItem(
    val levelModel: LevelModel,
    val levelNum: Int,
    val totalQuestions: Int,
    val score: Int,
    val isTriedLevel: Boolean,
    var lastTry: Long,
    var isLoading: Boolean = false
)

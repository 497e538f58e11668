/*
 * Pairs a LevelModel with its level number and a questionsToOpen count.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelLockItem(val levelModel: LevelModel, val levelNum: Int, val questionsToOpen: Int)

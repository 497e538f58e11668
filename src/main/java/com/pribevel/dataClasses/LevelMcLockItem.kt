/*
 * Pairs a LevelModel with its level number and a scoreToUnlock value.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelMcLockItem(val levelModel: LevelModel, val levelNum: Int,val scoreToUnlock : Int)

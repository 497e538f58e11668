/*
 * Wraps a GameModel with a title and image URL; isDownloaded is a var, and changing it alters
 * equals and hashCode.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.GameModel

data class MarketOurGameRowItem(
    val gameModel: GameModel,
    val title: String,
    val imageUrl: String,
    var isDownloaded: Boolean
)

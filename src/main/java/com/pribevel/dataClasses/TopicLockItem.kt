/*
 * Combines a TopicModel with question counts, an unlock price string and a locked flag.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.TopicModel

data class TopicLockItem(
    val topic: TopicModel,
    val questionsToOpen: Int,
    val unlockTopicPrice: String,
    val questionsCount: Int,
    val isLocked: Boolean
)

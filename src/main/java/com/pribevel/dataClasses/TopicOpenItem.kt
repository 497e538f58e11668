/*
 * Pairs a TopicModel with its solved and total question counts.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.TopicModel

data class TopicOpenItem(
    val topic: TopicModel,
    val totalSolvedQuestionsInTopic: Int,
    val totalQuestionsInTopic: Int
)

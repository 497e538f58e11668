/*
 * Builds underscore-joined string cache keys from topic, level and question ids, either directly
 * or from an FSQuestion.
 */
package com.pribevel.db

import com.pribevel.model.FSQuestion

object CacheKeys {
    fun topicLevelKey(topicId: Int, levelId: Int) = "${topicId}_${levelId}"
    /**
     * Puts the level first: levelId(2, 1) gives 2_1.
     */
    fun levelId(levelId: Int, topicId: Int) = "${levelId}_${topicId}"
    fun topicQuestionKey(topicId: Int, questionId: Int) = "${topicId}_${questionId}"
    fun topicLevelKey(fsQuestion: FSQuestion) = "${fsQuestion.topicId}_${fsQuestion.levelNum}"
    fun topicQuestionKey(fsQuestion: FSQuestion) = "${fsQuestion.topicId}_${fsQuestion.id}"
}

/*
 * Holds one topic's content fields and per-user progress flags, and turns remote topic titles into
 * local title models. The fields are plain properties that other code sets directly. getTopicType
 * maps the numeric type onto a HintType, updateTopicTitles replaces the title list, and
 * resetProgress clears progress while keeping purchase and lock state. Equality, hashing and
 * toString are written out by hand over all fourteen constructor properties, so a new property has
 * to be added to each of them.
 */
package com.pribevel.db.models

import com.pribevel.model.FSTopicTitle
import app.model.HintType

class TopicModel(

    val topicLocale: String = "",

    val topicId: Int,

    var title: String = "",

    var folder: String = "",

    var imageThumbnail: String = "",

    var type: Int = 1,

    var minSolvedToOpen: Int = 0,

    var isPurchased: Boolean = false,

    var isLocked: Boolean = false,

    var isStarted: Boolean = false,

    var isUnlocked: Boolean = false,

    var isFinished: Boolean = false,

    var totalQuestionsInTopic: Int = 0,

    var topicTitles: List<TopicTitleModel> = emptyList(),

) {

    /**
     * The empty companion gives other files a place to declare extension functions on
     * TopicModel.Companion.
     */
    companion object

    /**
     * Only 1, 2 and 3 have their own cases. Any other value, such as 0 or 4, falls back to
     * TYPE_NORMAL, the same as 1.
     */
    fun getTopicType() = when (type) {
        1 -> HintType.TYPE_NORMAL
        2 -> HintType.TYPE_MC
        3 -> HintType.TYPE_FTD
        else -> HintType.TYPE_NORMAL
    }

    /**
     * Builds a fresh list in input order, copying only code and name from each entry, then swaps
     * it in whole. An empty input leaves an empty list.
     */
    fun updateTopicTitles(fsTopicTitles: List<FSTopicTitle>) {
        val dbTopicTitleList = mutableListOf<TopicTitleModel>()
        fsTopicTitles.forEach { fsTopicTitle ->
            dbTopicTitleList.add(
                TopicTitleModel(
                    fsTopicTitle.code,
                    fsTopicTitle.name
                )
            )
        }

        // udpate
        topicTitles = dbTopicTitleList
    }

    /**
     * isPurchased and isLocked are left untouched, so a reset keeps purchase and lock state.
     */
    fun resetProgress() {
        isStarted = false
        isUnlocked = false
        isFinished = false
    }

    /**
     * topicTitles is compared element by element, in order, through TopicTitleModel.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicModel) return false

        if (topicLocale != other.topicLocale) return false
        if (topicId != other.topicId) return false
        if (title != other.title) return false
        if (folder != other.folder) return false
        if (imageThumbnail != other.imageThumbnail) return false
        if (type != other.type) return false
        if (minSolvedToOpen != other.minSolvedToOpen) return false
        if (isPurchased != other.isPurchased) return false
        if (isLocked != other.isLocked) return false
        if (isStarted != other.isStarted) return false
        if (isUnlocked != other.isUnlocked) return false
        if (isFinished != other.isFinished) return false
        if (totalQuestionsInTopic != other.totalQuestionsInTopic) return false
        if (topicTitles != other.topicTitles) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme, with booleans counted as 1 or 0. Every property except
     * topicLocale and topicId is a var, so changing one after the object is used as a hash set
     * entry or map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = topicLocale.hashCode()
        result = 31 * result + topicId
        result = 31 * result + title.hashCode()
        result = 31 * result + folder.hashCode()
        result = 31 * result + imageThumbnail.hashCode()
        result = 31 * result + type
        result = 31 * result + minSolvedToOpen
        result = 31 * result + (if (isPurchased) 1 else 0)
        result = 31 * result + (if (isLocked) 1 else 0)
        result = 31 * result + (if (isStarted) 1 else 0)
        result = 31 * result + (if (isUnlocked) 1 else 0)
        result = 31 * result + (if (isFinished) 1 else 0)
        result = 31 * result + totalQuestionsInTopic
        result = 31 * result + topicTitles.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopicModel(" +
                "topicLocale=$topicLocale, " +
                "topicId=$topicId, " +
                "title=$title, " +
                "folder=$folder, " +
                "imageThumbnail=$imageThumbnail, " +
                "type=$type, " +
                "minSolvedToOpen=$minSolvedToOpen, " +
                "isPurchased=$isPurchased, " +
                "isLocked=$isLocked, " +
                "isStarted=$isStarted, " +
                "isUnlocked=$isUnlocked, " +
                "isFinished=$isFinished, " +
                "totalQuestionsInTopic=$totalQuestionsInTopic, " +
                "topicTitles=$topicTitles" +
                ")"
    }

    // The hand-kept DAO code reads the locale as getTopicLocal().
    fun getTopicLocal(): String = topicLocale

}

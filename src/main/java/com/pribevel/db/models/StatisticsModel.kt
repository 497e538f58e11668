/*
 * Keeps one topic's per-hint usage counts and its find-the-difference wrong-click count. The
 * constructor seeds the counters, reset zeroes them all, and no other method here changes them, so
 * they only take new values through a fresh instance or reset.
 */
package com.pribevel.db.models

/**
 * topicId is the one read-only field: reset leaves it alone, and equals compares it like the
 * counters.
 */
class StatisticsModel(
    val topicId: Int,
    revealOneDifferenceHintCount: Int = 0,
    revealLetterHintCount: Int = 0,
    revealAnswerHintCount: Int = 0,
    removeOneAnswerHintCount: Int = 0,
    removeUnnecessaryLetterHintCount: Int = 0,
    zoomOutHintCount: Int = 0,
    tapHintCount: Int = 0,
    ftdWrongClicks: Int = 0
    ) {

    /**
     * Private setters mean these counts change only through reset inside this class.
     */
    var revealOneDifferenceHintCount: Int = revealOneDifferenceHintCount
        private set

    var revealLetterHintCount: Int = revealLetterHintCount
        private set

    var revealAnswerHintCount: Int = revealAnswerHintCount
        private set

    var removeOneAnswerHintCount: Int = removeOneAnswerHintCount
        private set

    var removeUnnecessaryLetterHintCount: Int = removeUnnecessaryLetterHintCount
        private set

    var zoomOutHintCount: Int = zoomOutHintCount
        private set

    var tapHintCount: Int = tapHintCount
        private set

    var ftdWrongClicks: Int = ftdWrongClicks
        private set

    /**
     * Zeroes all eight counters and keeps topicId, so the instance stays bound to the same topic.
     */
    fun reset() {
        revealOneDifferenceHintCount = 0
        revealLetterHintCount = 0
        revealAnswerHintCount = 0
        removeOneAnswerHintCount = 0
        removeUnnecessaryLetterHintCount = 0
        zoomOutHintCount = 0
        tapHintCount = 0
        ftdWrongClicks = 0
    }

    /**
     * Counts take part in equality, so two models for the same topic differ once any counter
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticsModel) return false

        if (topicId != other.topicId) return false
        if (revealOneDifferenceHintCount != other.revealOneDifferenceHintCount) return false
        if (revealLetterHintCount != other.revealLetterHintCount) return false
        if (revealAnswerHintCount != other.revealAnswerHintCount) return false
        if (removeOneAnswerHintCount != other.removeOneAnswerHintCount) return false
        if (removeUnnecessaryLetterHintCount != other.removeUnnecessaryLetterHintCount) return false
        if (zoomOutHintCount != other.zoomOutHintCount) return false
        if (tapHintCount != other.tapHintCount) return false
        if (ftdWrongClicks != other.ftdWrongClicks) return false

        return true
    }

    /**
     * Built from the same nine fields as equals, folded with the usual 31 multiplier, so equal
     * models hash alike.
     */
    override fun hashCode(): Int {
        var result = topicId
        result = 31 * result + revealOneDifferenceHintCount
        result = 31 * result + revealLetterHintCount
        result = 31 * result + revealAnswerHintCount
        result = 31 * result + removeOneAnswerHintCount
        result = 31 * result + removeUnnecessaryLetterHintCount
        result = 31 * result + zoomOutHintCount
        result = 31 * result + tapHintCount
        result = 31 * result + ftdWrongClicks
        return result
    }

    override fun toString(): String {
        return "StatisticsModel(topicId=$topicId, " +
                "revealOneDifferenceHintCount=$revealOneDifferenceHintCount, " +
                "revealLetterHintCount=$revealLetterHintCount, " +
                "revealAnswerHintCount=$revealAnswerHintCount, " +
                "removeOneAnswerHintCount=$removeOneAnswerHintCount, " +
                "removeUnnecessaryLetterHintCount=$removeUnnecessaryLetterHintCount, " +
                "zoomOutHintCount=$zoomOutHintCount, tapHintCount=$tapHintCount, " +
                "ftdWrongClicks=$ftdWrongClicks)"
    }
}

/*
 * Holds one game entry with its reward amount, localized titles and three status flags. Every
 * field is fixed at construction except isRewarded, which setRewarded can change later. Equality
 * and hashing cover every field. Two entries therefore match only when their titles lists are
 * equal element by element in the same order, using GameTitleModel's own equality.
 */
package com.pribevel.db.models

class GameModel {
    val id: String
    val packageName: String
    val image: String
    val rewardAmount: Int
    val titles: List<GameTitleModel>
    val isAvailable: Boolean
    /**
     * Writable only through setRewarded; since equals and hashCode both read it, flipping it
     * changes the result of both.
     */
    var isRewarded: Boolean
        private set

    val isSupported: Boolean

    constructor(id: String, packageName: String, image: String, rewardAmount: Int, titles: List<GameTitleModel>, available: Boolean, rewarded: Boolean, supported: Boolean) {
        this.id = id
        this.packageName = packageName
        this.image = image
        this.rewardAmount = rewardAmount
        this.titles = titles
        isAvailable = available
        isRewarded = rewarded
        isSupported = supported
    }

    fun setRewarded(rewarded: Boolean) {
        isRewarded = rewarded
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GameModel) return false
        val gameModel = o
        if (id != gameModel.id) return false
        if (packageName != gameModel.packageName) return false
        if (image != gameModel.image) return false
        if (rewardAmount != gameModel.rewardAmount) return false
        if (titles != gameModel.titles) return false
        if (isAvailable != gameModel.isAvailable) return false
        return if (isRewarded != gameModel.isRewarded) false else isSupported == gameModel.isSupported
    }

    /**
     * Folds each field in the same order that equals checks them, multiplying by 31 between steps
     * and counting each true flag as 1 and each false flag as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + rewardAmount
        result = 31 * result + titles.hashCode()
        result = 31 * result + if (isAvailable) 1 else 0
        result = 31 * result + if (isRewarded) 1 else 0
        result = 31 * result + if (isSupported) 1 else 0
        return result
    }

    override fun toString(): String {
        return "GameModel(id=" + id + ", packageName=" + packageName + ", image=" + image + ", rewardAmount=" + rewardAmount + ", titles=" + titles + ", available=" + isAvailable + ", isRewarded=" + isRewarded + ", isSupported=" + isSupported + ")"
    }
}

/*
 * Holds one localized title and image for a language and country pair. Every field defaults to an
 * empty string, and two titles are equal only when all four strings match.
 */
package com.pribevel.db.models

class GameTitleModel(val languageCode: String = "", val countryCode: String = "", val image: String = "", val title: String = "") {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GameTitleModel) return false
        val that = o
        if (languageCode != that.languageCode) return false
        if (countryCode != that.countryCode) return false
        return if (image != that.image) false else title == that.title
    }

    /**
     * Combines the four string hashes in the same order as equals, using the usual 31 multiplier
     * between steps.
     */
    override fun hashCode(): Int {
        var result = languageCode.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameTitleModel(languageCode=" + languageCode + ", countryCode=" + countryCode + ", image=" + image + ", title=" + title + ")"
    }
}

/*
 * Holds a title code and name, with value equality and hashing over both fields, so TopicModel can
 * compare its title lists by content.
 */
package com.pribevel.db.models

class TopicTitleModel(

    val code: String = "",

    val name: String = "",

    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicTitleModel) return false

        if (code != other.code) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Uses the same 31-multiplier scheme as TopicModel, code first and then name.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopicTitleModel(" +
                "code=$code, " +
                "name=$name)"
    }
}

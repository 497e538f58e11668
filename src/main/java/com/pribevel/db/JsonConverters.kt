/*
 * Converts lists of game titles, topic titles, points and plain strings to and from JSON text with
 * Gson, creating a new Gson for each call; the @JvmStatic ones are callable as static methods from
 * Java.
 */
package com.pribevel.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribevel.db.models.GameTitleModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.TopicTitleModel

object JsonConverters {
    // GameTitleModel JSON converters
    @JvmStatic
    fun gameTitleListToJson(gameTitleList: List<GameTitleModel>): String? {
        // The anonymous TypeToken subclass keeps the generic list element type, which erasure
        // would otherwise lose.
        return Gson().toJson(gameTitleList, object : TypeToken<List<GameTitleModel?>?>() {}.type)
    }

    @JvmStatic
    fun jsonToGameTitleList(json: String?): List<GameTitleModel>? {
        // Gson returns null for null JSON input, so the result type is nullable.
        return Gson().fromJson(json, object : TypeToken<List<GameTitleModel?>?>() {}.type)
    }

    // TopicTitleModel JSON converters
    @JvmStatic
    fun topicTitleListToJson(topicTitleList: List<TopicTitleModel>): String? {
        return Gson().toJson(topicTitleList, object : TypeToken<List<TopicTitleModel?>?>() {}.type)
    }

    @JvmStatic
    fun jsonToTopicTitleList(json: String?): List<TopicTitleModel>? {
        return Gson().fromJson(json, object : TypeToken<List<TopicTitleModel?>?>() {}.type)
    }

    fun pointListToJson(pointList: List<PointModel>): String? {
        return Gson().toJson(pointList, object : TypeToken<List<PointModel?>?>() {}.type)
    }

    fun jsonToPointList(json: String?): List<PointModel>? {
        return Gson().fromJson(json, object : TypeToken<List<PointModel?>?>() {}.type)
    }

    @JvmStatic
    fun listToJson(value: List<String>): String {
        return Gson().toJson(value)
    }

    @JvmStatic
    fun jsonToList(value: String): List<String> {
        // Without the TypeToken, Gson could not tell the element type of the list.
        return Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)
    }
}

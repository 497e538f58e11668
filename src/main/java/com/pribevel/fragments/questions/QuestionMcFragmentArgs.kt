/*
 * Reads the six navigation arguments of the multiple-choice question screen from a Bundle.
 * questionIndex, totalQuestions, topicId and levelNum are required ints and throw
 * IllegalArgumentException when absent. levelName and shouldShowInterstitial have fallbacks, so a
 * Bundle holding only the four ints still yields a complete object.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuestionMcFragmentArgs(
    val questionIndex: Int,
    val totalQuestions: Int,
    val topicId: Int,
    val levelNum: Int,
    val levelName: String,
    val shouldShowInterstitial: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionMcFragmentArgs {
            // This is set before the reads so Bundle unparceling uses this app's class loader.
            bundle.classLoader = QuestionMcFragmentArgs::class.java.classLoader
            val __questionIndex : Int
            // Presence is tested first because getInt yields 0 for a missing key, which would hide
            // whether 0 was actually sent.
            if (bundle.containsKey("questionIndex")) {
                __questionIndex = bundle.getInt("questionIndex")
            } else {
                throw IllegalArgumentException("Required argument \"questionIndex\" is missing and does not have an android:defaultValue")
            }
            val __totalQuestions : Int
            if (bundle.containsKey("totalQuestions")) {
                __totalQuestions = bundle.getInt("totalQuestions")
            } else {
                throw IllegalArgumentException("Required argument \"totalQuestions\" is missing and does not have an android:defaultValue")
            }
            val __topicId : Int
            if (bundle.containsKey("topicId")) {
                __topicId = bundle.getInt("topicId")
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            val __levelNum : Int
            if (bundle.containsKey("levelNum")) {
                __levelNum = bundle.getInt("levelNum")
            } else {
                throw IllegalArgumentException("Required argument \"levelNum\" is missing and does not have an android:defaultValue")
            }
            val __levelName : String?
            if (bundle.containsKey("levelName")) {
                __levelName = bundle.getString("levelName")
                // A levelName that is present but null throws, while a missing one takes the
                // fallback below.
                if (__levelName == null) {
                    throw IllegalArgumentException("Argument \"levelName\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The fallback is a two-character string of double-quote characters, the same
                // value QuestionMcFragmentDirections uses as its default.
                __levelName = "\"\""
            }
            val __shouldShowInterstitial : Boolean
            // getBoolean would give false for a missing key, so this check keeps the fallback at
            // true instead. For example, a Bundle without this key produces shouldShowInterstitial
            // = true.
            if (bundle.containsKey("shouldShowInterstitial")) {
                __shouldShowInterstitial = bundle.getBoolean("shouldShowInterstitial")
            } else {
                __shouldShowInterstitial = true
            }
            return QuestionMcFragmentArgs(__questionIndex, __totalQuestions, __topicId, __levelNum,
                    __levelName, __shouldShowInterstitial)
        }
    }
}

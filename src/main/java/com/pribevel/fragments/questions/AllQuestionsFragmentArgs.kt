/*
 * Rebuilds the five navigation arguments of the all-questions screen from a Bundle. topicId,
 * levelNum and topicType are required ints. topicTitle and levelName are strings that may be
 * absent but must not be null. fromBundle either returns a complete AllQuestionsFragmentArgs or
 * throws IllegalArgumentException naming the first key that is missing or null, checked in
 * declaration order.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavArgs

data class AllQuestionsFragmentArgs(
    val topicId: Int,
    val levelNum: Int,
    val topicType: Int,
    val topicTitle: String,
    val levelName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllQuestionsFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = AllQuestionsFragmentArgs::class.java.classLoader
            val __topicId : Int
            // containsKey is checked first because getInt returns 0 for an absent key, which could
            // not be told apart from a real 0.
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
            val __topicType : Int
            if (bundle.containsKey("topicType")) {
                __topicType = bundle.getInt("topicType")
            } else {
                throw IllegalArgumentException("Required argument \"topicType\" is missing and does not have an android:defaultValue")
            }
            val __topicTitle : String?
            if (bundle.containsKey("topicTitle")) {
                __topicTitle = bundle.getString("topicTitle")
                // A key that is present with a null value is rejected, while an absent key falls
                // back below.
                if (__topicTitle == null) {
                    throw IllegalArgumentException("Argument \"topicTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key gives a literal two-character string of double quotes, not an
                // empty string.
                __topicTitle = "\"\""
            }
            val __levelName : String?
            if (bundle.containsKey("levelName")) {
                __levelName = bundle.getString("levelName")
                if (__levelName == null) {
                    throw IllegalArgumentException("Argument \"levelName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __levelName = "\"\""
            }
            return AllQuestionsFragmentArgs(__topicId, __levelNum, __topicType, __topicTitle,
                    __levelName)
        }
    }
}

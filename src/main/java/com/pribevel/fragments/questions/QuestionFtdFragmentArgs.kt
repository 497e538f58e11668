/*
 * Rebuilds the arguments of the FTD question screen from a navigation Bundle. fromBundle checks
 * the keys in order and throws IllegalArgumentException at the first missing Int key, so that
 * order decides which key the error names. levelName follows a different rule: an absent key takes
 * a fixed default, but a key that is present with a null value is rejected.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuestionFtdFragmentArgs(
  val topicId: Int,
  val levelNum: Int,
  val questionId: Int,
  val questionNum: Int,
  val totalQuestions: Int,
  val levelName: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFtdFragmentArgs {
      // Sets the class loader before any read so the Bundle can unparcel its contents with this
      // app's classes.
      bundle.classLoader = QuestionFtdFragmentArgs::class.java.classLoader
      val __topicId : Int
      if (bundle.containsKey("topicId")) {
        // containsKey is checked first because getInt returns 0 for a missing key, which could not
        // be told apart from a real 0.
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
      val __questionId : Int
      if (bundle.containsKey("questionId")) {
        __questionId = bundle.getInt("questionId")
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      val __questionNum : Int
      if (bundle.containsKey("questionNum")) {
        __questionNum = bundle.getInt("questionNum")
      } else {
        throw IllegalArgumentException("Required argument \"questionNum\" is missing and does not have an android:defaultValue")
      }
      val __totalQuestions : Int
      if (bundle.containsKey("totalQuestions")) {
        __totalQuestions = bundle.getInt("totalQuestions")
      } else {
        throw IllegalArgumentException("Required argument \"totalQuestions\" is missing and does not have an android:defaultValue")
      }
      val __levelName : String?
      if (bundle.containsKey("levelName")) {
        // A key that is present with a null value fails here instead of falling back to the
        // default below.
        __levelName = bundle.getString("levelName")
        if (__levelName == null) {
          throw IllegalArgumentException("Argument \"levelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent levelName falls back to a fixed default instead of failing, unlike the five
        // Int arguments.
        __levelName = "\"\""
      }
      return QuestionFtdFragmentArgs(__topicId, __levelNum, __questionId, __questionNum,
          __totalQuestions, __levelName)
    }
  }
}

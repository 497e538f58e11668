/*
 * Rebuilds the question screen's navigation arguments from a Bundle. fromBundle reads five
 * required Int keys one after another and throws IllegalArgumentException at the first one that is
 * missing. It then reads levelName, which may be absent but must not be null when present. All six
 * values go into the data class constructor.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuestionFragmentArgs(
  val topicId: Int,
  val levelNum: Int,
  val questionId: Int,
  val questionNum: Int,
  val totalQuestions: Int,
  val levelName: String,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
      // The class loader is set before any read so the bundle can unparcel its contents with this
      // app's classes.
      bundle.classLoader = QuestionFragmentArgs::class.java.classLoader
      val topicId: Int
      // containsKey is checked first because getInt returns 0 for an absent key, and that could
      // not be told apart from a real id of 0.
      if (bundle.containsKey("topicId")) {
        topicId = bundle.getInt("topicId")
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      val levelNum: Int
      if (bundle.containsKey("levelNum")) {
        levelNum = bundle.getInt("levelNum")
      } else {
        throw IllegalArgumentException("Required argument \"levelNum\" is missing and does not have an android:defaultValue")
      }
      val questionId: Int
      if (bundle.containsKey("questionId")) {
        questionId = bundle.getInt("questionId")
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      val questionNum: Int
      if (bundle.containsKey("questionNum")) {
        questionNum = bundle.getInt("questionNum")
      } else {
        throw IllegalArgumentException("Required argument \"questionNum\" is missing and does not have an android:defaultValue")
      }
      val totalQuestions: Int
      if (bundle.containsKey("totalQuestions")) {
        totalQuestions = bundle.getInt("totalQuestions")
      } else {
        throw IllegalArgumentException("Required argument \"totalQuestions\" is missing and does not have an android:defaultValue")
      }
      val levelName: String
      if (bundle.containsKey("levelName")) {
        // A key that is present but mapped to null is rejected here, whereas an absent key falls
        // through to the fallback below.
        levelName = bundle.getString("levelName") ?: throw IllegalArgumentException("Argument \"levelName\" is marked as non-null but was passed a null value.")
      }  else {
        // Fallback when the argument is absent; the value includes the literal quotes
        levelName = "\"\""
      }
      // The order must match the constructor, and the five Int values share one type, so swapping
      // two of them would still compile.
      return QuestionFragmentArgs(topicId, levelNum, questionId, questionNum, totalQuestions,
          levelName)
    }
  }
}

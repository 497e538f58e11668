/*
 * Turns a navigation Bundle into typed arguments for the levels screen. topicId is required.
 * topicName may be absent and then gets a default, but if its key is present its value must be
 * non-null.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import androidx.navigation.NavArgs

data class LevelsFragmentArgs(
  val topicId: Int,
  val topicName: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LevelsFragmentArgs {
      // Makes any unparcelling of bundle contents use this app's class loader.
      bundle.classLoader = LevelsFragmentArgs::class.java.classLoader
      val __topicId : Int
      if (bundle.containsKey("topicId")) {
        __topicId = bundle.getInt("topicId")
      } else {
        // A missing topicId has no default, so building the arguments fails here.
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      val __topicName : String?
      if (bundle.containsKey("topicName")) {
        __topicName = bundle.getString("topicName")
        if (__topicName == null) {
          // A present key holding null is rejected rather than replaced by the default.
          throw IllegalArgumentException("Argument \"topicName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The default is a string of two quote characters, not an empty string.
        __topicName = "\"\""
      }
      return LevelsFragmentArgs(__topicId, __topicName)
    }
  }
}

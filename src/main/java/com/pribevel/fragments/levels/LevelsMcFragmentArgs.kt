/*
 * Rebuilds the arguments of the multiple-choice levels screen from a Bundle. It requires the topic
 * id and falls back to a default for the topic name.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import androidx.navigation.NavArgs

public data class LevelsMcFragmentArgs(
  public val topicId: Int,
  public val topicName: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LevelsMcFragmentArgs {
      // Sets the class loader before any lookup, so the Bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(LevelsMcFragmentArgs::class.java.classLoader)
      val __topicId : Int
      if (bundle.containsKey("topicId")) {
        __topicId = bundle.getInt("topicId")
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      val __topicName : String?
      if (bundle.containsKey("topicName")) {
        __topicName = bundle.getString("topicName")
        if (__topicName == null) {
          throw IllegalArgumentException("Argument \"topicName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // When the key is absent, the name falls back to this fixed literal; a key that is present
        // but holds null throws above.
        __topicName = "\"\""
      }
      return LevelsMcFragmentArgs(__topicId, __topicName)
    }
  }
}

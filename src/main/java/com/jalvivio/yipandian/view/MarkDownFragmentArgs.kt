/*
 * Holds MarkDownFragment's two navigation arguments and converts them to and from a Bundle under
 * the keys "fileName" and "isHandleStatusBar". toBundle writes both values. fromBundle requires
 * both keys and throws IllegalArgumentException if either one is missing.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarkDownFragmentArgs(
  val fileName: String,
  val isHandleStatusBar: Boolean,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("fileName", this.fileName)
    result.putBoolean("isHandleStatusBar", this.isHandleStatusBar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MarkDownFragmentArgs {
      bundle.classLoader = MarkDownFragmentArgs::class.java.classLoader
      val __fileName : String?
      if (bundle.containsKey("fileName")) {
        __fileName = bundle.getString("fileName")
        // A key that is present but mapped to null is rejected, just like a missing key.
        if (__fileName == null) {
          throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
      }
      val __isHandleStatusBar : Boolean
      // Only the key's presence is checked, so false is a valid stored value.
      if (bundle.containsKey("isHandleStatusBar")) {
        __isHandleStatusBar = bundle.getBoolean("isHandleStatusBar")
      } else {
        throw IllegalArgumentException("Required argument \"isHandleStatusBar\" is missing and does not have an android:defaultValue")
      }
      return MarkDownFragmentArgs(__fileName, __isHandleStatusBar)
    }
  }
}

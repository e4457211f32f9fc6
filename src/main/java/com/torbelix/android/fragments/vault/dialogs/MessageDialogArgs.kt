/*
 * Carries the message dialog's arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys title, message, positiveButtonText and negativeButtonText. Title
 * and message are required on the way in, while the two button labels fall back to null when their
 * key is missing. Because of this, args written by toBundle read back equal through fromBundle.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MessageDialogArgs(
  val title: String,
  val message: String,
  val positiveButtonText: String? = null,
  val negativeButtonText: String? = null
) : NavArgs {
  /**
   * Every key is written, including null button labels; the reader then finds the key present and
   * gets null back, the same result as an absent key.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("message", this.message)
    result.putString("positiveButtonText", this.positiveButtonText)
    result.putString("negativeButtonText", this.negativeButtonText)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Stores the same four keys as toBundle, nulls included.
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("message", this.message)
    result.set("positiveButtonText", this.positiveButtonText)
    result.set("negativeButtonText", this.negativeButtonText)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessageDialogArgs {
      // Sets the loader the Bundle uses when it unparcels its contents, before any key is read.
      bundle.setClassLoader(MessageDialogArgs::class.java.classLoader)
      // A required string can fail in two ways: a missing key and a key mapped to null both throw
      // IllegalArgumentException. For example, a Bundle holding only message fails here at title.
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
        if (__message == null) {
          throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      // An optional label accepts either an absent key or a stored null and yields null, and
      // MessageDialog then omits that button.
      val __positiveButtonText : String?
      if (bundle.containsKey("positiveButtonText")) {
        __positiveButtonText = bundle.getString("positiveButtonText")
      } else {
        __positiveButtonText = null
      }
      val __negativeButtonText : String?
      if (bundle.containsKey("negativeButtonText")) {
        __negativeButtonText = bundle.getString("negativeButtonText")
      } else {
        __negativeButtonText = null
      }
      return MessageDialogArgs(__title, __message, __positiveButtonText, __negativeButtonText)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageDialogArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __message : String?
      if (savedStateHandle.contains("message")) {
        __message = savedStateHandle["message"]
        if (__message == null) {
          throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      val __positiveButtonText : String?
      if (savedStateHandle.contains("positiveButtonText")) {
        __positiveButtonText = savedStateHandle["positiveButtonText"]
      } else {
        __positiveButtonText = null
      }
      val __negativeButtonText : String?
      if (savedStateHandle.contains("negativeButtonText")) {
        __negativeButtonText = savedStateHandle["negativeButtonText"]
      } else {
        __negativeButtonText = null
      }
      return MessageDialogArgs(__title, __message, __positiveButtonText, __negativeButtonText)
    }
  }
}

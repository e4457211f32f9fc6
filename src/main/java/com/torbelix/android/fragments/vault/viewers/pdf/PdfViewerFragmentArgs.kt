/*
 * Carries the one required path argument for the PDF viewer, converting it to and from a Bundle or
 * a SavedStateHandle under the key "path".
 */
package com.torbelix.android.fragments.vault.viewers.pdf

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Vault path of the document to show.
 */
data class PdfViewerFragmentArgs(
  val path: String
) : NavArgs {
  @Suppress("CHECKRESULT")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Written under the same key fromBundle reads, so a toBundle then fromBundle round trip gives
    // an equal value.
    result.putString("path", this.path)
    return result
  }

  @Suppress("CHECKRESULT")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("path", this.path)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PdfViewerFragmentArgs {
      bundle.setClassLoader(PdfViewerFragmentArgs::class.java.classLoader)
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return PdfViewerFragmentArgs(__path)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PdfViewerFragmentArgs {
      val __path : String?
      if (savedStateHandle.contains("path")) {
        __path = savedStateHandle["path"]
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return PdfViewerFragmentArgs(__path)
    }
  }
}

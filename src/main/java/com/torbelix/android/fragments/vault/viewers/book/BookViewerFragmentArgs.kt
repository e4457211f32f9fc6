/*
 * Carries the single required "path" argument of the book viewer between the navigation layer and
 * the fragment. toBundle and toSavedStateHandle write it under the key "path", and fromBundle and
 * fromSavedStateHandle read it back under that same key, so the literal must match in all four.
 * Both readers throw IllegalArgumentException when the key is missing and when it is present but
 * null. A built instance therefore always holds a non-null path.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class BookViewerFragmentArgs(
    val path: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("path", this.path)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("path", this.path)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookViewerFragmentArgs {
            bundle.setClassLoader(BookViewerFragmentArgs::class.java.classLoader)
            // containsKey is checked first so that a missing argument and one stored as null give
            // different error messages.
            val __path : String?
            if (bundle.containsKey("path")) {
                __path = bundle.getString("path")
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            return BookViewerFragmentArgs(__path)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookViewerFragmentArgs {
            // The same two-step check as fromBundle, so a saved state with the key present but
            // null is rejected rather than passed on.
            val __path : String?
            if (savedStateHandle.contains("path")) {
                __path = savedStateHandle["path"]
                if (__path == null) {
                    throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            return BookViewerFragmentArgs(__path)
        }
    }
}

/*
 * Holds the editor's navigation arguments, a required parent id and an optional bookmark, and
 * converts them to and from a Bundle or SavedStateHandle under the keys "parentId" and "bookmark".
 * The write methods choose Parcelable or Serializable storage by checking BookmarkModel's class at
 * run time. The read methods require parentId and turn a missing bookmark into null.
 */
package com.torbelix.android.fragments.main.bookmark

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.repo.main.models.BookmarkModel
import java.io.Serializable

data class BookmarkEditorFragmentArgs(
	val parentId: Long,
	val bookmark: BookmarkModel? = null
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		// Parcelable is checked first, so a type implementing both is stored as Parcelable. If it
		// implements neither, no bookmark key is written, and reading back gives null.
		if (Parcelable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
			result.putParcelable("bookmark", bookmark as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
			result.putSerializable("bookmark", bookmark as Serializable?)
		}
		// parentId is written unconditionally, since both read methods throw without it.
		result.putLong("parentId", this.parentId)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		if (Parcelable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
			result["bookmark"] = bookmark as Parcelable?
		} else if (Serializable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
			result["bookmark"] = bookmark as Serializable?
		}
		result["parentId"] = this.parentId
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): BookmarkEditorFragmentArgs {
			// Sets the class loader so a stored bookmark can be unmarshalled with the app's
			// classes.
			bundle.setClassLoader(BookmarkEditorFragmentArgs::class.java.classLoader)
			val __bookmark : BookmarkModel?
			if (bundle.containsKey("bookmark")) {
				if (Parcelable::class.java.isAssignableFrom(BookmarkModel::class.java) ||
					Serializable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
					__bookmark = bundle.get("bookmark") as BookmarkModel?
				} else {
					throw UnsupportedOperationException(BookmarkModel::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__bookmark = null
			}
			// parentId has no default value, so a bundle without it is rejected instead of
			// silently reading 0.
			if (!bundle.containsKey("parentId")) {
				throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
			}
			val __parentId : Long
			__parentId = bundle.getLong("parentId")
			return BookmarkEditorFragmentArgs(__parentId, __bookmark)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookmarkEditorFragmentArgs {
			val __bookmark : BookmarkModel?
			if (savedStateHandle.contains("bookmark")) {
				if (Parcelable::class.java.isAssignableFrom(BookmarkModel::class.java) ||
					Serializable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
					__bookmark = savedStateHandle["bookmark"]
				} else {
					throw UnsupportedOperationException(BookmarkModel::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__bookmark = null
			}
			if (!savedStateHandle.contains("parentId")) {
				throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
			}
			// Read as nullable because a SavedStateHandle can hold an explicit null under a
			// present key, which is rejected below.
			val __parentId : Long?
			__parentId = savedStateHandle["parentId"]
			if (__parentId == null) {
				throw IllegalArgumentException("Argument \"parentId\" of type long does not support null values")
			}
			return BookmarkEditorFragmentArgs(__parentId, __bookmark)
		}
	}
}

/*
 * Holds the zone, folder and title that pick a bookmarks folder, and turns them into a Bundle or
 * SavedStateHandle and back under the keys "zone_id", "folder_id" and "title". The write and read
 * methods must use the same keys. Each read checks the keys in a fixed order and throws
 * IllegalArgumentException at the first one that is missing or null. A partial set of arguments
 * therefore never yields an instance.
 */
package com.torbelix.android.fragments.main.bookmark

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Bookmarks folder navigation - Arguments
 */
data class BookmarksFragmentArgs(
    val zoneId: Long,   // Zone of belonging
    val folderId: Long, // Id of the displayed folder
    val title: String   // Title of current folder
) : NavArgs {

    /**
     * Builds a new Bundle on each call. Reading it back with fromBundle gives an instance equal to
     * this one, since data class equality compares all three fields.
     */
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putLong("zone_id", this.zoneId)
            it.putLong("folder_id", this.folderId)
            it.putString("title", this.title)
        }
    }

    /**
     * Uses the same three keys as toBundle, so fromSavedStateHandle can read back what this
     * writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also {
            it["zone_id"] = this.zoneId
            it["folder_id"] = this.folderId
            it["title"] = this.title
        }
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BookmarksFragmentArgs {
            // Sets the loader the bundle uses to unparcel its contents, before any key is read.
            bundle.classLoader = BookmarksFragmentArgs::class.java.classLoader
            // containsKey is checked before each read because getLong returns 0 for an absent key,
            // which would quietly turn a missing id into 0. Keys are checked zone_id, folder_id,
            // then title, so a bundle holding only "title" fails on zone_id.
            return if (bundle.containsKey("zone_id")) {
                val zoneId = bundle.getLong("zone_id")
                if (bundle.containsKey("folder_id")) {
                    val folderId = bundle.getLong("folder_id")
                    if (bundle.containsKey("title")) {
                        // A "title" key that maps to null passes the containsKey check but still
                        // throws, with the non-null message instead of the missing-key one.
                        bundle.getString("title")?.let { title ->
                            BookmarksFragmentArgs(zoneId = zoneId, folderId = folderId, title = title)
                        } ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"folder_id\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookmarksFragmentArgs {
            // contains is true even when the stored value is null, so each id also gets a null
            // check with its own message. For example, after handle["zone_id"] = null the check
            // here passes but the one below throws.
            return if (savedStateHandle.contains("zone_id")) {
                val zoneId: Long?
                zoneId = savedStateHandle["zone_id"]
                if (zoneId != null) {
                    if (savedStateHandle.contains("folder_id")) {
                        val folderId: Long?
                        folderId = savedStateHandle["folder_id"]
                        if (folderId != null) {
                            if (savedStateHandle.contains("title")) {
                                val title: String?
                                title = savedStateHandle["title"]
                                // A present but null title throws here rather than at the
                                // missing-key branch.
                                title?.let { BookmarksFragmentArgs(zoneId = zoneId, folderId = folderId, title = it) } ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                            } else {
                                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                            }
                        } else {
                            throw IllegalArgumentException("Argument \"folder_id\" of type long does not support null values")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"folder_id\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

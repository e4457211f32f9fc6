/*
 * Carries the main fragment's five navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under fixed string keys. The two to-methods write every key, null strings
 * included. The two from-methods read each key back and fall back to -1 or null when a key is
 * absent, so a round trip through either form gives an equal object. All four methods must use the
 * same keys: zoneId, tabId, contentData and searchType use snake_case keys, while
 * openAfterOnboarding is stored under its own name.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults of -1 and null mean the argument was not given, and they are the same values the
 * from-methods use when a key is missing.
 */
data class MainFragmentArgs(
    val openAfterOnboarding: Int = -1,
    val zoneId: Long = -1,
    val tabId: Long = -1,
    val contentData: String? = null,
    val searchType: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Every key is written even when it holds its default or null, so fromBundle on this
        // result finds all five keys present.
        result.putInt("openAfterOnboarding", this.openAfterOnboarding)
        result.putLong("zone_id", this.zoneId)
        result.putLong("tab_id", this.tabId)
        result.putString("content_data", this.contentData)
        result.putString("search_type", this.searchType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same keys as toBundle, so fromSavedStateHandle reads this handle back exactly
        // as fromBundle reads the Bundle.
        result.set("openAfterOnboarding", this.openAfterOnboarding)
        result.set("zone_id", this.zoneId)
        result.set("tab_id", this.tabId)
        result.set("content_data", this.contentData)
        result.set("search_type", this.searchType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainFragmentArgs {
            // Sets the class loader the bundle uses to unparcel its contents, before any value is
            // read.
            bundle.setClassLoader(MainFragmentArgs::class.java.classLoader)
            val __openAfterOnboarding: Int
            // A missing key falls back to the default; for example, an empty Bundle yields an
            // object equal to MainFragmentArgs() with every field at -1 or null.
            if (bundle.containsKey("openAfterOnboarding")) {
                __openAfterOnboarding = bundle.getInt("openAfterOnboarding")
            } else {
                __openAfterOnboarding = -1
            }
            val __zoneId: Long
            if (bundle.containsKey("zone_id")) {
                __zoneId = bundle.getLong("zone_id")
            } else {
                __zoneId = -1
            }
            val __tabId: Long
            if (bundle.containsKey("tab_id")) {
                __tabId = bundle.getLong("tab_id")
            } else {
                __tabId = -1
            }
            val __contentData : String?
            if (bundle.containsKey("content_data")) {
                // A key that is present but holds null also gives null, the same result as a
                // missing key.
                __contentData = bundle.getString("content_data")
            } else {
                __contentData = null
            }
            val __searchType : String?
            if ((bundle.containsKey("search_type"))) {
                __searchType = bundle.getString("search_type")
            } else {
                __searchType = null
            }
            return MainFragmentArgs(__openAfterOnboarding, __zoneId, __tabId, __contentData, __searchType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MainFragmentArgs {
            val __openAfterOnboarding : Int
            if (savedStateHandle.contains("openAfterOnboarding")) {
                // Unlike fromBundle, a key that is present but holds null is rejected for the Int
                // and Long arguments instead of falling back to -1.
                __openAfterOnboarding = savedStateHandle.get<Int>("openAfterOnboarding") ?:
                        throw IllegalArgumentException("Argument \"openAfterOnboarding\" of type integer does not support null values")
            } else {
                __openAfterOnboarding = -1
            }
            val __zoneId : Long
            if (savedStateHandle.contains("zone_id")) {
                __zoneId = savedStateHandle.get<Long>("zone_id") ?:
                        throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
            } else {
                __zoneId = -1L
            }
            val __tabId : Long
            if (savedStateHandle.contains("tab_id")) {
                __tabId = savedStateHandle.get<Long>("tab_id") ?:
                        throw IllegalArgumentException("Argument \"tab_id\" of type long does not support null values")
            } else {
                __tabId = -1L
            }
            val __contentData : String?
            if (savedStateHandle.contains("content_data")) {
                // Nullable strings accept a stored null, so a missing key and a null entry both
                // give null here.
                __contentData = savedStateHandle.get<String?>("content_data")
            } else {
                __contentData = null
            }
            val __searchType : String?
            if (savedStateHandle.contains("search_type")) {
                __searchType = savedStateHandle.get<String?>("search_type")
            } else {
                __searchType = null
            }
            return MainFragmentArgs(__openAfterOnboarding, __zoneId, __tabId, __contentData, __searchType)
        }
    }
}

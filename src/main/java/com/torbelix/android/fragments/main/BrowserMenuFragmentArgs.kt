/*
 * Carries the arguments for the browser menu destination and converts them to and from a Bundle or
 * a SavedStateHandle. The writers and readers use the same three keys, "zone", "tab" and
 * "requestCode", so a value written by one pair comes back from its matching reader. Each method
 * checks by reflection whether ZoneModel and TabModel implement Parcelable or Serializable and
 * picks the matching storage call. Only zone is required: the readers throw if it is missing or
 * null, while tab and requestCode fall back to null.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

/**
 * zone must always be present; tab and requestCode default to null, so a caller can build the
 * arguments from a zone alone.
 */
data class BrowserMenuFragmentArgs(
    val zone: ZoneModel,
    val tab: TabModel? = null,
    val requestCode: String? = null
) : NavArgs {
    /**
     * Builds a new Bundle on each call. Example: with tab = null, the "tab" key is still written
     * with a null value, and fromBundle then reads it back as null, so the arguments survive the
     * round trip unchanged.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check runs first, so a model that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putParcelable("zone", this.zone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putSerializable("zone", this.zone as Serializable)
        } else {
            // The zone is required, so a ZoneModel that can be neither parcelled nor serialized
            // stops the conversion here.
            throw UnsupportedOperationException(ZoneModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
            // The cast is to a nullable type, so a missing tab is stored as a null entry instead
            // of throwing.
            result.putParcelable("tab", this.tab as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
            result.putSerializable("tab", this.tab as Serializable?)
        }
        result.putString("requestCode", this.requestCode)
        return result
    }

    /**
     * Follows the same key and type rules as toBundle, so a SavedStateHandle built here can be
     * read by fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.set("zone", this.zone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.set("zone", this.zone as Serializable)
        } else {
            throw UnsupportedOperationException(ZoneModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
            result.set("tab", this.tab as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
            result.set("tab", this.tab as Serializable?)
        }
        result.set("requestCode", this.requestCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowserMenuFragmentArgs {
            var tab: TabModel? = null
            val zone: ZoneModel?
            
            var requestCode: String? = null
            // The Bundle needs a class loader that can find the app's model classes before it
            // unparcels ZoneModel and TabModel.
            bundle.setClassLoader(BrowserMenuFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) || Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    zone = bundle.get("zone") as ZoneModel?
                    if (zone == null) {
                        throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
            }
            // An absent "tab" key and a null stored under it both leave tab as null.
            if (bundle.containsKey("tab")) {
                if (Parcelable::class.java.isAssignableFrom(TabModel::class.java) || Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
                    tab = bundle.get("tab") as TabModel?
                } else {
                    throw UnsupportedOperationException(TabModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            if (bundle.containsKey("requestCode")) {
                requestCode = bundle.getString("requestCode")
            }
            return BrowserMenuFragmentArgs(zone, tab, requestCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowserMenuFragmentArgs {
            var tab: TabModel? = null
            val zone: ZoneModel?
            
            var requestCode: String? = null
            if (savedStateHandle.contains("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) || Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    zone = savedStateHandle.get<ZoneModel>("zone")
                    if (zone == null) {
                        throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
            }
            if (savedStateHandle.contains("tab")) {
                if (Parcelable::class.java.isAssignableFrom(TabModel::class.java) || Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
                    tab = savedStateHandle.get<TabModel>("tab")
                } else {
                    throw UnsupportedOperationException(TabModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            if (savedStateHandle.contains("requestCode")) {
                requestCode = savedStateHandle.get<String>("requestCode")
            }
            return BrowserMenuFragmentArgs(zone, tab, requestCode)
        }
    }
}

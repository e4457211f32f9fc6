/*
 * Holds the browser shield screen's arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "zone", "tab" and "blocked_count". Writers choose Parcelable or
 * Serializable storage by checking the model classes at runtime. Readers check which keys are
 * present and whether values are null, and fall back to the declared defaults for missing optional
 * keys. A missing or null zone makes both readers throw IllegalArgumentException.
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
 * Known available arguments:
 * zone                          required
 * tab                           optional, null by default
 * blocked_count                 optional, 0 by default
 */
data class BrowserShieldFragmentArgs(
  val zone: ZoneModel,
  val tab: TabModel? = null,
  val blockedCount: Int = 0
) : NavArgs {
  /**
   * The Parcelable check comes first, so a model class implementing both interfaces is stored as
   * Parcelable. A zone model implementing neither throws.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
      result.putParcelable("zone", this.zone as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
      result.putSerializable("zone", this.zone as Serializable)
    } else {
      throw UnsupportedOperationException(ZoneModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A tab model implementing neither interface is skipped without an error, so readers find no
    // "tab" key and give a null tab.
    if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
      result.putParcelable("tab", this.tab as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
      result.putSerializable("tab", this.tab as Serializable?)
    }
    // Written even when it is 0, so both readers find the key after either writer has run.
    result.putInt("blocked_count", this.blockedCount)
    return result
  }

  /**
   * Uses the same keys and interface order as toBundle, writing into a new SavedStateHandle
   * instead.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
      result.set("zone", this.zone as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
      result.set("zone", this.zone as Serializable)
    } else {
      throw UnsupportedOperationException(ZoneModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
      result.set("tab", this.tab as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
      result.set("tab", this.tab as Serializable?)
    }
    result.set("blocked_count", this.blockedCount)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BrowserShieldFragmentArgs {
      // The class loader is set before any read so that the app's own Parcelable or Serializable
      // model classes can be resolved when the bundle is unparcelled.
      bundle.classLoader = BrowserShieldFragmentArgs::class.java.classLoader
      val __zone : ZoneModel?
      if (bundle.containsKey("zone")) {
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
          // A stored null passes this nullable cast and is rejected just below; a value of another
          // type fails the cast with ClassCastException.
          __zone = bundle.get("zone") as ZoneModel?
        } else {
          throw UnsupportedOperationException(ZoneModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__zone == null) {
          throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
      }
      // Unlike zone, a present "tab" key holding null is accepted and gives a null tab.
      val __tab : TabModel?
      if (bundle.containsKey("tab")) {
        if (Parcelable::class.java.isAssignableFrom(TabModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
          __tab = bundle.get("tab") as TabModel?
        } else {
          throw UnsupportedOperationException(TabModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __tab = null
      }
      val __blockedCount : Int
      if (bundle.containsKey("blocked_count")) {
        // getInt returns 0 when the stored value has another type, so a wrong-typed value gives
        // the same result as a missing key.
        __blockedCount = bundle.getInt("blocked_count")
      } else {
        __blockedCount = 0
      }
      return BrowserShieldFragmentArgs(__zone, __tab, __blockedCount)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowserShieldFragmentArgs {
      val __zone : ZoneModel?
      if (savedStateHandle.contains("zone")) {
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
          __zone = savedStateHandle.get("zone") as ZoneModel?
        } else {
          throw UnsupportedOperationException(ZoneModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__zone == null) {
          throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
      }
      val __tab : TabModel?
      if (savedStateHandle.contains("tab")) {
        if (Parcelable::class.java.isAssignableFrom(TabModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
          __tab = savedStateHandle.get("tab") as TabModel?
        } else {
          throw UnsupportedOperationException(TabModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __tab = null
      }
      val __blockedCount : Int?
      if (savedStateHandle.contains("blocked_count")) {
        // Unlike fromBundle, a key present with a null value throws here instead of becoming 0.
        // Example: a handle holding blocked_count = null fails, while a handle without the key
        // gives 0.
        __blockedCount = savedStateHandle["blocked_count"]
        if (__blockedCount == null) {
          throw IllegalArgumentException("Argument \"blocked_count\" of type integer does not support null values")
        }
      } else {
        __blockedCount = 0
      }
      return BrowserShieldFragmentArgs(__zone, __tab, __blockedCount)
    }
  }
}

/*
 * Carries the optional SpeedDial argument of the speed-dial editor screen through androidx
 * navigation, converting it to and from a Bundle or a SavedStateHandle under the single key
 * "speedDial". The write methods and the read factories must agree on that key. A missing key
 * reads back as a null speedDial, so an args object built with no value round-trips unchanged.
 */
package com.torbelix.android.fragments.main.bookmark

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import java.io.Serializable

data class SpeedDialEditorFragmentArgs(
  val speedDial: SpeedDial? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The storage form is chosen at run time from SpeedDial's class. Parcelable wins over
    // Serializable, and if SpeedDial is neither, the key is left out, so fromBundle later yields
    // null.
    if (Parcelable::class.java.isAssignableFrom(SpeedDial::class.java)) {
      result.putParcelable("speedDial", this.speedDial as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpeedDial::class.java)) {
      result.putSerializable("speedDial", this.speedDial as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpeedDial::class.java)) {
      result.set("speedDial", this.speedDial as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpeedDial::class.java)) {
      result.set("speedDial", this.speedDial as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SpeedDialEditorFragmentArgs {
      // The class loader is set before reading so the Bundle can resolve the SpeedDial class when
      // it unpacks the stored value.
      bundle.classLoader = SpeedDialEditorFragmentArgs::class.java.classLoader
      val __speedDial : SpeedDial?
      if (bundle.containsKey("speedDial")) {
        // A present key is read back only if SpeedDial is Parcelable or Serializable. Otherwise
        // the read throws instead of returning a value of unknown form.
        if (Parcelable::class.java.isAssignableFrom(SpeedDial::class.java) ||
            Serializable::class.java.isAssignableFrom(SpeedDial::class.java)) {
          __speedDial = bundle.get("speedDial") as SpeedDial?
        } else {
          throw UnsupportedOperationException(SpeedDial::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __speedDial = null
      }
      return SpeedDialEditorFragmentArgs(__speedDial)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpeedDialEditorFragmentArgs {
      val __speedDial : SpeedDial?
      if (savedStateHandle.contains("speedDial")) {
        if (Parcelable::class.java.isAssignableFrom(SpeedDial::class.java) ||
            Serializable::class.java.isAssignableFrom(SpeedDial::class.java)) {
          __speedDial = savedStateHandle.get<SpeedDial?>("speedDial")
        } else {
          throw UnsupportedOperationException(SpeedDial::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __speedDial = null
      }
      return SpeedDialEditorFragmentArgs(__speedDial)
    }
  }
}

/*
 * Holds the three arguments of the view-options dialog and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "viewType", "viewOptions" and "requestCode". The writers must
 * use the same key strings as the readers, or a round trip fails. When writing, the type of
 * viewOptions decides the storage branch: Parcelable first, then Serializable, otherwise an
 * exception. When reading, each key is checked in turn for presence, support and non-null. The
 * first check that fails throws, so no partial object is ever built.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.fragments.vault.MediaListViewOptions
import java.io.Serializable

/**
 * As a data class, equality, hashCode and copy cover exactly these three values, so two argument
 * sets with the same fields compare equal.
 */
data class ViewOptionsDialogArgs(
   val viewType: Int,
   val viewOptions: MediaListViewOptions,
   val requestCode: String,
) : NavArgs {
   fun toBundle(): Bundle {
      val __outBundle = Bundle()
      __outBundle.putInt("viewType", this.viewType)
      // The check is on MediaListViewOptions' class, not on the instance, so every call takes the
      // same branch. If the type implements both interfaces, Parcelable wins.
      if (Parcelable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
         __outBundle.putParcelable("viewOptions", this.viewOptions as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
         __outBundle.putSerializable("viewOptions", this.viewOptions as Serializable)
      } else {
         // Reached only when the type implements neither interface. It throws before requestCode
         // is written, so no half-filled Bundle is returned.
         throw UnsupportedOperationException(MediaListViewOptions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
      }

      __outBundle.putString("requestCode", this.requestCode)
      return __outBundle
   }

   /**
    * Mirrors toBundle, but stores the values directly in a new SavedStateHandle under the same
    * three keys and runs the same interface check on viewOptions.
    */
   fun toSavedStateHandle(): SavedStateHandle {
      val __outSavedStateHandle = SavedStateHandle()
      __outSavedStateHandle.set("viewType", this.viewType)
      if (Parcelable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
         __outSavedStateHandle.set("viewOptions", this.viewOptions as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
         __outSavedStateHandle.set("viewOptions", this.viewOptions as Serializable)
      } else {
         throw UnsupportedOperationException(MediaListViewOptions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
      }

      __outSavedStateHandle.set("requestCode", this.requestCode)
      return __outSavedStateHandle
   }

   companion object {
      @JvmStatic
      fun fromBundle(__bundle: Bundle): ViewOptionsDialogArgs {
         val __tempValue: Int
         // Sets the class loader before any read, so that the viewOptions value, an app class, can
         // be unmarshalled from the Bundle.
         __bundle.setClassLoader(ViewOptionsDialogArgs::class.java.getClassLoader())
         if (__bundle.containsKey("viewType")) {
            // A present key is read as an Int. A missing key is rejected instead of silently
            // becoming 0.
            __tempValue = __bundle.getInt("viewType")
         } else {
            throw IllegalArgumentException("Required argument \"viewType\" is missing and does not have an android:defaultValue")
         }

         val __tempViewOptions: MediaListViewOptions?
         if (!__bundle.containsKey("viewOptions")) {
            throw IllegalArgumentException("Required argument \"viewOptions\" is missing and does not have an android:defaultValue")
         } else if (!Parcelable::class.java.isAssignableFrom(MediaListViewOptions::class.java) && !Serializable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
            throw UnsupportedOperationException(MediaListViewOptions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
         } else {
            // Bundle.get is untyped, so the value is cast to the nullable type. A stored object of
            // another class fails here with a ClassCastException.
            __tempViewOptions = __bundle.get("viewOptions") as MediaListViewOptions?
            if (__tempViewOptions == null) {
               throw IllegalArgumentException("Argument \"viewOptions\" is marked as non-null but was passed a null value.")
            } else {
               val requestCode: String
               if (__bundle.containsKey("requestCode")) {
                  // Tells apart a key that is present but holds null from a missing key, and gives
                  // each case its own message.
                  requestCode = __bundle.getString("requestCode") ?: throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
               } else {
                  throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
               }

               return ViewOptionsDialogArgs(__tempValue, __tempViewOptions, requestCode)
            }
         }
      }

      @JvmStatic
      fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): ViewOptionsDialogArgs {
         val __tempValue: Int
         if (__savedStateHandle.contains("viewType")) {
            // A key explicitly set to null returns null from get. An Int field cannot hold that,
            // so it throws.
            __tempValue = __savedStateHandle.get("viewType") ?: throw IllegalArgumentException("Argument \"viewType\" of type integer does not support null values")
         } else {
            throw IllegalArgumentException("Required argument \"viewType\" is missing and does not have an android:defaultValue")
         }

         val __tempViewOptions: MediaListViewOptions?
         if (!__savedStateHandle.contains("viewOptions")) {
            throw IllegalArgumentException("Required argument \"viewOptions\" is missing and does not have an android:defaultValue")
         } else if (!Parcelable::class.java.isAssignableFrom(MediaListViewOptions::class.java) && !Serializable::class.java.isAssignableFrom(MediaListViewOptions::class.java)) {
            throw UnsupportedOperationException(MediaListViewOptions::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
         } else {
            __tempViewOptions = __savedStateHandle.get("viewOptions") as MediaListViewOptions?
            if (__tempViewOptions == null) {
               throw IllegalArgumentException("Argument \"viewOptions\" is marked as non-null but was passed a null value")
            } else {
               val requestCode: String
               if (__savedStateHandle.contains("requestCode")) {
                  requestCode = __savedStateHandle.get("requestCode") ?: throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
               } else {
                  throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
               }

               return ViewOptionsDialogArgs(__tempValue, __tempViewOptions, requestCode)
            }
         }
      }
   }
}

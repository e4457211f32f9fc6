/*
 * Holds a dialog's two navigation arguments, a request-code string and a FileInfo, and converts
 * them to and from a Bundle or a SavedStateHandle under the keys "requestCode" and "fileInfo". The
 * to-methods write both keys. The from-methods need both keys present and non-null, and otherwise
 * throw IllegalArgumentException. FileInfo is stored as Parcelable when its class implements
 * Parcelable, else as Serializable, and UnsupportedOperationException is thrown when it implements
 * neither.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.vault.fileinfo.FileInfo
import java.io.Serializable

public data class ViewerDecryptWarningDialogArgs(
  public val requestCode: String,
  public val fileInfo: FileInfo
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("requestCode", this.requestCode)
    // The check is made on the FileInfo class rather than the instance, so every call takes the
    // same branch; Parcelable wins when the class implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
      result.putParcelable("fileInfo", this.fileInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
      result.putSerializable("fileInfo", this.fileInfo as Serializable)
    } else {
      // Reached only when FileInfo implements neither interface, in which case every call to
      // toBundle fails before returning.
      throw UnsupportedOperationException(FileInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // These keys must match the ones fromSavedStateHandle reads, or the round trip fails with a
    // missing-argument error.
    result.set("requestCode", this.requestCode)
    if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
      result.set("fileInfo", this.fileInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
      result.set("fileInfo", this.fileInfo as Serializable)
    } else {
      throw UnsupportedOperationException(FileInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ViewerDecryptWarningDialogArgs {
      // Gives the Bundle this app's class loader, so it can rebuild FileInfo objects from the
      // app's own classes when it unparcels them.
      bundle.setClassLoader(ViewerDecryptWarningDialogArgs::class.java.classLoader)
      val __requestCode : String?
      if (bundle.containsKey("requestCode")) {
        __requestCode = bundle.getString("requestCode")
        // A key that is present but holds null is rejected just like a missing key, so the
        // non-null property is never given null.
        if (__requestCode == null) {
          throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      val __fileInfo : FileInfo?
      if (bundle.containsKey("fileInfo")) {
        if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
          // Casting to nullable FileInfo lets a stored null reach the null check below instead of
          // failing here; a stored value of any other type throws ClassCastException.
          __fileInfo = bundle.get("fileInfo") as FileInfo?
        } else {
          throw UnsupportedOperationException(FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__fileInfo == null) {
          throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
      }
      return ViewerDecryptWarningDialogArgs(__requestCode, __fileInfo)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ViewerDecryptWarningDialogArgs {
      val __requestCode : String?
      if (savedStateHandle.contains("requestCode")) {
        // The get operator infers its type from the String? declaration, so a null stored value
        // gets through here and is caught by the check that follows.
        __requestCode = savedStateHandle["requestCode"]
        if (__requestCode == null) {
          throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      val __fileInfo : FileInfo?
      if (savedStateHandle.contains("fileInfo")) {
        if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
          __fileInfo = savedStateHandle["fileInfo"]
        } else {
          throw UnsupportedOperationException(FileInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same rule as for requestCode: a present but null value counts as an error, not as a
        // default.
        if (__fileInfo == null) {
          throw IllegalArgumentException("Argument \"fileInfo\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileInfo\" is missing and does not have an android:defaultValue")
      }
      return ViewerDecryptWarningDialogArgs(__requestCode, __fileInfo)
    }
  }
}

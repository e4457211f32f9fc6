/*
 * Carries a file path, its size and an optional destination path between components, both as a
 * Parcelable for bundles and as a Serializable. writeToParcel writes path, size and destPath, and
 * the Parcel constructor reads them back in that same order, so the two must change together. The
 * fields are nullable because readString can yield null, even though the public constructor takes
 * a non-null path.
 */
package com.torbelix.android.metafs.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField

class MetaFsFileArgs : Parcelable, Serializable {

  val path: String?
  val size: Long
  val destPath: String?

  constructor(path: String, size: Long, destPath: String?) {
    this.path = path
    this.size = size
    this.destPath = destPath
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field for the framework's lookup, and each instance is
     * rebuilt through the Parcel constructor.
     */
    @JvmField val CREATOR: Parcelable.Creator<MetaFsFileArgs> = object : Parcelable.Creator<MetaFsFileArgs> {
      override fun createFromParcel(source: Parcel): MetaFsFileArgs {
        return MetaFsFileArgs(source)
      }

      override fun newArray(size: Int): Array<MetaFsFileArgs?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun toString(): String {
    val sb: StringBuilder = StringBuilder()

    sb.append("[").append(this.path)
    sb.append(" size=").append(this.size)
    sb.append(" dest=").append(this.destPath)
    sb.append("]")
    return sb.toString()
  }

  /**
   * The order here must match the reads in the Parcel constructor.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.path)
    dest.writeLong(this.size)
    dest.writeString(this.destPath)
  }

  /**
   * 0 means no file descriptors are held in the parcelled contents.
   */
  override fun describeContents(): Int {
    return 0
  }

  constructor(parcel: Parcel) {
    this.path = parcel.readString()
    this.size = parcel.readLong()
    this.destPath = parcel.readString()
  }
}

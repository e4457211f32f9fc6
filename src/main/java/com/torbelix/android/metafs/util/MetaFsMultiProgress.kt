/*
 * Holds the result counts of a batch as a serializable value. For example, (3, 1, 10, 40) prints
 * as [ok=3, notok=1, total=10, 40%].
 */
package com.torbelix.android.metafs.util

import java.io.Serializable

data class MetaFsMultiProgress(
        val succeeded: Int,
        val failed: Int,
        val total: Int,
        val percentage: Int
) : Serializable {

  override fun toString(): String {
    val sb: StringBuilder = StringBuilder()
    sb.append("[ok=").append(succeeded).append(", notok=").append(failed).append(", total=")
    sb.append(total).append(", ").append(percentage).append("%]")
    return sb.toString()
  }

}

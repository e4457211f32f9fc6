/*
 * Contract for a named database helper whose key can be replaced.
 */
package com.torbelix.android.metafs.data

import java.util.ArrayList

interface IMetaFsHelper {
    val dbName: String?
    fun reKey(oldKey: String, newKey: String)

    interface All {
        val all: ArrayList<IMetaFsHelper>
    }
}

/*
 * Holds one download record whose id, log id, name, path and locality are fixed while finish time,
 * size, status and percentage can change, with equality and hashing keyed on id alone.
 */
package com.torbelix.android.vault.fileinfo

import com.torbelix.android.repo.data.IMetaFsOperation

import java.util.Date

class DownloadFileInfo(val id: Long, val logId: Long, val name: String,
    val path: String, val isLocal: Boolean, var finishTime: Date?, var size: Long,
    var status: IMetaFsOperation.Status, var percentage: Int) {
    // -----------------------------------------------------------------------------------------
    //	Methods: Object
    // -----------------------------------------------------------------------------------------
    override fun equals(other: Any?): Boolean {
        if (other === null) {
            return false
        }
        if (other !is DownloadFileInfo) {
            return false
        }
        // Only the id is compared, so two records with the same id count as equal even when their
        // status, size or percentage differ.
        return id == other.id
    }

    // Equality is by id only, so the hash must depend on the id alone
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Prints id, log id, path, locality, finish time, size and status inside brackets, leaving out
     * name and percentage; a null finish time prints as null.
     */
    override fun toString(): String {
        return with(StringBuilder()) {
            append("[")
            append(id)
            append(" ")
            append(logId)
            append(" ")
            append(path)
            append(" ")
            append(isLocal)
            append(" ")
            append(finishTime)
            append(" ")
            append(size)
            append(" ")
            append(status)
            append("]")
            toString()
        }
    }
}

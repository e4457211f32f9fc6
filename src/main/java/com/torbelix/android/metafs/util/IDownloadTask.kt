/*
 * Contract for a download job, which is started by calling run.
 */
package com.torbelix.android.metafs.util

interface IDownloadTask {
    fun run()
}

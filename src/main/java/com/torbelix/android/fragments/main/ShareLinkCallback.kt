/*
 * Receives the result code of a download made for sharing and logs it with its error name. Only
 * code 0 goes on to the main thread and opens a share sheet for the downloaded file. Every other
 * code is just logged.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.R
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.utils.AppExecutor
import java.io.File

class ShareLinkCallback(
    private val url: String,
    private val file: File,
    private val fragment: BrowserFragment
) : MetaFsCallback {
    override fun onDone(code: Int) {
        Logger.info {
            "downloaded $url to ${file.name} for sharing: " +
                    AMetaFsHelper.getErrorName(code)
        }

        when (code) {
            // This is a success!
            0 -> AppExecutor.launchOnMainThread {
                with(fragment) {

                    // The fragment may have lost its activity by the time the main-thread task
                    // runs. In that case the task returns early and nothing is shared.
                    val activity = fragment.activity
                    if (activity == null) {
                        Logger.info { "we no longer have an activity, aborting." }
                        return@launchOnMainThread
                    }

                    val label = getString(R.string.browser_share)
                    // The file is offered as an image attachment with no subject, using the
                    // localized browser_share label as the chooser title.
                    ShareSheetUtils.share(
                        attachment = file,
                        mimeType = "image/*",
                        chooserTitle = label,
                        subject = null,
                        from = activity,
                        useOfficialShareIntent = false
                    )
                }
            }
        }
    }
}

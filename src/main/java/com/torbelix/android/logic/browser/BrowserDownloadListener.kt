package com.torbelix.android.logic.browser

import android.content.Context
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.R
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.xwalk.refactor.XWalkDownloadListener
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * Specifies an extension of an [XWalkDownloadListener] class that implements a confirmation dialog
 * that is presented when the download process in a web view is initiated. This dialog presents
 * the name of the file which will be used for download and advises the user to confirm or cancel
 * the process.
 *
 * @param context A [Context][android.content.Context] instance which is required for requesting
 *  specific information out of the application environment.
 * @param browserBridge An instance of [BrowserBridge] so that the listener can access the domain
 *  of the browser instance that uses it.
 * @param browserDownloadService An instance of some download services that are present in the
 *  browser domain.
 */
class BrowserDownloadListener(
    private val context: Context,
    private val browserBridge: BrowserBridge,
    private val browserDownloadService: BrowserDownloadService
) : XWalkDownloadListener(context) {

    /**
     * Defines the precondition that must be met by a browser bridge in order to allow a
     * [BrowserDownloadListener] to work correctly. A browser bridge is a [BrowserDialogSupplier]
     * and also has access to the instance of the current tab.
     */
    interface BrowserBridge : BrowserDialogSupplier {
        val tab: TabModel
    }

    /**
     * Defines the route to access the download services from the service provider.
     */
    interface BrowserDownloadService {
        fun download(url: String, fileName: String)
    }

    /**
     * Called when a download is requested. If the user-preference [PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING]
     * is [true] then the download is processed immediately without the display of a confirmation
     * dialog.
     */
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        // Firstly try to extract the filename from the sent content.
        var filename = if (contentDisposition != null) {
            var extractedFilename: String? = null
            // An unknown charset or malformed percent-encoding makes URLDecoder.decode throw, and
            // extractedFilename then stays null, so the quoted form below is tried instead.
            try {
                val extMatcher =
                    extendedFilenamePattern.matcher(contentDisposition)
                // The charset is what precedes the first quote and the encoded name is what
                // follows the second one. For filename*=UTF-8''a%20b.pdf the charset is "UTF-8"
                // and "a%20b.pdf" decodes to "a b.pdf".
                if (extMatcher.find()) {
                    val charset = extMatcher.group(1)
                    extractedFilename =
                        URLDecoder.decode(extMatcher.group(2), charset)
                    if (extractedFilename != null) {
                        // Ensuring no dir tricks: a.com/b.html
                        val nameStart = extractedFilename.lastIndexOf('/') + 1
                        // Only the text after the last slash is kept, so "a.com/b.html" becomes
                        // "b.html". With no slash, nameStart is 0 and the decoded name is kept
                        // whole.
                        if (nameStart > 0) {
                            extractedFilename = extractedFilename.substring(nameStart)
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // The extended filename* form takes precedence; the plain quoted form is used only
            // when filename* is absent or failed to decode.
            if (extractedFilename == null) {
                // Second attempt -- try to get with regex
                extractedFilename = getRegFileName(contentDisposition)
            }
            extractedFilename
        } else null

        // A missing or blank name falls back to URLUtil.guessFileName, which derives one from the
        // URL, the disposition and the MIME type.
        val extractedFileName = filename?.takeIf { it.isNotBlank() } ?: URLUtil.guessFileName(
            url, contentDisposition, mimeType
        )

        // We have an extracted filename. If this filename has a dot after its first character,
        // then we assume that this is a "valid" extension and we will just use the extracted
        // file name.

        // Otherwise, we add an extension only if it can be guessed.

        val extractedFileNameEnd = extractedFileName.lastIndexOf(".")
        // No dot, or a dot only at index 0 as in ".htaccess", counts as having no extension.
        // "report.pdf" has its last dot at 6 and is kept as is.
        if (!(extractedFileNameEnd >= 1 && extractedFileNameEnd < extractedFileName.length)) {
            val extension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            // MimeTypeMap returns null for an unknown type, leaving the name unchanged; "report"
            // with "application/pdf" becomes "report.pdf".
            filename = if (extension != null) {
                extractedFileName + "." + extension
            } else {
                extractedFileName
            }
        } else {
            filename = extractedFileName
        }

        // Check whether the preflight pref has been installed; if yes then download immediately and
        // don't ask for user affirmation. Otherwise, show the download dialog for downloading the
        // "filename" in question.

        val zoneId = browserBridge.tab.zoneId
        val propRepo = retrievePrefPropsRepository()
        // The key pattern is filled with the zone id, so the skip-confirmation choice is stored
        // per zone; Locale.US keeps the formatted id independent of the device locale.
        val propKey = String.format(
            Locale.US,
            PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING,
            zoneId
        )
        val preflightInstalled =
            propRepo.getBool(propKey, false)
        // When the flag is set, the download starts at once with the final filename and no dialog
        // appears.
        if (preflightInstalled!!) {
            browserDownloadService.download(url, filename!!)
            return
        }

        val downloadListener = object : BrowserDialogListener {

            private var checkBox: CheckBox? = null

            override fun setupContent(content: View) {
                // The yes handler dereferences this checkbox, so setupContent must run before
                // that button is pressed.
                checkBox = content.findViewById(R.id.cb_download_without_asking)
            }

            override fun onPositiveClicked(callingDialog: DialogFragment?) {
                browserDownloadService.download(
                    url, filename!!
                )

                // This writes the same per-zone key that onDownloadStart reads, so later downloads
                // in this zone skip the dialog.
                if (checkBox!!.isChecked) {
                    val zoneId = browserBridge.tab.zoneId
                    val propRepo = retrievePrefPropsRepository()
                    val propKey = String.format(
                        Locale.US,
                        PrefLiterals.ZONE_DOWNLOAD_WITHOUT_ASKING,
                        zoneId
                    )
                    propRepo.set(propKey, true)
                }
                callingDialog?.dismiss()
            }

            override fun onNegativeClicked(callingDialog: DialogFragment?) {
                callingDialog?.dismiss()
            }

            // Dismissing without a button press starts no download and stores nothing.
            override fun onDismissed(callingDialog: DialogFragment?) { }
        }

        // The title shows the final filename with any added extension; "no" is the negative button
        // and "yes" the positive one.
        browserBridge.openBrowserDialog(
            downloadListener, context.getString(
                R.string.download_confirm_title,
                filename!!
            ), R.layout.browser_download_confirm, R.string.no, R.string.yes
        )
    }

    companion object {

        /**
         * Defines the precompiled pattern for the fragmental content-disposition string that appears
         * in
         *
         * content-disposition: inline: filename*=\"\"
         *
         * which specifies the name of a downloading resource together with its charset.
         */
        private val extendedFilenamePattern =
            Pattern.compile(
                "filename\\*\\s*=\\s*([^']+?)\'[^\']*?\'([^;\\n]+)", Pattern.CASE_INSENSITIVE
            )

        /**
         * Defines the precompiled pattern for the content disposition that has the filename attached
         * enclosed in double quotes and started with attachment.
         */
        private val attachmentFilenamePattern =
            Pattern.compile(
                "attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE
            )

        /**
         * Attempts to extract the filename of the downloading resource from the given
         * content-disposition. The attempt is made using regular expressions.
         *
         * @return The extracted filename if the attempt has succeeded; `null` if the attempt has
         * failed.
         */
        private fun getRegFileName(contentDisp: String): String? {
            var filename: String? = null
            try {
                val attMatcher =
                    attachmentFilenamePattern.matcher(contentDisp)
                // Only a double-quoted name after "attachment;" matches; inline dispositions or
                // unquoted names give null.
                if (attMatcher.find()) {
                    filename = attMatcher.group(1)
                }
            } catch (e: Exception) {
            }
            return filename
        }
    }
}

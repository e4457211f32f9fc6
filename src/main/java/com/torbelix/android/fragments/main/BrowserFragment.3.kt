package com.torbelix.android.fragments.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.adblock.WhitelistVM
import com.torbelix.android.analytics.IT
import com.torbelix.android.components.overlays.FindInPageBar
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.logic.browser.BrowserConnection
import com.torbelix.android.logic.browser.BrowserDownloadListener
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.mimic.IVideoDownloaderManager
import com.torbelix.android.mimic.MimicManager
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.vault.videodownloader.VideoDownloaderState
import com.torbelix.android.vault.videodownloader.VideoInfo
import com.torbelix.xwalk.refactor.XWalkCookieManager
import com.torbelix.xwalk.refactor.XWalkHitTestResult
import dagger.hilt.android.AndroidEntryPoint
import java.net.MalformedURLException
import java.net.URL
import org.apache.commons.lang3.StringUtils

@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalPagerApi
class BrowserFragment : BaseFragment() {
    companion object {
        /**
         * The zone id, tab id and load progress travel in the arguments bundle so they survive
         * fragment recreation.
         */
        fun createInstance(forZoneId: Long, forTabId: Long, progress: Float) =
            BrowserFragment().apply { arguments = bundleOf(
                MainContentFragment.KEY_ZONEID to forZoneId,
                MainContentFragment.KEY_TABID to forTabId,
                MainContentFragment.KEY_PROGRESS to progress
            ) }

        /**
         * Shared by all browser fragments.
         */
        private val cookieManager: XWalkCookieManager = XWalkCookieManager()
    }

    private var bookmarkId: Long = 0L
    private var findInPageBar: FindInPageBar? = null
    private val browserBridge = TabBridge()
    private val browserDownloader = BrowserDownloader()

    private fun downloadVideo() {
        // Without a tab or network this returns before the widget shows LOADING. web must be
        // non-null here.
        tab?:return
        if (!web!!.isNetworkAvailable) return

        addressBar.downloaderWidget?.state = VideoDownloaderState.LOADING

        // With the VPN off the location is 0, and that same value is sent to the extractor and
        // recorded in analytics.
        val location = if (zone!!.isVpnOn) zone!!.locationId else 0L
        val dns = browserConnection.hostResolver!!.getdnsData()
        val tabUrl = tab!!.url
        val cookie = cookieManager.getCookie(tabUrl)
        MimicManager.forVideoDownloader().extract(location, dns, null, tabUrl, cookie,
            TentaResourceClient.getUserAgent(false),
            object : IVideoDownloaderManager.Callback {
                override fun onExtractionFinished(result: VideoInfo) {
                    addressBar.downloaderWidget?.state = VideoDownloaderState.AVAILABLE
                    // The widget leaves LOADING before the attachment check, so the address bar
                    // recovers even when the result arrives after the fragment is detached or its
                    // state is saved. Everything below needs an attached fragment for getString
                    // and dialogs.
                    if (!isAdded || isStateSaved) return
                    val videoData = result.data
                    var host: String? = null
                    // A parse failure leaves host null, and it is reported as "n/a".
                    try {
                        host = Uri.parse(tabUrl).host
                    } catch (ignore: Exception) {
                    }
                    if (videoData != null) {
                        downloadTo(getString(R.string.download_video_to), videoData.url,
                            videoData.cookie, videoData.filename, null)
                        analyticsManager.record(IT.VAULT_DOWNLOADVIDEO, params = mapOf(
                            "location" to location,
                            "extractor" to (host ?: "n/a")))
                    } else {
                        val isLoginRequired = result.isLoginRequired
                        var titleResId = R.string.mv_vd_title
                        var messageResId = when {
                            isLoginRequired -> R.string.mv_vd_loginrequired
                            else -> R.string.mv_vd_extractorerror
                        }
                        var errorMessage = when {
                            isLoginRequired -> "login required - "
                            else -> "extraction failed - "
                        }
                        // Login-required takes precedence: the YouTube title and message are used
                        // only when extraction failed without a login requirement.
                        if (!isLoginRequired && result.isYoutube) {
                            titleResId = R.string.mv_vd_youtube_title
                            messageResId = R.string.mv_vd_youtube
                            errorMessage = "youtube - "
                        }
                        browserBridge.openBrowserDialog(null,
                            getString(titleResId),
                            messageResId,
                            R.string.close, 0)
                        analyticsManager.record(IT.VAULT_DOWNLOADVIDEO_FAILED, params = mapOf(
                            "location" to location,
                            "extractor" to (host ?: "n/a"),
                            "error" to errorMessage + result.error))
                    }
                }
            })
    }

    /**
     * If [isAbsoluteHref] is false, the [href] is resolved against the current page's URL.
     *
     * @param href the href of the hit element.
     * @return the absolute URL, or null if [href] is empty or the URL is invalid.
     */
    private fun getAbsoluteUrl(href: String?): String? {
        href?: return null
        if (href.isEmpty()) return null
        var absoluteUrl: String?
        if (isAbsoluteHref(href)) absoluteUrl = href
        else {
            try {
                val tabUrl = web!!.url
                val tabUrlAbs = URL(tabUrl)
                absoluteUrl = URL(tabUrlAbs, href).toString()
            } catch (e: MalformedURLException) {
                absoluteUrl = null
            }
        }
        return absoluteUrl
    }

    private fun getFileName(url: String, image: Boolean): String {
        var filename: String
        if (URLUtil.isDataUrl(url)) {
            // For "data:image/png;base64,..." the text between ":" and ";" is "image/png", giving
            // "download.png". An unknown type or a missing ";" gives "download.file".
            val mimeType = StringUtils.substringBetween(url, ":", ";")
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            filename = "download." + StringUtils.defaultString(ext, "file")
        } else {
            // Images are hinted as JPEG so guessFileName can add an extension when the URL has
            // none.
            val mimeType = if (image) "image/jpeg" else null
            filename = URLUtil.guessFileName(url, null, mimeType)
        }
        return filename
    }

    private fun getSnackParent(): View? {
        if (activity == null) return null
        val p = parentFragment ?: return null
        // Returns null whenever the fragment or its parent is detached or the activity is
        // destroyed, so callers must handle having no parent view.
        return if (isDetached || activity?.isDestroyed == true || p.isDetached) null else p.view
    }

    private val whitelistVM: WhitelistVM by viewModels()

    fun handleContextItem(item: MenuItem, hitTestResult: XWalkHitTestResult) {
        var alt = hitTestResult.anchorText
        val link = hitTestResult.href
        val linkAbs = getAbsoluteUrl(link)
        val image = hitTestResult.imgSrc
        val imageAbs = getAbsoluteUrl(image)
        when (item.itemId) {
            R.id.ctx_shareimage -> {
                if (imageAbs != null) {
                    // The app name stands in as the share label when the anchor has no text.
                    if (alt == null) alt = getString(R.string.app_name)
                    shareLink(alt, imageAbs, true)
                }
            }
            R.id.ctx_sharelink -> {
                if (linkAbs != null) {
                    if (alt == null) alt = getString(R.string.app_name)
                    shareLink(alt, linkAbs)
                }
            }
            R.id.ctx_openimageinnewtab -> {
                if (imageAbs == null) {
                    Toast.makeText(requireContext(), getString(R.string.toast_erroropening, image),
                        Toast.LENGTH_SHORT).show()
                } else openInNewTab(imageAbs)
            }
            R.id.ctx_openlinkinnewtab -> {
                if (linkAbs == null) {
                    Toast.makeText(requireContext(), getString(R.string.toast_erroropening, link),
                        Toast.LENGTH_SHORT).show()
                } else openInNewTab(linkAbs)
            }
            R.id.ctx_saveimage -> {
                if (imageAbs != null) browserDownloader.download(imageAbs, getFileName(imageAbs, true))
            }
            R.id.ctx_saveimageto -> {
                if (imageAbs != null) {
                    downloadTo(getString(R.string.download_image_to), imageAbs,
                        null, getFileName(imageAbs, true), null)
                }
            }
            R.id.ctx_savelink -> {
                if (linkAbs != null) browserDownloader.download(linkAbs, getFileName(linkAbs, false))
            }
            R.id.ctx_savelinkto -> {
                if (linkAbs != null) {
                    downloadTo(getString(R.string.download_link_to), linkAbs,
                        null, getFileName(linkAbs, false), null)
                }
            }
            R.id.ctx_copyimageaddress -> {
                if (alt == null) alt = getString(R.string.tenta_clipboard)
                try {
                    val clipboard = requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // If resolution failed, the raw src is copied as-is, so the clip may hold a
                    // relative or null value.
                    clipboard?.setPrimaryClip(ClipData.newPlainText(alt, imageAbs ?: image))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ctx_copylinkaddress -> {
                if (alt == null) alt = getString(R.string.tenta_clipboard)
                try {
                    val clipboard = requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText(alt, linkAbs ?: link))
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ctx_copylinktext -> {
                // Only a null anchor text is refused. An empty string is still copied.
                if (alt == null) {
                    Toast.makeText(requireContext(), R.string.toast_anchortextempty, Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        val clipboard = requireContext().getSystemService(
                            Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboard?.setPrimaryClip(ClipData.newPlainText(alt, alt))
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), R.string.toast_clipboarderror, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Handles the user's answer to the malware warning.
     *
     * @param shouldBlock true to block the site and close the tab, false to ask for confirmation
     * before proceeding.
     */
    private fun handleMalwareResult(shouldBlock: Boolean) {
        browserTabViewModel!!.getShieldPendingSite(tabId)
        if (shouldBlock) {
            browserTabViewModel!!.processPendingSite(tabId, true)
            closeCurrentTab()
        } else CustomConfirmBottomFragment
                .newInstance(R.layout.dlg_malware_block)
                .setListener(MalwareDialogListener())
                .show(childFragmentManager, "confirm-proceed-to-malware")
    }

    /**
     * Starts a redirect Intent and resets the current tab to the fallback URL, if any.
     *
     * @param intent the intent to start.
     * @param fallbackUrl the fallback url; Play Store links are skipped unless
     * [disregardMarketFallback] is set, and a blank value resets the tab to "https://".
     * @return true if the intent was started, false if there was no context.
     */
    private fun handleRedirectIntent(intent: Intent, fallbackUrl: String?,
                                     disregardMarketFallback: Boolean): Boolean {
        val context = context ?: return false
        context.startActivity(intent)
        var fallback: String? = "https://"
        if (StringUtils.isNotBlank(fallbackUrl))
            fallback = if (disregardMarketFallback || !StringUtils.startsWith(fallbackUrl,
                    "https://play.google.com/store/apps/details?"))
                fallbackUrl
            else null
        // Assumes the fragment has a tab whenever a redirect intent is handled.
        if (fallback != null) zoneViewModel.resetTabUrl(tab!!.id, fallback)
        return true
    }

    private fun isAbsoluteHref(href: String?): Boolean {
        href?: return false
        if (href.isEmpty()) return false
        else {
            // Absolute here means the href has a scheme. "//host/p" is not absolute and goes
            // through URL resolution.
            val uri = Uri.parse(href)
            val isAbsolute = uri.isAbsolute
            return isAbsolute
        }
    }

    private fun isBookmarked(): Boolean {
        // 0 marks "not bookmarked"; any other value is taken as a bookmark id.
        return bookmarkId != 0L
    }

    private val browserConnection: BrowserConnection by lazy {
        // Resolved on first use, which must happen while the fragment is attached to an activity.
        ViewModelAccessor.getSharedViewModel(requireActivity().application).browserConnection
    }

    inner class TabBridge : BrowserBaseBridge(), BrowserDownloadListener.BrowserBridge {
        /**
         * Throws if the fragment has no tab when the bridge is used.
         */
        override val tab: TabModel
            get() = this@BrowserFragment.tab!!
    }
}

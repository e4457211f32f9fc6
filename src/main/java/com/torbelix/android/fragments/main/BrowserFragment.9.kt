package com.torbelix.android.fragments.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.core.content.ContextCompat
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockAgent
import com.torbelix.android.components.cm.CM
import com.torbelix.android.fragments.main.browser.TentaJavascriptInterface
import com.torbelix.android.logic.browser.BrowserPluginListener
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.logic.browser.TentaUIClient
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.utils.ActivityUtils
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.UrlCombo
import com.torbelix.android.utils.bitmap.FaviconUtils
import com.torbelix.xwalk.refactor.XWalkView
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

private const val REQ_CAMERA_FILE_CHOOSER = 753
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : Hilt_BrowserFragment() {
    var adBlockAgent: AdBlockAgent? = null
    private var cameraImagePath: String? = null
    private var cameraVideoPath: String? = null
    var fullScreenMode = false
    private var mimeType: String? = null
    private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null
    private val mJSInterface: TentaJavascriptInterface<JsCallbackBridge> = TentaJavascriptInterface(JsCallbackBridge())

    inner class BrowserPluginHandler: BrowserPluginListener {

        override val adBlockAgent: AdBlockAgent?
            get() = this@BrowserFragment.adBlockAgent


        // Throws on a null url instead of returning false.
        override fun isWhitelisted(url: String?): Boolean = whitelistVM.isWhitelisted(url!!)

        // A null site counts as unshielded.
        override fun isUnshielded(site: String?): Boolean
            = null == site || browserTabViewModel!!.isUnshieldedSite(tabId, site)


        override fun isPhishing(site: String?): Boolean {
            // A blank site is never phishing, and neither is any site while no agent is present.
            return if(site.isNullOrBlank()) false
            else webShieldManager.agent?.isPhishing(site) ?: false
        }


        override fun isWhitelistedInCache(site: String?) = browserTabViewModel!!.isWhitelistedSite(tabId, site!!)

        override val webShieldAvailable: Boolean
            get() = webShieldManager.available

        override val adBlockAvailable: Boolean
            get() = adBlockManager.available

        override fun onAdCountIncreased() {
            privacyStatisticsViewModel!!.registerAdBlockStatistic(zoneId)
            browserTabViewModel!!.increaseBlockedAdCount(tabId)

            // The interception is attempted only once this tab has 50 or more blocked ads, and
            // never while in full screen; the counter is read after the increment above.
            if (browserTabViewModel!!.getBlockedAdCount(tabId) >= 50 && !fullScreenMode) {
                CM.WEB_SHIELD_3.tryIntercept(this@BrowserFragment).onFirst { }
            }
        }

        override fun onIntenUrl(intentUrl: String) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl))

            // Failures such as no app handling the URI are ignored.
            try {
                startActivity(browserIntent)
            } catch (ignore: Exception) {
            }
        }

        override fun onRewriteCountIncreased() {
            browserTabViewModel!!.increaseHttpsRewriteCount(tabId)
        }

        @Deprecated("")
        override fun onRedirectedToIntent(intentUrl: String) {

        }

        override fun onWebShieldBlockedSite(url: String) {
            try {
                // A site that is already shielded is not marked pending again. Any exception in
                // the lookup is swallowed.
                if (browserTabViewModel!!.isShieldedSite(tabId, url)) {
                    return
                }

                browserTabViewModel!!.setShieldPendingSite(tabId, url)

            } catch (ignore: Exception) { }
        }

        override fun onWhitelistedSite(url: String) = browserTabViewModel!!.addWhitelistedSite(tabId, url)

        override fun onFilteredPhishingCountIncreased() {
            privacyStatisticsViewModel!!.registerMalwareBlockedStatistic(zoneId)
            browserTabViewModel!!.increaseFilteredPhishingCount(tabId)
        }

        override fun onRedirectToDeepLink(deeplinkUrl: String) {
            val deeplinkUri = Uri.parse(deeplinkUrl)

            // The content is switched away before the tab is marked and closed. The deep link is
            // then handed to the navigation controller.
            contentSwitcher!!.switchTo(zoneId, 0L)
            zoneViewModel.markTabForClose(tab!!.id, true)
            zoneViewModel.closeTab(tab)

            val appIntent = Intent(Intent.ACTION_VIEW)
            appIntent.data = deeplinkUri

            navController!!.handleDeepLink(appIntent)
        }

        override fun onRealIpHidden(domain: String) {
            if (zone!!.isVpnOn) {
                privacyStatisticsViewModel!!.addDomainVisitedWithVPN(domain, zoneId)
            }
        }
    }

    inner class ResourceClientBridge: TentaResourceClient.ResourceClientListener {
        @Deprecated("")
        override fun shouldOverrideUrlLoading(view: XWalkView, url: String?): Boolean {
            // Returning false lets the view load the URL itself.
            if (null == url) return false

            val urlCombo = TentaUtils.parseUrlCombo(url)

            when (urlCombo.type) {
                // Plain and empty URLs are left to the view.
                UrlCombo.UrlComboType.URL, UrlCombo.UrlComboType.EMPTY -> {
                    return false
                }
                UrlCombo.UrlComboType.INTENT -> {
                    try {
                        val intent = Intent.parseUri(urlCombo.uri.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUri = intent.data
                        // Only an http or https data URI is loaded in this tab. Any other scheme
                        // returns false and leaves the URL to the view.
                        if (fallbackUri != null && (fallbackUri.scheme == "http" || fallbackUri.scheme == "https")) {
                            zoneViewModel.updateTabUrl(tab!!.id, fallbackUri.toString())
                            load(fallbackUri.toString(), "overriding intent url")
                            return true
                        }
                        return false
                    } catch (ignore: URISyntaxException) {
                        return false
                    }
                }
                // These types go to an external chooser. The method still returns true when no
                // chooser is found or starting it fails, so the view never loads such URLs itself.
                UrlCombo.UrlComboType.OTHER, UrlCombo.UrlComboType.SEARCH_TERM -> {
                    try {
                        val chooserIntent = ActivityUtils.getChooserIntent(activity, url)
                        if(null != chooserIntent) startActivity(chooserIntent)

                    } catch (ignore: Exception) {
                    }
                }
                else -> try {
                    val chooserIntent = ActivityUtils.getChooserIntent(activity, url)
                    if(null != chooserIntent) startActivity(chooserIntent)
                } catch (ignore: Exception) {
                }
            }

            return true
        }

        override fun retryLoadingAfterError(
            errorCode: Int,
            description: String?,
            url: String?
        ) {
        }
    }

    inner class UIClientBridge: TentaUIClient.UIClientListener {
        override fun onIconAvailable(view: XWalkView, url: String?): Boolean {
            // Returns false when the tab is null as well as when it is blank, because a null
            // isBlank is not equal to false.
            if (url.isNullOrBlank() || tab?.isBlank != false) return false
            // The icon belongs to a different tab's view and must not be saved against this tab.
            if (tab!!.id != view.tabId) return false
            FaviconUtils.save(requireContext(), tab!!, url)

            return false
        }

        override fun onIconReceived(
            view: XWalkView,
            url: String?,
            icon: Bitmap?
        ) {
        }

        override fun onDidFirstVisuallyNonEmptyPaint() {
            web?.setDidFirstNonEmptyPaint(true)
        }

        override fun onNavigationStateChanged(flags: Int, url: String?) {
            // Runs only for a non-blank URL that differs from the tab's stored URL, so repeated
            // state changes for the same page do nothing.
            if (null != url && !url.isBlank() && !StringUtils.equals(url, tab!!.url)) onPageUrlChanged(url)
        }

        private fun onPageUrlChanged(url: String) {
            try {
                // A failed reset is ignored so the address bar, JS interface and status updates
                // below still happen.
                zoneViewModel.resetTabUrl(tab!!.id, url)
            } catch (ignore: Exception) {
            }

            // clear the whitelist cache if the tab's url still differs
            if (null != browserTabViewModel && !StringUtils.equals(url, tab!!.url)) {
                browserTabViewModel!!.clearWhitelistCache(tabId)
            }

            // update address bar url
            addressBar.editor?.setAddress(url)

            // update the js interface's current address
            mJSInterface.setCurrentAddress(url)

            updateSecurityStatus()
            updateNavigationButtons()
            updateVideoDownloaderState(url)

            metaFsManager.cacheHelper.setActiveTab(tab!!.zoneId, tab!!.id)
            metaFsManager.cookieHelper.pageLoadStarted(url)
            metaFsManager.cacheHelper.pageLoadStarted(url)

            syncViewModel.scheduleUpdate(zoneId, 40781)
        }

        override fun onError(view: XWalkView, error: String?, description: String?) {
        }

        override fun onFullScreenToggled(view: XWalkView, enabled: Boolean) {
            toggleFullScreenMode(enabled)
        }

        fun launchFileChooser() {
            val extraIntents = ArrayList<Intent>()
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            getContentIntent.type = "*/*"

            //camera file chooser extra intents
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (mimeType!!.contains("*/*") || mimeType!!.contains("image/*")) {
                    //image capture intent
                    cameraImagePath = createMediaFile(".jpg")
                    val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cameraImagePath!!)))
                    extraIntents.add(captureImageIntent)
                } else {
                    // Clearing the path stops a path left from an earlier chooser launch from
                    // being read for a result that had no image capture.
                    cameraImagePath = null
                }

                if (mimeType!!.contains("*/*") || mimeType!!.contains("video/*")) {
                    cameraVideoPath = createMediaFile(".mp4")
                    val captureVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cameraVideoPath!!)))
                    extraIntents.add(captureVideoIntent)
                } else {
                    cameraVideoPath = null
                }
            }

            //create the chooser intent
            val chooserIntent = Intent.createChooser(getContentIntent, getString(R.string.upload_choose_an_action))
            // EXTRA_INITIAL_INTENTS takes an array, not a list.
            val extraIntentsArray = extraIntents.toTypedArray()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentsArray)
            // The result arrives under REQ_CAMERA_FILE_CHOOSER; the capture paths set above
            // identify which capture output to read.
            startActivityForResult(chooserIntent, REQ_CAMERA_FILE_CHOOSER)
        }

        fun createMediaFile(extension: String): String {
            val storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

            // The name has one-second resolution, so two calls in the same second with the same
            // extension give the same path.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
            val mediaFile = timeStamp + extension
            // Only the path is built; no file or directory is created here.
            return storageDir.absolutePath + File.separator + mediaFile
        }
    }

}

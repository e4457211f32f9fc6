package com.torbelix.android.fragments.main

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.components.WebHolder
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.feature.autofill.PasswordManager
import com.torbelix.android.feature.autofill.SavePasswordPromptImpl
import com.torbelix.android.feature.autofill.TouchToFillComponentImpl
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.logic.browser.RedirectIntentHandler
import com.torbelix.android.logic.browser.TentaErrorPageHandler
import com.torbelix.android.logic.browser.TentaNavigationHandler
import com.torbelix.android.logic.browser.TentaWebView
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.utils.PathUtil
import com.torbelix.xwalk.refactor.XWalkPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
@ExperimentalPagerApi
class BrowserFragment : AndroidXWalkFragment() {
    private var backPressHandler: TentaWebView.BackPressHandler = object : TentaWebView.BackPressHandler {
        override fun handleBackPress() {
            handleBackButton()
        }
    }
    private var statesRestored = false
    private var nativeRestoreRunning = false
    private var requestCodeDownloadPath: String? = null
    private var downloadUrl: String? = null
    private var downloadFilename: String? = null
    private var downloadTitle: String? = null
    private var downloadCookie: String? = null
    private var switchTabSnack: Snackbar? = null
    private var privacyStatisticsViewModel: PrivacyStatisticsViewModel? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): Boolean {
        // Clears the visited domains before the tab and context checks, so they are cleared even
        // when this returns false. The view model must already be set or this throws.
        privacyStatisticsViewModel!!.clearDomainsVisited()
        if (tab == null) {
            return false
        }
        val ctx = context ?: return false
        val dmUi: DataManager = DataManager.of(1, requireContext())
        val enableInspection = dmUi.getBoolean(
            PrefLiterals.REMOTE_DEBUGGING,
            PrefLiterals.REMOTE_DEBUGGING_DEFAULT
        )
        // Set before any web view is built or reused. The remote debugging preference is read on
        // every call.
        XWalkPreferences.setValue("remote-debugging", enableInspection)

        val b = getBrowserContent()!!
        val v: View = b.findViewById(R.id.scroll_content)
        val webHolder = v as WebHolder
        logMessage {
            "showing browser while xwalk ${if (isXWalkReady()) "" else "NOT "}ready from activity $activity, web: $web"
        }
        var fromNativeRestore = false
        try {
            val nc = webHolder.childCount
            val c = if (nc > 0) webHolder.getChildAt(0) else null
            logMessage {
                "web is ${if (web == null) "" else "not "}null, webholder has $nc views, first is: $c"
            }
            // Reuses a TentaWebView that is still the holder's first child instead of creating a
            // second one.
            if (web == null && c is TentaWebView) {
                web = c
            }
        } catch (ex: Exception) {
            logMessage { "could not inspect web holder: $ex" }
            // The holder could not be inspected, so home is shown. The method still goes on and
            // builds a new web view if none was found.
            showHome()
        }
        if (web == null) {
            web = TentaWebView(
                requireActivity(),
                tab!!.zoneId,
                tab!!.id
            )
            web!!.id = View.generateViewId()
            // A freshly built view has no restored state yet.
            statesRestored = false
            web!!.setXWalkErrorPageHandler(
                TentaErrorPageHandler(web!!) { action, _ ->
                    handleMalwareResult(TentaErrorPageHandler.ErrorAction.LEAVE == action)
                    null
                }
            )
            // Personalized keyboard learning is turned off only for the SECURE_PRIVATE preset.
            web!!.setImeFlagNoPersonalizedLearning(zone!!.preset == ZoneSecurityPreset.SECURE_PRIVATE)
            // The save/update prompts and touch-to-fill are set only when the password manager is
            // available.
            if (PasswordManager.available) {
                web!!.setXWalkSavePasswordPrompt(
                    SavePasswordPromptImpl(
                        { delegate ->
                            showPmOptionDialog(
                                delegate,
                                R.string.pass_manager_save_dialog_title,
                                R.string.pass_manager_save_dialog_descr,
                                ::pmSaveUiTrackingClick,
                                ::pmSaveUiTrackingCancel
                            )
                        },
                        { delegate ->
                            showPmOptionDialog(
                                delegate,
                                R.string.pass_manager_update_dialog_title,
                                R.string.pass_manager_update_dialog_descr,
                                ::pmUpdateUiTrackingClick,
                                ::pmUpdateUiTrackingCancel
                            )
                        }
                    )
                )
                web!!.setXWalkTouchToFillComponent(
                    TouchToFillComponentImpl(
                        { credentials, delegate ->
                            showChooseAccountDialog(credentials, delegate)
                        },
                        {
                            navigate(MainFragmentDirections.actionMainToPm())
                        }
                    )
                )
            }
        } else {
            // an existing web view is only reused in place if the holder is its parent
            if (web!!.parent is ViewGroup) {
                // A view can have only one parent. If the holder already owns it, it stays in
                // place; any other parent must drop it before it is added below.
                fromNativeRestore = web!!.parent == webHolder
                if (!fromNativeRestore) {
                    (web!!.parent as ViewGroup).removeView(web)
                }
            }
        }
        logMessage { "web view restored natively: $fromNativeRestore" }

        //setup webview
        web!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        web!!.mediaVaultAvailable = { mediaVaultManager.available }
        webHolder.setHolderHeightListener(object : WebHolder.WebHolderHeightChangedListener {
            override fun onHolderHeightChanged(height: Int) {
                if (web == null) {
                    logMessage { "no web view for holder height $height" }
                    return
                }
                // Writes the height only when it differs from the current one.
                if (web!!.tentaContentHeight != height) {
                    web!!.tentaContentHeight = height
                }
            }
        })
        web!!.drawingCacheBackgroundColor =
            ctx.getColor(R.color.statusbar_background)
        (web as ViewGroup).layoutTransition = LayoutTransition()
        web!!.setAcceptLanguages(Locale.getDefault().toLanguageTag())
        web!!.setNavigationHandler(
            TentaNavigationHandler(
                requireContext(),
                object : RedirectIntentHandler {
                    override fun handleRedirectIntent(
                        intent: Intent, fallbackUrl: String?, disregardMarketFallback: Boolean
                    ) = this@BrowserFragment.handleRedirectIntent(
                        intent,
                        fallbackUrl,
                        disregardMarketFallback
                    )
                }
            )
        )

        //insert webview into webholder (if not restored)
        if (webHolder.childCount > 0 && webHolder.getChildAt(0) is TentaWebView) {
            // A TentaWebView at index 0 that was not natively restored means the old view was
            // never removed. This throws rather than stacking two views.
            if (!fromNativeRestore) {
                TodoException.throwOne("Previous webview was not cleaned up!")
            }
        }
        if (!fromNativeRestore) {
            // Index 0 keeps the web view as the holder's first child, which is the position the
            // reuse and cleanup checks look at.
            webHolder.addView(web, 0)
        }
        // Cleared on every successful path, whether the view was reused or created.
        nativeRestoreRunning = false
        web?.setBackPressHandler(backPressHandler)
        return true
    }

    /**
     * Sets a new listener on a confirm dialog already present under this tag. Nothing happens if
     * the tag is missing or holds another fragment type.
     */
    private fun detectMalwareDialog() {
        childFragmentManager
            .findFragmentByTag("confirm-proceed-to-malware")
            .takeIf { it is CustomConfirmBottomFragment }
            ?.let {
                (it as CustomConfirmBottomFragment).setListener(MalwareDialogListener())
            }
    }

    inner class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {
            // react only when fullscreen and hidden navigation are not both set
            if (visibility and
                (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) !=
                (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            ) {
                Handler(Looper.getMainLooper()).postDelayed(
                    ::showHome,
                    2000
                )
            }
        }
    }

    internal fun dismissSwitchTabSnack() {
        // Dismisses only a snackbar that is shown or queued.
        if (switchTabSnack != null && switchTabSnack!!.isShownOrQueued) {
            switchTabSnack!!.dismiss()
        }
    }

    private fun downloadTo(
        title: String,
        url: String,
        cookie: String,
        fileName: String,
        downLoadPath: String?
    ) {
        // A null path falls back to the default folder for the file's high-level type.
        val downloadPath = downLoadPath ?: PathUtil.getDownloadPathByType(
            requireContext(),
            FileInfo.getHighLevelFileType(FileInfo.getFileType(fileName))
        )
        // The timestamp suffix gives each download request its own result key.
        requestCodeDownloadPath =
            "rc.browser.fragment.download.path" + System.currentTimeMillis()
        startNavigationForResult(
            MainFragmentDirections.actionMainToDownloadTo(
                title,
                fileName,
                downloadPath,
                requestCodeDownloadPath!!
            ),
            null,
            null
        )
        // These values are kept until the chosen path comes back under the request code above.
        downloadFilename = fileName
        downloadTitle = title
        downloadUrl = url
        downloadCookie = cookie
    }

    companion object {
        /**
         * Zone, tab and progress travel in the arguments bundle under the MainContentFragment
         * keys.
         */
        @JvmStatic
        fun createInstance(forZoneId: Long, forTabId: Long, progress: Float): BrowserFragment {
            logMessage { "creating instance for tab $forTabId, progress: $progress" }
            val args = Bundle()
            args.putLong(MainContentFragment.KEY_ZONEID, forZoneId)
            args.putLong(MainContentFragment.KEY_TABID, forTabId)
            args.putFloat(MainContentFragment.KEY_PROGRESS, progress)
            val f = BrowserFragment()
            f.arguments = args
            return f
        }
    }
}

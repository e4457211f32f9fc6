/*
 * Static helpers that build and start system intents for activities: opening URLs and local files,
 * the store page, email and SMS apps, and vibration. They also manage the default-browser request
 * and cover window masking, system bar heights and asset reading. setDefaultBrowser and
 * onRequestRoleResult work as a pair, sharing a click timestamp through NavSharedState and a
 * persistent force-settings flag in the global props repository. Most helpers return early on a
 * null context or activity instead of throwing.
 */
package com.torbelix.android.utils

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.provider.Telephony
import android.view.WindowManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.torbelix.android.R
import com.torbelix.android.analytics.IT
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.Logger as L

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI

import org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils

object ActivityUtils {
    /**
     * Fixed prefix followed by the device's supported ABIs, comma separated inside angle brackets,
     * e.g. "7.3.0-p2<r4520/arm64-v8a, armeabi-v7a>".
     */
    @JvmStatic
    val ABILine: String
        get() = "7.3.0-p2<r4520/" + Build.SUPPORTED_ABIS.joinToString() + ">"

    /**
     * Returns null for a null or blank URL, for a file URL without an activity, or when building
     * the intent throws. Other URLs get a plain VIEW intent.
     */
    @JvmStatic
    fun getChooserIntent(activity: Activity?, url: String?): Intent? =
            if (url.isNullOrBlank())
                null
            else try {
                if (StringUtils.startsWith(url, "file://")) {
                    if (activity == null) {
                        L.e { "can't create a chooser for a local file without a valid activity! $url" }
                        null
                    } else {
                        // Local files are shared as a content URI through this app's
                        // "<package>.provider" authority. A malformed URL or a file outside the
                        // provider's paths throws here and is caught below.
                        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider",
                                File(URI.create(url)))
                        Intent(Intent.ACTION_VIEW).apply {
                            data = uri
                            // The read grant lets the receiving app open the content URI.
                            // Assigning flags replaces any flags already set on the intent.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                } else
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
            } catch (e: Exception) {
                L.e { "error creating intent for $url" }
                null
            }

    /**
     * Opens the Google Play store page for the app.
     * If the store page couldn't be opened, returns its web URL so it can be opened in a browser instead.
     *
     * @param context the current context
     * @return the web URL of the store page, or <code>null</code> if the store page was opened
     */
    @JvmStatic
    fun openGooglePlay(context: Context): String? {
        val appPackageName = context.packageName
        try {
            val linkUri = String.format("market://details?id=%1\$s", appPackageName)
            L.d { "opening Google Play: $linkUri" }
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUri)))
            return null
        } catch (ex: Exception) {
            val fallbackUrl = String.format("https://play.google.com/store/apps/details?id=%1\$s", appPackageName)
            L.d { "Error opening Google Play, opening in browser instead: $fallbackUrl" }
            return fallbackUrl
        }
    }

    /**
     * Does nothing if the activity is null or this app already handles the test bookmark URL. On
     * Android Q and later, with a launcher and no force flag, it asks for the browser role.
     * Otherwise it opens the system default-apps screen.
     */
    @JvmStatic
    fun setDefaultBrowser(activity: Activity?, activityLauncher: ActivityResultLauncher<Intent>?, navSharedState: NavSharedState?) {
        if (activity == null) {
            return
        }

        val appContext = activity.applicationContext
        retrieveAnalyticsManager(appContext).record(IT.SETTINGS_SET_AS_DEFAULT)

        //try to set default browser if its not us
        val testIntent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.init_bookmark_1_url)))
        // When no default handler is chosen, the resolved package is not this app's, so the flow
        // continues.
        val resolveInfo = activity.packageManager.resolveActivity(testIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val currentDefAppPackageName = resolveInfo?.activityInfo?.packageName
        if (currentDefAppPackageName == activity.packageName) {
            return
        }
        // Once set further down, this flag makes every later call skip the role dialog and go
        // straight to the settings screen.
        val forceSettings = retrieveGlobalPropsRepository().getBool("default.browser.chooser.force.settings", false)!!
        if (!forceSettings && activityLauncher != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //create the roles manager
            val roleManager = ContextCompat.getSystemService(activity, RoleManager::class.java)
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER) && !roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)) {
                // Saved so onRequestRoleResult can tell an immediate cancel (dialog never shown)
                // from one made by the user.
                navSharedState?.set("default.browser.click.timestamp", System.currentTimeMillis())
                activityLauncher?.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER))
                return
            }
        }
        // Reached when forced, with no launcher, below Q, or when the role is unavailable or
        // already held.
        activity.startActivity(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))
        retrieveGlobalPropsRepository().set("default.browser.chooser.force.settings", true)
    }

    /**
     * Uses the same resolve check as setDefaultBrowser: true when the test URL's default handler
     * is not this app, false for a null context.
     */
    @JvmStatic
    fun shouldTriggerDefaultAppIntent(context: Context?) : Boolean {
        if (context == null) {
            return false
        }
        val testIntent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.init_bookmark_1_url)))
        val resolveInfo = context.packageManager.resolveActivity(testIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo?.activityInfo?.packageName != context.packageName
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of the window. On API 33+ the recents
     * thumbnail is toggled as well, so both branches mirror each other.
     */
    @JvmStatic
    fun toggleWindowMasking(activity: Activity, enabled: Boolean) {
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                activity.setRecentsScreenshotEnabled(false)
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                activity.setRecentsScreenshotEnabled(true)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Reads the whole asset into memory; the 512-byte buffer grows as needed. A missing or
     * unreadable asset is logged and yields null, and use closes the stream on every path.
     */
    fun getAssetContent(context: Context, fileName: String): ByteArray? {
        try {
            context.assets.open(fileName).use { stream ->
                ByteArrayOutputStream(512).apply { IOUtils.copy(stream, this) }.use { baos -> return baos.toByteArray() }
            }
        } catch (ex: Exception) {
            L.e { "Could not read the $fileName asset" }
        }
        return null
    }

    /**
     * getIdentifier returns 0 when the platform dimen is absent, so the app's own default dimen is
     * used. The variable holds a resource id, not a height.
     */
    fun getNavigationBarHeight(context: Context): Int {
        // this is the navigation bar height for usual cases
        var statusBarHeight = context.resources
                .getIdentifier("navigation_bar_height", "dimen", "android")
        if (statusBarHeight != 0) {
            return context.resources.getDimensionPixelSize(statusBarHeight)
        }
        // set default navigation bar height
        return context.resources.getDimensionPixelSize(R.dimen.default_navigation_bar_height)
    }

    /**
     * Same lookup as getNavigationBarHeight, for the platform status_bar_height dimen with the app
     * default as fallback.
     */
    fun getStatusBarHeight(context: Context): Int {
        // this is the status bar height for usual cases
        var statusBarHeight = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeight != 0) {
            return context.resources.getDimensionPixelSize(statusBarHeight)
        }
        // set default status bar height
        return context.resources.getDimensionPixelSize(R.dimen.default_status_bar_height)
    }

    /**
     * A cancel within 500 ms of the role request counts as the dialog never appearing, so settings
     * are opened instead. E.g. request at t=1000 and cancel at 1300 gives 300 < 500, so settings
     * open; a cancel at 2000 gives 1000 and nothing happens. A missing or non-Long timestamp
     * returns early.
     */
    fun onRequestRoleResult(activity: Activity?, navSharedState: NavSharedState?, result: ActivityResult) {
        if (activity == null) {
            return
        }

        if (result.resultCode == Activity.RESULT_CANCELED) {
            val defaultBrowserClickTimestamp = navSharedState?.get<Any>("default.browser.click.timestamp") as? Long ?: return
            if ((System.currentTimeMillis() - defaultBrowserClickTimestamp) < 500) {
                // A null launcher skips the role branch, so this opens settings and sets the force
                // flag.
                setDefaultBrowser(activity, null, null)
            }
        }
    }

    /**
     * Shows a chooser of email apps, titled with the given text or a default string. NEW_TASK is
     * added because starting an activity from a non-activity context needs it.
     */
    fun openEmailApp(context: Context, title: String?) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val header = title ?: context.getString(R.string.myaccount_native_auth_open_email)
        context.startActivity(Intent.createChooser(intent, header))
    }

    /**
     * Launches the default SMS app directly by package. With no default, it shows a chooser
     * filtered by the mms-sms type.
     */
    @Suppress("DEPRECATION")
    fun openSmsApp(context: Context, chooserTitle: CharSequence?) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val defaultPackageName = Telephony.Sms.getDefaultSmsPackage(context)
        L.d { "sms package $defaultPackageName" }

        if (defaultPackageName != null) {
            intent.setPackage(defaultPackageName)
            context.startActivity(intent)
        } else {
            intent.type = "vnd.android-dir/mms-sms"
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        }
    }

    /**
     * One-shot vibration for the given milliseconds. A null context does nothing, and any
     * exception from getting or using the vibrator is logged.
     */
    fun vibrate(context: Context?, duration: Long) {
        if (context == null) {
            return
        }
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(duration)
        } catch (e: Exception) {
            L.et { e }
        }
    }
}

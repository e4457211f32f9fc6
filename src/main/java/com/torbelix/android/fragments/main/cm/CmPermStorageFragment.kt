/*
 * Shows the CM page asking for storage access, using the media vault strings, and returns 1 once
 * access is granted. Below Android R, the positive button launches the runtime request for read
 * and write storage, and onPermissionsResult folds the answers into one flag for
 * handlePermissionResult. From R onward, access means all-files access, so the page pops and sends
 * the user to that system settings screen. hasAllPermissions follows the same split, which also
 * drives the auto-close in onViewCreated. The nested Interception always asks to intercept and
 * points at the global storage-permission destination.
 */
package com.torbelix.android.fragments.main.cm

import com.torbelix.android.fragments.logv
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.core.MainNavigationDirections

@StabilityInferred(parameters = 0)
open class CmPermStorageFragment : CmPermPageFragment(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
) {
    /**
     * Registered in a property initializer, which runs during construction, before the fragment is
     * started, as registerForActivityResult requires.
     */
    private val permissionLauncher  =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult)
    final override val screen: TrackedScreen = TrackedScreen.CmPermStorage

    override val currentDestinationId = R.id.nav_cm_perm_storage

    /**
     * A permission missing from the map counts as denied, so an empty result from a cancelled
     * dialog gives false; for example, {READ=true, WRITE=false} yields
     * handlePermissionResult(false).
     */
    private fun onPermissionsResult(result: Map<String, @JvmSuppressWildcards Boolean> ){
        var allGranted = true
        for (p in permissions) {
            if (!allGranted || result[p] != true)
                allGranted = false
        }
        logv { "${permissions.contentToString()} permission was ${if (allGranted) "granted" else "denied"}" }
        handlePermissionResult(allGranted)
    }

    /**
     * RESULT_CANCELED is 0, the same value handlePermissionResult sets on denial.
     */
    final override fun onNegative() {
        setResult(Activity.RESULT_CANCELED)
        popBackStack()
    }

    final override fun onPositive() {
        // When the host is not an ATentaActivity, the button does nothing and the page stays open.
        if (activity is ATentaActivity) {
            if (!hasAllPermissions()) {
                logv { "requesting storage permission" }
                // This branch pops without setting a result, then opens the all-files-access
                // screen for this package.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    permissionLauncher.launch(permissions)
                else {
                    popBackStack()

                    startActivity(Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", requireContext().packageName, null)))
                }
            } else {
                setResult(1)
                popBackStack()
            }
        }
    }

    final override fun hasAllPermissions(): Boolean {
        // On R and later, only isExternalStorageManager decides the outcome; the read and write
        // entries in permissions are not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return Environment.isExternalStorageManager()
        return super.hasAllPermissions()
    }

    /**
     * A new CmPageData is built on each read, with its eight values passed positionally, ending
     * with true and false.
     */
    final override val pageData: CmPageData
        get() = CmPageData(
            R.drawable.cm_perm_storage,
            R.string.permission_mediavault_subtitle,
            R.string.permission_mediavault_descr,
            R.string.permission_allow,
            R.string.permission_dismiss,
            R.string.permission_required,
            true,
            false
        )

    class Interception : CmInterceptionHelper() {
        // Ignores the context and returns true even when it is null.
        override fun shouldIntercept(context: Context?): Boolean = true

        override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()
    }
}

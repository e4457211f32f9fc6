/*
 * Cm page that asks for the camera permission and reports the user's choice before leaving.
 * onPositive either starts the system request or, if the permissions are already held, sets result
 * 1 and pops. onNegative sets 0 and pops. The system's answer returns through
 * onRequestPermissionsResult, which reduces it to one granted flag for handlePermissionResult. The
 * nested Interception always asks for this page through the global navigation action.
 */
package com.torbelix.android.fragments.main.cm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CmInterceptionHelper
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.cm.data.CmPageData
import com.torbelix.android.core.MainNavigationDirections

/**
 * The CAMERA permission goes to the base constructor; the permissions array used in onPositive is
 * an inherited member.
 */
class CmPermCamera1Fragment : CmPermPageFragment(Manifest.permission.CAMERA) {

    override val screen = TrackedScreen.CmPermCamera1

    private val destinationId = R.id.nav_cm_perm_camera_1

    override fun onPositive() {
        (activity as? ATentaActivity)?.let {
            if (!hasAllPermissions()) {
                // The page stays open here; the answer arrives later in
                // onRequestPermissionsResult.
                requestPermissions(
                    permissions,
                    PermCmHelper.REQ_CODE_PERMISSION_CAMERA
                )
            } else {
                setResult(1)
                popBackStack()
            }
        }
    }

    override fun onNegative() {
        setResult(0)
        popBackStack()
    }

    override val currentDestinationId: Int get() = destinationId

    override val pageData: CmPageData get() {
        return CmPageData(
            R.drawable.cm_perm_camera,
            R.string.permission_camera_title,
            R.string.permission_camera_descr,
            R.string.permission_allow,
            R.string.permission_dismiss,
            R.string.permission_required,
            true,
            false
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a one-element answer can count as granted. An empty array, as from an interrupted
        // request, gives false.
        val permissionGranted = grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        handlePermissionResult(permissionGranted)
    }

    class Interception : CmInterceptionHelper() {

        override fun getDirection(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

        /**
         * Returns true for every context, including null.
         */
        override fun shouldIntercept(context: Context?) = true
    }
}

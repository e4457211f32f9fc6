/*
 * Camera permission page with the same positive, negative and grant flow as CmPermCamera1Fragment,
 * but with the file upload title and description. Its Interception always asks for this page.
 * Unlike the first page, it navigates through MainFragmentDirections.actionMainToCmPermCamera2 and
 * passes a fixed string request code as the argument. The system's answer is reduced to one
 * granted flag and handed to handlePermissionResult.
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
import com.torbelix.android.fragments.main.MainFragmentDirections

/**
 * CAMERA goes to the base constructor, as on the first camera page.
 */
class CmPermCamera2Fragment : CmPermPageFragment(Manifest.permission.CAMERA) {

    override val screen = TrackedScreen.CmPermCamera2

    private val destinationId = R.id.nav_cm_perm_camera_2

    override fun onPositive() {
        (activity as? ATentaActivity)?.let {
            if (!hasAllPermissions()) {
                requestPermissions(
                    permissions,
                    PermCmHelper.REQ_CODE_PERMISSION_CAMERA
                )
            } else {
                // Result 1 is set only when the permissions are already held; onNegative sets 0,
                // and both then pop the page.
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

    /**
     * The camera drawable is paired with the file upload strings; the two trailing flags are
     * passed as true and false.
     */
    override val pageData: CmPageData get() {
        return CmPageData(
            R.drawable.cm_perm_camera,
            R.string.permission_file_upload_title,
            R.string.permission_file_upload_descr,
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
        // For example, [PERMISSION_GRANTED] gives true, while [] or [PERMISSION_GRANTED,
        // PERMISSION_GRANTED] give false.
        val permissionGranted = grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        handlePermissionResult(permissionGranted)
    }

    class Interception : CmInterceptionHelper() {

        /**
         * The same REQUEST_CODE_CAMERA_PERMISSION string is passed on every interception.
         */
        override fun getDirection(): NavDirections = MainFragmentDirections.actionMainToCmPermCamera2(REQUEST_CODE_CAMERA_PERMISSION)

        override fun shouldIntercept(context: Context?) = true

        companion object {
            /**
             * This is a String key, unlike the Int PermCmHelper.REQ_CODE_PERMISSION_CAMERA passed
             * to requestPermissions in onPositive.
             */
            const val REQUEST_CODE_CAMERA_PERMISSION = "rc.cm.perm.camera2.camera.permission"
        }
    }
}

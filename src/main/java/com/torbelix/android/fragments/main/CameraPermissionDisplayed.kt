/*
 * Produces a log line telling whether the camera permission prompt was displayed; a null flag
 * prints as null.
 */
package com.torbelix.android.fragments.main

internal class CameraPermissionDisplayed(private val displayed: Boolean?) : () -> Any {

    override fun invoke(): Any {
        return "CM.PERM_CAMERA_1 displayed --> $displayed"
    }
}

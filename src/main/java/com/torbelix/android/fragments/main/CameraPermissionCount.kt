/*
 * Builds a log line, only when invoked, with the count the fragment's permission helper keeps for
 * camera permission denials.
 */
package com.torbelix.android.fragments.main

import android.Manifest

internal class CameraPermissionCount(private val fragment: BrowserFragment) : () -> Any {

    override fun invoke(): Any {
        return "camera perm denied count: ${fragment.browserPermHelper.getDeniedCount(Manifest.permission.CAMERA)}"
    }
}

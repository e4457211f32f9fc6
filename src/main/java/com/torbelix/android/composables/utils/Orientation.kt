package com.torbelix.android.composables.utils

import android.content.res.Configuration

/**
 * Only ORIENTATION_LANDSCAPE returns true; undefined or other values count as portrait.
 */
fun checkLandscapeOrientation(configuration: Configuration): Boolean {
    return when (configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> false
        Configuration.ORIENTATION_LANDSCAPE -> true
        // Unexpected values fallback to portrait mode
        else -> false
    }
}

/** The same check, called on the configuration itself. */
@JvmName("checkLandscapeOrientationOf")
fun Configuration.checkLandscapeOrientation(): Boolean = checkLandscapeOrientation(this)

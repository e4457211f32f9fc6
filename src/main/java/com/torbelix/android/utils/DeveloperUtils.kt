/*
 * Provides default developer hooks that do nothing: each method returns Unit, null or zero. The
 * companion hands out instances and a signing flag.
 */
package com.torbelix.android.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context

/**
 * Class for developer utilities, like log to file.
 */
open class DeveloperUtils {

    /*	----------------------------------------------------------------	Public methods			*/

    open fun setupRepoDebug(activity: Activity) = Unit
    open fun initRecorders(context: Context) = Unit
    open fun toggleLogRecording(enable: Boolean) = Unit
    open fun shareLogs(context: Context) = Unit
    open fun shareCrashes(context: Context) = Unit
    open fun loadAsset(context: Context, name: String): String? = null
    open fun registerQueryReceiver(context: Context): BroadcastReceiver? = null
    open fun getCrashFilesSize(): Long = 0
    open fun getLogFilesSize(): Long = 0


    companion object {
        private val apkSigned: Boolean = true

        /**
         * Every read builds a fresh DeveloperUtils, so callers never share one object.
         */
        val instance: DeveloperUtils
            get() {
                isApkSigned
                return DeveloperUtils()
            }

        /**
         * Always true, since apkSigned is a fixed constant.
         */
        val isApkSigned: Boolean
            get() = apkSigned
    }
}

/*
 * Adapts the pin-code engine's ScreenCallback to this screen. Text requests are resolved against
 * Context resources and written into PinViewModel's title and subtitle, which the UI observes.
 * Completion, back availability, progress text and biometric prompts are passed on to the lambdas
 * and the BiometricDialogProvider given at construction. It keeps no state of its own beyond these
 * references.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import androidx.annotation.StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.pincode.BiometricDialogProvider
import com.torbelix.android.pincode.ScreenCallback
import com.torbelix.android.ui.R
import com.torbelix.android.utils.Logger

class PinScreenCallback(
    private val onDoneCallback: (String?) -> Unit,
    private val dialogProvider: BiometricDialogProvider,
    private val mayBackOutCallback: (Boolean) -> Unit,
    private val showProgressCallback: (String) -> Unit,
    private val pinViewModel: PinViewModel,
) : ScreenCallback {
    override fun displayDebugMessage(message: String?) {
        Logger.PINCODE.v { "pin debug message: $message" }
    }

    override fun displaySubtitle(context: Context, subtitle: Int, vararg formatArgs: Any?) {
        // Resource id 0 clears the subtitle to an empty string rather than being resolved.
        pinViewModel.subtitle = if (subtitle == 0) "" else context.getString(subtitle, *formatArgs)
    }

    override fun displayTitle(context: Context, title: Int, vararg formatArgs: Any?) {
        if (title == 0) {
            pinViewModel.title = ""
            return
        }
        // The resource type picks how the id is resolved; an id that is neither a string nor a
        // plural leaves the enroll message as the title.
        val resTypeName = context.resources.getResourceTypeName(title)
        var titleText: String? = context.getString(R.string.set_pin_msg_enroll)
        if (resTypeName.equals("string", ignoreCase = true)) {
            titleText = if (title != 0) context.getString(title, *formatArgs) else ""
        }
        if (resTypeName.equals("plurals", ignoreCase = true)) {
            // For plurals the first format argument must be a Long, and its int value is both the
            // quantity and the only format argument: 3L gives getQuantityString(title, 3, 3), and
            // any further arguments are ignored.
            val numVal = (formatArgs[0] as Long).toInt()
            titleText = if (title != 0) {
                context.resources.getQuantityString(title, numVal, numVal)
            } else {
                ""
            }
        }
        pinViewModel.title = titleText
    }

    override fun mayBackOut(isBackSupported: Boolean) {
        mayBackOutCallback(isBackSupported)
    }

    override fun onDone(targetAction: String?) {
        // Records the target action as a Crashlytics log entry before handing control to the done
        // callback.
        FirebaseCrashlytics.getInstance().log("DONE $targetAction")
        onDoneCallback(targetAction)
    }

    override fun showBioDialog(dialogType: Byte, resultCallback: BiometricDialogProvider.DialogResult) {
        dialogProvider.showBioDialog(dialogType, resultCallback)
    }

    override fun showProgress(context: Context, @StringRes eventStringRes: Int) {
        showProgressCallback(context.getString(eventStringRes))
    }
}

/*
 * Provides the shared behaviour for CM pages that ask for runtime permissions: subclasses pass the
 * permission names to the constructor and call handlePermissionResult with the outcome of their
 * own request. onViewCreated fetches a PermSavedState view model holding a PermCmHelper, and
 * closes the page at once with result 1 if everything is already held. handlePermissionResult
 * records a grant or denial for the first permission, sets result 1 or 0, pops the page and may
 * open the app details settings. It needs onViewCreated to have run first, because it dereferences
 * permSavedState.
 */
package com.torbelix.android.fragments.main.cm

import com.torbelix.android.fragments.logv
import com.torbelix.android.fragments.loge
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.repo.AppVM
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
abstract class CmPermPageFragment protected constructor(vararg permissions: String) : CmPageFragment() {

    /**
     * Copy of the constructor varargs; only element 0 is used for denied counts and the rationale
     * check, so subclasses list the main permission first.
     */
    @JvmField
    protected val permissions: Array<String> = arrayOf(*permissions)
    private var permSavedState: PermSavedState? = null

    /**
     * Returns false with no activity attached; an empty permissions array yields true, because
     * none matches on an empty array.
     */
    protected open fun hasAllPermissions(): Boolean {
        val activity = activity ?: return false
        return permissions.none { activity.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED }
    }

    /**
     * If permSavedState is still null, the !! throws before setResult, the outer catch logs it,
     * and the page stays open with no result.
     */
    protected fun handlePermissionResult(granted: Boolean) {
        try {
            if (granted)
                permSavedState!!.permCmHelper.clearDeniedCount(permissions[0])
            else
                permSavedState!!.permCmHelper.increaseDeniedCount(permissions[0])
            setResult(if (granted) 1 else 0)
            popBackStack()

            //Check for "don't ask again" set by the user when denying
            val activity = activity
            if (!granted && activity != null && !activity.shouldShowRequestPermissionRationale(permissions[0])) {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    // These flags keep the settings screen off the back stack and out of the
                    // recents list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                    logv { "starting app settings intent $intent" }
                } catch (e: Exception) {
                    loge { e }
                }
            }
        } catch (e: Exception) {
            loge { e }
        }
    }

    final override val positiveElementName = "btn-allow-permission"
    final override val negativeElementName = "btn-dismiss"

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory ties the view model to this fragment's saved state, so the same PermCmHelper
        // is reused when the view is recreated.
        permSavedState = getVMProvider(SavedStateViewModelFactory(AppVM.app, this, savedInstanceState))!![PermSavedState::class.java]
        // Auto-closes with result 1 when the permissions were granted elsewhere, for example in
        // settings, before the page was shown.
        if (activity != null && hasAllPermissions()) {
            setResult(1)
            popBackStack()
        }
    }

    /**
     * View-model holder so the PermCmHelper, created once through newInstance, outlives view
     * recreation.
     */
    @StabilityInferred(parameters = 0)
    class PermSavedState : ViewModel() {
        val permCmHelper: PermCmHelper = PermCmHelper.newInstance()
    }
}

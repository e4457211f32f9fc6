/*
 * Shared setup for vault screens. It injects the vault and metadata managers, applies the vault
 * theme, and attaches the VaultAppBar from the inflated layout to the hosting AppCompatActivity.
 * It also sets the action bar title from a string resource that each subclass supplies. createView
 * is final, so the app bar is always attached. onViewCreated then themes the status bar, sets the
 * title, fills in an accessibility pane title and turns on the options menu. The app bar, tab
 * layout, toolbar and navigation bar accessors look up the view on every call, so they only work
 * while the fragment has a view.
 */
package com.torbelix.android.fragments.vault

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.torbelix.android.R
import com.torbelix.android.components.VaultAppBar
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.utils.ThemeUtils
import com.torbelix.android.vault.MediaVaultManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Base class for vault fragments.
 */
@AndroidEntryPoint
abstract class VaultBaseFragment : Hilt_VaultBaseFragment() {

    @Inject
    lateinit var mediaVaultManager: MediaVaultManager

    @Inject
    lateinit var metaFsManager: MetaFsManager

    @get:StringRes
    abstract val titleResource: Int

    /**
     * By default screen readers get the same text as the visible title. Override this to give them
     * different wording.
     */
    open fun getAccessibilityTitle(): String = getString(titleResource)

    override val themeResource: Int get() = R.style.TentaTheme_DarkActionBar_Vault

    /**
     * The layout returned by super must contain R.id.appbar as a VaultAppBar, and the host must be
     * an AppCompatActivity. Otherwise a cast fails here.
     */
    final override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val viewGroup = super.createView(inflater, container)
        val appCompatActivity = requireActivity() as AppCompatActivity

        val appBar = viewGroup.findViewById<View>(R.id.appbar) as VaultAppBar
        appBar.attachToActivity(appCompatActivity)

        return viewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception from theming the status bar is swallowed, so the rest of the view setup
        // still runs.
        try {
            ThemeUtils.applyThemedStatusBar(requireActivity().window, requireView(), dynamicThemeColor)
        } catch (ignore: Exception) {
        }

        // This goes through actionBar, whose !! throws if the activity has no support action bar
        // by this point.
        setTitle(getString(titleResource))
        // The pane title is set only on API 28 and above, and only when the view does not already
        // have a non-blank one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && StringUtils.isBlank(view.accessibilityPaneTitle)) {
            view.accessibilityPaneTitle = getAccessibilityTitle()
        }
        setHasOptionsMenu(true)
    }

    private val actionBar: ActionBar
        get() {
            val appCompatActivity = requireActivity() as AppCompatActivity
            // A missing support action bar throws a NullPointerException here instead of returning
            // null.
            return appCompatActivity.supportActionBar!!
        }

    fun setTitle(title: String) {
        actionBar.title = title
    }

    /**
     * requireView throws before the view is created or after it is destroyed, and each read
     * repeats the findViewById lookup.
     */
    val appBar: VaultAppBar
        get() {
            return requireView().findViewById(R.id.appbar)
        }

    val tabLayout: TabLayout
        get() = appBar.tabLayout

    val toolbar: MaterialToolbar
        get() = appBar.toolbar

    val navigationBar: NavigationBar
        get() = appBar.navigationBar

}

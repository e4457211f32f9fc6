/*
 * An app bar that inflates its toolbar, navigation bar and tabs under a theme overlay. It then
 * reads two styled attributes: one picks a preselected tab, the other decides whether the
 * navigation bar shows. `attachToActivity` makes the toolbar the activity's action bar, with the
 * up arrow on.
 */
package com.torbelix.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.torbelix.android.R
import com.torbelix.android.fragments.vault.utils.NavigationBar

class VaultAppBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.appBarLayoutStyle)
    : AppBarLayout(context, attrs, defStyleAttr) {

    val toolbar: MaterialToolbar
    val navigationBar: NavigationBar
    val tabLayout: TabLayout

    init {
        // Only views inflated through this wrapper get the overlay's theme.
        val wrapper = ContextThemeWrapper(context, R.style.TentaTheme_Overlay_AppBar_Vault)
        inflate(wrapper, R.layout.vault_appbar, this)

        toolbar = findViewById(R.id.toolbar)
        navigationBar = findViewById(R.id.navigation_bar)
        tabLayout = findViewById(R.id.vault_tabs)

        context.obtainStyledAttributes(attrs, com.torbelix.android.ui.R.styleable.VaultAppBar, defStyleAttr, 0).apply {
            // The default of -1 makes `getTabAt` return null, so the tabs keep their layout
            // visibility and selection.
            val currentTab = getInt(0, -1)
            val firstVaultLogged = getBoolean(1, false)
            // Recycling is done only after both values have been copied into locals.
            recycle()

            // An index at or past the tab count also yields null and is ignored.
            val tab = tabLayout.getTabAt(currentTab)
            if (tab != null) {
                tabLayout.visibility = View.VISIBLE
                tabLayout.selectTab(tab)
            }

            // When the attribute is absent, the navigation bar is hidden.
            navigationBar.visibility = if (firstVaultLogged) View.VISIBLE else View.GONE
        }
    }

    fun attachToActivity(activity: AppCompatActivity) {
        // The toolbar must be installed first, because `supportActionBar` is only set up from it.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

}

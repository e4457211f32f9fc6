package com.torbelix.android.composables.commons

import android.content.Context
import android.view.KeyEvent
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * Private composable that fills all available space and only forwards its arguments into a
 * ConstraintLayout; it adds no state or logic of its own.
 */
@Composable
private fun AddressBarContent(
    showSearch: Boolean, onSearchClick: () -> Unit, windowCount: Int,
    hideBackButton: Boolean, onBackClick: () -> Unit, showToolbar: Boolean, menuItem: Any?,
    onToolbarClick: () -> Unit, onScanClick: () -> Unit, context: Context, onMicClick: () -> Unit, zoneItem: ZoneModel,
    qrIcon: Painter, qrTint: Color, homeViewModel: HomeFragment.HomeViewModel, query: String, address: String,
    onEditorAction: (TextView, Int, KeyEvent?) -> Unit, onRemoveQuery: () -> Unit, onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // scope = this passes the ConstraintLayoutScope receiver, which constraint references have
        // to be created from, so the children are placed within this layout.
        AddressBarLayoutContent(
            scope = this, onSearchClick = onSearchClick,
            showSearch = showSearch, onBackClick = onBackClick, windowCount = windowCount,
            hideBackButton = hideBackButton, onToolbarClick = onToolbarClick,
            showToolbar = showToolbar, menuItem = menuItem, onScanClick = onScanClick, context = context,
            onMicClick = onMicClick, zoneItem = zoneItem, qrIcon = qrIcon, qrTint = qrTint,
            onEditorAction = onEditorAction, homeViewModel = homeViewModel, query = query,
            address = address, onQueryChange = onQueryChange, onSearch = onSearch, onRemoveQuery = onRemoveQuery
        )
    }
}

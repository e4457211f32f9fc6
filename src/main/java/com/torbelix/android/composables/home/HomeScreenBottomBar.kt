package com.torbelix.android.composables.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.BottomBar
import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.StateFlow

/** [HomeScreenBottomBar] — BottomBar composable of the home screen, shown inside an AnimatedVisibility.

Content descriptions come from R.string.acc_bottombar_bm, R.string.acc_bottombar_tabs and
R.string.acc_bottombar_home; the tab count is taken from the current zone.
 */
internal class HomeScreenBottomBar(
    private val tabFlow: StateFlow<Int?>,
    private val onMenuClick: () -> Unit,
    private val onTabsClick: () -> Unit,
    private val onSearchClick: () -> Unit,
    changedBits: Int,
    private val zoneState: State<ZoneModel?>
) : @Composable (AnimatedVisibilityScope) -> Unit{

    /**
     * Reading zoneState.value inside this composable ties recomposition to zone changes, so the
     * tab count updates without rebuilding this object.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        val flow = tabFlow
        // The zone indicator is always requested visible; no state feeds this flag.
        val zoneVisible = true
        val menuContentDescription = stringResource(R.string.acc_bottombar_bm)
        val tabsContentDescription = stringResource(R.string.acc_bottombar_tabs)
        val homeContentDescription = stringResource(R.string.acc_bottombar_home)
        val zone = zoneState.value
        // This is null while no zone is loaded, and BottomBar then gets null rather than zero.
        val tabCount = zone?.tabCount

        // Slots 3 to 5: the menu (it carries the unseen-downloads dot), the tabs with their count,
        // and search; the first two slots stay empty on the home page.
        BottomBar(
            downloadCountFlow = flow,
            enabled = zoneVisible,
            icon3 = R.drawable.ic_more_horizontal,
            icon4 = R.drawable.ic_tab_box,
            icon5 = R.drawable.ic_search_realdeal,
            contentDescription3 = menuContentDescription,
            contentDescription4 = tabsContentDescription,
            contentDescription5 = homeContentDescription,
            badgeCount = tabCount,
            onClick3 = onMenuClick,
            onClick4 = onTabsClick,
            onClick5 = onSearchClick
        )
    }

}

/**
 * The home screen's bottom bar inside its AnimatedVisibility: [downloadCount] marks unseen
 * downloads, and [zoneModel] gives the tab count.
 */
@Composable
internal fun AnimatedVisibilityScope.HomeBottomBar(
    downloadCount: StateFlow<Int?>,
    onMenuClick: () -> Unit,
    onTabsClick: () -> Unit,
    onSearchClick: () -> Unit,
    zoneModel: ZoneModel?,
) {
    val zoneState = rememberUpdatedState(zoneModel)
    HomeScreenBottomBar(downloadCount, onMenuClick, onTabsClick, onSearchClick, 0, zoneState).invoke(this)
}

package com.torbelix.android.composables.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
    private val tabFlow: StateFlow<Int>,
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

        BottomBar(
            tabFlow = flow,
            zoneVisible = zoneVisible,
            menuIcon = R.drawable.ic_more_horizontal,
            tabsIcon = R.drawable.ic_tab_box,
            searchIcon = R.drawable.ic_search_realdeal,
            menuContentDescription = menuContentDescription,
            tabsContentDescription = tabsContentDescription,
            homeContentDescription = homeContentDescription,
            tabCount = tabCount,
            onMenuClick = onMenuClick,
            onTabsClick = onTabsClick,
            onSearchClick = onSearchClick
        )
    }

}

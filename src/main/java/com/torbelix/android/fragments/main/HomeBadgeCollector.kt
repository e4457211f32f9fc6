/*
 * Toggles a gift box badge on the bottom bar's home item. True sets the badge icon and places it
 * at the bottom; false swaps in an empty icon.
 */
package com.torbelix.android.fragments.main

import android.view.Gravity
import com.torbelix.android.R
import com.torbelix.android.components.BadgedImageButton
import kotlinx.coroutines.flow.FlowCollector

class HomeBadgeCollector(
    private val base: BrowserFragmentBase
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            base.bottomBar.findViewByMenuId(R.id.menu_home)?.setBadgeIconVector(R.drawable.ic_giftbox_badge)
            // Gravity is set only on true, so false keeps the last gravity.
            base.bottomBar.findViewByMenuId(R.id.menu_home)?.setBadgeGravity(Gravity.BOTTOM)
        } else base.bottomBar.findViewByMenuId(R.id.menu_home)?.setBadgeIconVector(R.drawable.ic_empty)
    }
}

/*
 * Renders one page of the V4 pager. Indexes 0 to 2 show a feature screen built from items[page],
 * and any higher index shows the second screen, so items needs an entry for each of pages 0 to 2
 * that is displayed.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4FirstScreen
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4Item
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4SecondScreen

internal class UpsellPagerPage(private val items: List<UpsellV4Item>) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Pages after the third one show the second screen
        if (page > 2) UpsellV4SecondScreen()
        else UpsellV4FirstScreen(items[page])
    }
}

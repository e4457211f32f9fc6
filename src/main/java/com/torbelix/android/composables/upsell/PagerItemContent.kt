/*
 * Selects which upsell screen a pager page shows.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4FirstScreen
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4Item
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4SecondScreen

@Composable
internal fun PagerScope.PagerItemContent(page: Int, items: List<UpsellV4Item>) {
    // Pages 0 to 2 index items, so page 1 shows items[1], and any page above 2 shows the second
    // screen.
    if (page > 2) UpsellV4SecondScreen() else UpsellV4FirstScreen(items[page])
}

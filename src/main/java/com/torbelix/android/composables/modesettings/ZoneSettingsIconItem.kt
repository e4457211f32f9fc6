/*
 * Draws a zone mode's icon as one lazy-list row. The class holds a ZoneSettingsRes, and its
 * Content extension paints that resource's iconRes as a large image centred in the row.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R

class ZoneSettingsIconItem(val res: ZoneSettingsRes) {
    @Composable
    fun LazyItemScope.Content() {
        // fillMaxWidth followed by wrapContentWidth(CenterHorizontally) lets the image take the
        // whole row yet stay centred at its own size. The top padding comes after size, so it
        // takes space from inside the large icon's bounds and does not add to them.
        Image(
            painterResource(res.iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally)
                .size(dimensionResource(R.dimen.icon_size_large))
                .padding(top = dimensionResource(R.dimen.gs_menu_item_padding))
        )
    }
}

/*
 * Renders a zone settings section header by passing the header string resource from
 * ZoneSettingsRes to GlobalHeader.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.torbelix.android.composables.commons.GlobalHeader

class ZoneSettingsHeaderItem(val res: ZoneSettingsRes) {

    @Composable
    fun LazyItemScope.Content() {
        GlobalHeader(textRes = res.headerRes)
    }
}

/*
 * Draws the widget heading of the DwVpn settings list. It is built like the connection heading but
 * has its own title string and test tag.
 */
package com.torbelix.android.composables.globalsettings.dwvpn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme

object DwVpnScreenWidgetHeader {
    /**
     * As a LazyItemScope extension, this can only be called inside an item block of a lazy list.
     */
    @Composable
    fun LazyItemScope.Content() {
        GlobalHeader(modifier = Modifier.testTag("widget_header"),
            textRes = R.string.settings_widget_dw_title,
            color = ASBTheme.colors.dwVpnColors.text,
            startPadding = dimensionResource(id = R.dimen.widget_padding_default),
        )
    }
}

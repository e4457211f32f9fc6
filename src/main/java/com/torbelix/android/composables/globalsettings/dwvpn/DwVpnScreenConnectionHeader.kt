/*
 * Draws the connection-settings heading of the DwVpn settings list as one lazy-list item, handing
 * the text, DwVpn text color and default widget start padding to the shared GlobalHeader.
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

object DwVpnScreenConnectionHeader {
    @Composable
    fun LazyItemScope.Content() {
        // The test tag lets UI tests tell this heading apart from the widget heading, which has
        // the same styling.
        GlobalHeader(modifier = Modifier.testTag("connection_header"),
            textRes = R.string.dw_connection_settings,
            color = ASBTheme.colors.dwVpnColors.text,
            startPadding = dimensionResource(id = R.dimen.widget_padding_default),
        )
    }
}

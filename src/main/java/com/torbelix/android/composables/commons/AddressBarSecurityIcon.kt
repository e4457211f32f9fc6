/*
 * Draws the address bar security icon from an optional painter, with an accessibility description,
 * padding and a fixed size taken from resources.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R

internal class AddressBarSecurityIcon(private val painter: Painter?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null painter emits no composable at all, so no space is reserved for the icon.
        painter?.also {
            // Padding is applied before size, so the total footprint is the widget size plus twice
            // the half-separator padding.
            Icon(
                    painter = it,
                    contentDescription = stringResource(id = R.string.acc_addressbar_security),
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.addressbar_separator_half))
                            .size(dimensionResource(id = R.dimen.addressbar_widget_size))
            )
        }
    }
}

/*
 * Shows the themed brand logo centred in a lazy list item with a large top gap; it matches the
 * footer logo except that it carries no test tag.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R

@Composable
fun LazyItemScope.BrandLogoItem() {
    // Filling the width and then wrapping content centres the image horizontally; the top padding
    // then adds space above it.
    Image(
        painter = painterResource(id = R.drawable.ic_icon_brandname_themed),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(
                top = dimensionResource(id = R.dimen.securityscan_component_separator_large)
            )
    )
}

/*
 * Provides two prebuilt lazy-list item lambdas for the browser shield screen: a thin full-width
 * divider and a centered brand logo. Both use the same vertical padding dimension, so the spacing
 * around them stays consistent.
 */
package com.torbelix.android.composables.spc.browsershield

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.torbelix.android.R
import unnamed.figmaTextGreyCool

/**
 * Padding comes before background, so the grey fills only the inner strip of spacer height and
 * leaves uncoloured gaps above and below; the item's total height is that height plus twice the
 * padding.
 */
internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen.spc_content_side))
            .background(figmaTextGreyCool)
            .height(dimensionResource(id = R.dimen.spc_spacer_height))
            .fillMaxWidth()
    )
}

/**
 * fillMaxWidth followed by wrapContentWidth lets the image keep its natural width while sitting
 * centered across the row. The null content description keeps accessibility services from
 * announcing it, and the test tag lets UI tests find it.
 */
internal val brandLogoItem: @Composable LazyItemScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_icon_brandname_themed),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .padding(vertical = dimensionResource(id = R.dimen.spc_content_side))
            .testTag(tag = "brand_logo"),
        alignment = Alignment.Center
    )
}

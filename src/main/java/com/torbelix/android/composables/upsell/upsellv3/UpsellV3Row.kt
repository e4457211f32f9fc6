/*
 * Lays out one upsell bullet as a check-mark icon followed by a text string, with the icon
 * vertically centred against the text and the text style chosen by screen orientation.
 */
package com.torbelix.android.composables.upsell.upsellv3

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.upsellV3BulletType

/**
 * Creates a row of bullet points used for Pro Up-sell v.3, including a checkmark icon.
 */
@Composable
fun UpsellV3Row(modifier: Modifier, stringId: Int) {
    val configuration: Configuration = LocalConfiguration.current
    // The orientation decides the text style: portrait uses body1 and landscape uses body2.
    val isLandscape = checkLandscapeOrientation(configuration)

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.pro_upsell_v3_layout_padding)
            )
    ) {
        // The two references let the text and the icon constrain against each other. The text
        // depends on the icon horizontally, and the icon depends on the text vertically.
        val (text, icon) = createRefs()

        Text(
            text = stringResource(id = stringId),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.pro_content_padding_small),
                    end = dimensionResource(id = R.dimen.pro_content_padding_small)
                )
                .constrainAs(text) {
                    // The text runs from the icon's end to the parent's end. fillToConstraints
                    // makes its width exactly that span, so long strings wrap instead of pushing
                    // past the row.
                    start.linkTo(icon.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = if (!isLandscape) upsellV3BulletType.body1 else upsellV3BulletType.body2
        )

        // With contentDescription set to null, accessibility services treat the check mark as
        // decorative and read only the text.
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark_colored),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.pro_content_side))
                .size(dimensionResource(id = R.dimen.icon_size_default))
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // Linking both the top and bottom to the text's edges centres the fixed-size
                    // icon vertically on the whole text block, even when the text wraps.
                    top.linkTo(text.top)
                    bottom.linkTo(text.bottom)
                },
            contentDescription = null,
        )
    }
}

/*
 * Renders one upsell bullet: a fixed-size checkmark image at the start, with a string-resource
 * text beside it taking the rest of the row. A ConstraintLayout places the two items against each
 * other. The text style switches between body2 and body1 depending on what
 * checkLandscapeOrientation returns for the current configuration.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.annotation.StringRes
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

@Composable
fun UpsellV4Row(
  modifier: Modifier,
  @StringRes textId: Int,
) {
    // Reading LocalConfiguration makes this composable recompose when the configuration changes,
    // so the style choice below is recomputed.
    val context = LocalConfiguration.current
    val isTablet = checkLandscapeOrientation(context)

    ConstraintLayout(
        modifier = modifier
          .fillMaxWidth()
          .padding(top = dimensionResource(R.dimen.pro_content_padding))
    ) {
          // Each reference is linked to the other below, so both are created before either
          // composable is laid out.
          val (text, icon) = createRefs()
          Text(
            text = stringResource(id = textId),
            modifier = Modifier
              .padding(
                horizontal = dimensionResource(id = R.dimen.pro_content_side))
              .constrainAs(text) {
                start.linkTo(icon.end)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                // The width spans from the icon's end to the parent's end, so long strings wrap
                // instead of running under the icon.
                width = Dimension.fillToConstraints
              },

            color = ASBTheme.colors.upsellColors.greyVariant,
            style = if (isTablet) upsellV3BulletType.body2 else upsellV3BulletType.body1,
            fontWeight = FontWeight.Normal
          )
          // A null contentDescription leaves the icon out for screen readers, so only the text is
          // announced.
          Image(
            painter = painterResource(id = R.drawable.ic_checkmark_upsell_v4_colored_full),
            contentDescription = null,
            modifier = Modifier
              .size(dimensionResource(id = R.dimen.pro_bullet_icon_size))
              .constrainAs(icon) {
                start.linkTo(parent.start)
                // Aligning to the text's top keeps the icon level with the first line when the
                // text wraps.
                top.linkTo(text.top)
              }
          )
    }
}

/*
 * Draws a decorative benefit icon from a drawable resource, with large top padding taken from
 * dimension resources, and previews it with a check-mark icon.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R

@Composable
fun BenefitIcon(
  modifier: Modifier,
  @DrawableRes icon_id: Int
)
{
  // A null contentDescription makes accessibility services skip the image, and the top padding is
  // appended after whatever the caller's modifier already holds.
  Image(
    painter = painterResource(id = icon_id),
    contentDescription = null,
    modifier = modifier.padding(top = dimensionResource(R.dimen.pro_content_padding_large))
  )
}

@Preview()
@Composable
fun PreviewBenefitIcon()
{
  // The preview wraps the icon in MaterialTheme so that theme defaults resolve.
  MaterialTheme {
    BenefitIcon(modifier = Modifier, icon_id = R.drawable.ic_tentavpn_check_mark_in_circle)
  }
}

/*
 * Renders one benefit line from a string resource, using the theme's onBackground color and the
 * benefit typography, and previews it with the second benefit line.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeBenefitText

@Composable
fun BenefitText(
  modifier: Modifier,
  @StringRes text_id: Int
)
{
  // The caller's modifier is passed through unchanged, so spacing and alignment are left to the
  // parent layout.
  Text(
    text = stringResource(text_id),
    modifier = modifier,
    color = ASBTheme.colors.onBackground,
    style = proTypeBenefitText.body1
  )
}

@Preview
@Composable
fun PreviewBenefitText()
{
  // The preview wraps the text in MaterialTheme so that theme defaults resolve.
  MaterialTheme {
    BenefitText(modifier = Modifier, text_id = R.string.pro_benefit_line_2)
  }
}

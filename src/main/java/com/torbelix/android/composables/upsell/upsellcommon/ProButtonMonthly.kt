/*
 * Draws the monthly purchase button as an outlined, rounded button. A click reports
 * BillingPeriod.MONTH to the caller's callback. It reads the current configuration on each
 * composition and switches to a smaller height with no top padding in landscape. The button is
 * wrapped in a green ripple theme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme

/**
 * The height argument only takes effect in portrait. In landscape it is replaced by the small
 * height resource, so a caller-given height is ignored there.
 */
@Composable
fun ProButtonMonthly(modifier: Modifier = Modifier, height: Dp = dimensionResource(id = R.dimen.pro_upsell_btn_height_large),
                     monthlyButtonText: String,
                     onPurchaseBtn: (BillingPeriod) -> Unit) {

    val orientation = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(orientation)

    // Inside this block the button's press ripple uses GreenRippleTheme instead of the ambient
    // ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {

        val background = ASBTheme.colors.upsellColors.background

        // In landscape the top padding drops to the no-padding resource. Bottom padding is always
        // 0.dp, so nothing separates the button from what follows it.
        val contentPadding = if (isLandscape) dimensionResource(id = R.dimen.pro_upsell_no_padding) else
            dimensionResource(id = R.dimen.pro_upsell_btn_monthly_content_padding)
        val buttonHeight = if (isLandscape) dimensionResource(id = R.dimen.pro_upsell_btn_height_small) else height
        // The background is painted before the padding, so the padded margin shows the upsell
        // background color. The button's own background color is set to the same value, so the
        // margin and the button fill match.
        OutlinedButton(onClick = { onPurchaseBtn(BillingPeriod.MONTH) },
                modifier = modifier
                    .background(background)
                    .padding(
                        start = dimensionResource(id = R.dimen.pro_content_padding),
                        top = contentPadding,
                        end = dimensionResource(id = R.dimen.pro_content_padding),
                        bottom = 0.dp)
                    .height(buttonHeight),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.pro_upsell_corner_radius)),
                border = BorderStroke(dimensionResource(id = R.dimen.pro_upsell_btn_monthly_border_stroke),
                        ASBTheme.colors.colorAccent),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = background)) {
            Text(text = monthlyButtonText,
                    color = ASBTheme.colors.onBackground,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
        }
    }
}

/*
 * Draws the yearly purchase button, whose tap always reports BillingPeriod.YEAR to the caller
 * through onPurchaseBtn. Its label is an annotated string built from the yearlyButtonText list,
 * with each price range styled separately. The Text then fills in color, size and bold for
 * anything not covered by a span. The button height follows a landscape check on the current
 * configuration, and a grey ripple is supplied around the Button only.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreyRippleTheme

@Composable
fun ProButtonYearly(
    modifier: Modifier = Modifier,
    yearlyButtonText: List<String>,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    fontSize: TextUnit = 18.sp,
    color: Color = ASBTheme.colors.upsellColors.proYearlyBtnText,
    hideOldPrice: Boolean
) {
    // Reading the configuration here means an orientation change recomposes the button and
    // switches between the small and large height dimens.
    val orientation = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(orientation)

    val yearlyButtonTextStyled = buildAnnotatedString {
        // With an empty list the label is empty, but the button is still drawn and clickable.
        if (yearlyButtonText.isEmpty()) {
            append("")
        } else if (yearlyButtonText.size == 1) {
            // A single entry is treated as the only price, styled at 18sp in the button-text
            // colour, and it gets no per-year suffix.
            val price = yearlyButtonText[0].trim().toString()
            append(price)
            addStyle(
                style = SpanStyle(
                    color = ASBTheme.colors.upsellColors.buttonText,
                    fontSize = 18.sp
                ),
                start = 0, end = price.length
            )
        } else {
            // With two or more entries, the first is the old price and the second is the new one;
            // any later entries are ignored.
            val oldPrice = yearlyButtonText[0].trim().toString()
            val newPrice = yearlyButtonText[1].trim().toString()
            // The per-year suffix is appended without a span, so it takes the color, fontSize and
            // bold weight passed to Text.
            val year = stringResource(id = R.string.pro_price_year, "")

            if (!hideOldPrice) {
                append(oldPrice)
                // Span offsets index into the text built so far, so each append must come before
                // its addStyle. For example, "$59.99" then "$29.99" gives a struck-through range
                // 0..6 and a new-price range 6..12, with no separator between them.
                addStyle(
                    style = SpanStyle(
                        color = ASBTheme.colors.upsellColors.lineThroughYearlyBtnText,
                        fontSize = 13.sp,
                        textDecoration = TextDecoration.LineThrough
                    ),
                    start = 0, end = oldPrice.length
                )
                append(newPrice)
                addStyle(
                    style = SpanStyle(
                        color = ASBTheme.colors.upsellColors.buttonText,
                        fontSize = 18.sp
                    ),
                    start = oldPrice.length, end = oldPrice.length + newPrice.length
                )
                append(year)
            } else {
                // When the old price is hidden, the new price is the first text appended, so its
                // span starts at 0.
                append(newPrice)
                addStyle(
                    style = SpanStyle(
                        color = ASBTheme.colors.upsellColors.buttonText,
                        fontSize = 18.sp
                    ),
                    start = 0, end = newPrice.length
                )
                append(year)
            }
        }
    }
    // GreyRippleTheme applies only to the Button inside this provider, not to the caller's other
    // content.
    CompositionLocalProvider(LocalRippleTheme provides GreyRippleTheme) {
        Button(
            onClick = { onPurchaseBtn(BillingPeriod.YEAR) },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.pro_upsell_corner_radius)),
            colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent),
            modifier = modifier
                .padding(
                    start = dimensionResource(id = R.dimen.pro_content_padding),
                    end = dimensionResource(id = R.dimen.pro_content_padding)
                )
                .height(
                    if (isLandscape) dimensionResource(id = R.dimen.pro_upsell_btn_height_small)
                    else dimensionResource(id = R.dimen.pro_upsell_btn_height_large)
                )
        ) {
            // The span styles override color and fontSize within their ranges, while
            // FontWeight.Bold applies to the whole label.
            Text(
                yearlyButtonTextStyled,
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/*
 * Draws a rounded upsell card for the account screen: a centered title, a row that pairs a tinted
 * check icon with a subtitle, and an accent-colored button. The card holds no state of its own.
 * Its text, sizes and colors are read from string, dimension and theme resources during
 * composition. Tapping the button hands control back to the caller through the upgrade callback. A
 * preview function renders it with no-op callbacks.
 */
package com.torbelix.android.composables.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.myAccountCardType

@Composable
fun MyAccountCard(
    isPro: Boolean,
    onClickUpgradeToPro: () -> Unit,
    onClickRestorePurchase: () -> Unit,
) {
    // The padding comes before fillMaxWidth, so the card fills the width left after the side
    // margins. It sits outside the card's background and acts as a margin. The corner radius
    // reuses the same gs_menu_side dimension as the side margins.
    Card(
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.gs_menu_side),
                    end = dimensionResource(id = R.dimen.gs_menu_side),
                    bottom = dimensionResource(id = R.dimen.gs_menu_item_padding_large),
                )
                .fillMaxWidth()
                .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.gs_menu_side)),
        backgroundColor = ASBTheme.colors.myAccountColors.upsellCardBg,
        elevation = 0.5.dp,
    ) {
        // Arrangement.Center only takes effect if the column gets more height than its children
        // need. With wrapContentHeight on the card, the horizontal centering is what places the
        // title, row and button.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two padding modifiers add together. The title is inset by gs_menu_side at the
            // top but by twice gs_menu_side at start and end, which narrows its line width before
            // it wraps.
            Text(
                text = stringResource(id = R.string.myaccount_settings_upsell_title),
                modifier =
                    Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.gs_menu_side),
                            top = dimensionResource(id = R.dimen.gs_menu_side),
                            end = dimensionResource(id = R.dimen.gs_menu_side),
                        )
                        .padding(
                            start = dimensionResource(id = R.dimen.gs_menu_side),
                            end = dimensionResource(id = R.dimen.gs_menu_side),
                        ),
                color = ASBTheme.colors.myAccountColors.upsellCardText,
                style = myAccountCardType.h1,
            )
            // The top padding separates the subtitle row from the title. Vertical centering keeps
            // the icon aligned with the middle of the subtitle text.
            Row(
                modifier =
                    Modifier.padding(
                        top = dimensionResource(
                            id = R.dimen.gs_padding_content
                        )
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription marks the icon as decorative, so accessibility
                // services skip it. The tint recolors the drawable with the theme accent, and its
                // size matches the gs_menu_side spacing.
                Image(
                    painter =
                        painterResource(id = R.drawable.ic_circled_check),
                    contentDescription = null,
                    modifier =
                        Modifier.size(dimensionResource(id = R.dimen.gs_menu_side)),
                    colorFilter = ColorFilter.tint(ASBTheme.colors.colorAccent),
                )
                Text(
                    text = stringResource(id = R.string.upgrade_header_subtitle),
                    modifier =
                        Modifier.padding(
                            start = dimensionResource(id = R.dimen.gs_menu_item_padding),
                            end = dimensionResource(id = R.dimen.gs_menu_item_padding),
                        ),
                    color = ASBTheme.colors.myAccountColors.upsellCardText,
                    style = myAccountCardType.h2,
                )
            }
            // The lambda calls onClickUpgradeToPro on every click. The button background uses the
            // same theme accent as the check icon.
            Button(
                onClick = { onClickUpgradeToPro() },
                modifier =
                    Modifier.padding(
                        top = dimensionResource(id = R.dimen.gs_menu_item_padding),
                        bottom = dimensionResource(id = R.dimen.gs_menu_item_padding),
                    ),
                colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent),
            ) {
                // The label is fixed to white so it contrasts with the accent background, whatever
                // the card's text color is. The horizontal padding widens the button beyond the
                // text.
                Text(
                    stringResource(id = R.string.pay_wall_button_title),
                    color = Color.White,
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.gs_menu_side)),
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewMyAccountCard() {
    // Fixed sample values are enough here, since the callbacks do nothing and the preview only
    // shows the layout.
    MyAccountCard(
        isPro = true, onClickUpgradeToPro = {},
        onClickRestorePurchase = {}
    )
}

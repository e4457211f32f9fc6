/*
 * Draws the choose-a-subscription prompt as one centered 14sp text in the upsell trivial-text
 * color, with top and bottom margins from the caller or from dimension resources.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun ChooseASubscriptionDisclaimer(
	modifier: Modifier = Modifier,
	marginTop :Dp = dimensionResource(id = R.dimen.pro_content_padding_large),
	marginBottom :Dp = dimensionResource(id = R.dimen.pro_upsell_no_padding)) {
	// The margins are appended to the caller's modifier, so anything the caller set earlier in the
	// chain, such as a background, also covers the margin area.
	Text(
		text = stringResource(id = R.string.pro_upsellv6_choose_subscription),
		modifier = modifier.padding(top = marginTop, bottom = marginBottom),
		color = ASBTheme.colors.upsellColors.trivialText,
		fontSize = 14.sp,
		textAlign = TextAlign.Center)
}

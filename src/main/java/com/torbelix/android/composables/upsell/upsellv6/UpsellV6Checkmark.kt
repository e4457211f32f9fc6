/*
 * Shows a fixed-size bullet icon, a green check when checked is true and a cross otherwise, pushed
 * down by the standard content padding.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.torbelix.android.R

@Composable
fun UpsellV6Checkmark(modifier: Modifier, checked: Boolean, contentDescription: String) {

	// Padding comes before size, so the top gap is added outside the bullet-size box rather than
	// shrinking the drawn image.
	val imageModifier = modifier
		.padding(top = dimensionResource(id = R.dimen.pro_content_padding))
		.size(dimensionResource(id = R.dimen.pro_bullet_icon_size))

	Image(
		modifier = imageModifier,
		painter = painterResource(id = if (checked) R.drawable.ic_bullet_check_green_static else R.drawable.ic_bullet_check_x),
		contentDescription = contentDescription)
}

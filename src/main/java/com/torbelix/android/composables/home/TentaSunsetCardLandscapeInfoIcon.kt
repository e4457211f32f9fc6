@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R

//---------------------------------------------------------------------------------------------------------------------
@Composable
internal fun ConstraintLayoutScope.TentaSunsetCardLandscapeInfoIcon(	onClick: () -> Unit,
																																			iconReference: ConstrainedLayoutReference,
																																			alignReference: ConstrainedLayoutReference ) {
	
	//-----------------------------------------------------------------------------------------------------------------
	Image(
		painter = painterResource(R.drawable.ic_info_outline),
		contentDescription = null,
		modifier = Modifier
			.padding(start = dimensionResource(R.dimen.card_component_separator_huge))
			.size(dimensionResource(R.dimen.icon_size_med))
			.clickable(	interactionSource = remember { MutableInteractionSource() },
									indication = rememberRipple(bounded = false),
									enabled = true,
									onClick = onClick	)
			.constrainAs(iconReference,
									 remember(alignReference) { TentaSunsetCardLandscapeInfoIconConstraints(alignReference) }))
	
	//-----------------------------------------------------------------------------------------------------------------
}
//---------------------------------------------------------------------------------------------------------------------

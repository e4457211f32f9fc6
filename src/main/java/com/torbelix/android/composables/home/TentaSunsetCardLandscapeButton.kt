package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

//---------------------------------------------------------------------------------------------------------------------
@Composable
internal fun ConstraintLayoutScope.TentaSunsetCardLandscapeButton(	buttonReference: ConstrainedLayoutReference,
																																		previousReference: ConstrainedLayoutReference,
																																		context: Context,
																																		onClick: () -> Unit,
																																		content: @Composable RowScope.() -> Unit ) {
	
	//-----------------------------------------------------------------------------------------------------------------
	Button(
		onClick = onClick,
		modifier = Modifier
			.padding(	start = dimensionResource(R.dimen.card_padding_vertical),
								end = dimensionResource(R.dimen.card_component_separator_huge)	)
			.constrainAs(buttonReference, TentaSunsetCardLandscapeButtonConstraints(previousReference, context)),
		colors = ButtonDefaults.buttonColors(backgroundColor = ASBTheme.colors.colorAccent),
		content = content)
	
	//-----------------------------------------------------------------------------------------------------------------
}
//---------------------------------------------------------------------------------------------------------------------

/*
 * Draws the start-purchase button as a green rounded button with padding and corner radius from
 * dimension resources, passing the constructor's click action to it unchanged.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

/**
 * Holds the click action for the start-purchase button, drawn inside an animated visibility scope.
 */
internal class OnboardingV4ScreenLandscapeGreenButtonContent(
	private val onClick: () -> Unit,
) {

	/**
	 * As an extension on AnimatedVisibilityScope it can only be called inside AnimatedVisibility
	 * content.
	 */
	@Composable
	fun AnimatedVisibilityScope.Content() {
		// The fraction applies to the incoming max width, so a 500dp parent gives a 300dp button.
		GreenRoundedButton(
			modifier = Modifier.fillMaxWidth(0.6f),
			text = stringResource(R.string.pro_purchase_start_button),
			verticalPadding = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_vertical),
			shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
			onClick = onClick,
		)
	}
}

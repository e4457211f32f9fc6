package com.torbelix.android.composables.cm

import android.text.SpannableStringBuilder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import unnamed.figmaTextGreyCool

/**
 * The landscape page inside [CmPageLandscape]'s ConstraintLayout: the text half (title, icon,
 * subtitle and body) above the buttons, a divider on top of the buttons and the close button at the
 * top end.
 */
internal class CmPageLandscapeLayoutContent(val scope: ConstraintLayoutScope,
								   val isVisible: Boolean?, val title: String?, val tint: Color?,
								   val painter: Painter?, val subtitle: String?,
								   val linkTextRes: Int?, val onLinkPressed: (String) -> Unit,
								   val spannedText: SpannableStringBuilder?, val label: String?,
								   val secondaryLabel: String?, val checked: Boolean?,
								   val hint: String?, val onSecondaryClick: () -> Unit,
								   val onTertiaryClick: () -> Unit, val onIconClick: () -> Unit) {
	@Composable
	operator fun invoke() {
		with(scope) {
			// Destructuring order fixes the roles: text content, buttons, divider, close button.
			val (menuAnchorRef, textContentRef, view, actionViewRef) = createRefs()
			// Remembered so the scroll position survives recomposition.
			val scrollState = rememberScrollState()
			val modifier = Modifier.padding(dimensionResource(R.dimen.cm_page_content_side))
					.fillMaxSize()
					.verticalScroll(scrollState)

			// The first nested layout sits above the buttons and receives the title, icon,
			// subtitle and body data.
			val menuAnchorModifier = modifier.constrainAs(menuAnchorRef) {
				start.linkTo(parent.start)
				end.linkTo(parent.end)
				top.linkTo(parent.top)
				bottom.linkTo(textContentRef.top)
				height = Dimension.fillToConstraints
			}
			ConstraintLayout(modifier = menuAnchorModifier) {
				CmPageLandscapeContent(this, title, tint, painter, subtitle, linkTextRes, onLinkPressed,
					spannedText, label).paint()
			}

			// Start, end and bottom padding use cm_page_content_side; only the top uses
			// cm_page_content_padding.
			val startPadding = dimensionResource(R.dimen.cm_page_content_side)
			val endPadding = dimensionResource(R.dimen.cm_page_content_side)
			val paddedModifier = Modifier.constrainAs(textContentRef, CmPageLandscapeBottomConstraint).padding(
				start = startPadding,
				top = dimensionResource(R.dimen.cm_page_content_padding),
				end = endPadding,
				bottom = dimensionResource(R.dimen.cm_page_content_side)
			)
			// The second nested layout holds the action label, the mute checkbox and the main
			// button.
			ConstraintLayout(modifier = paddedModifier) {
				CmPageLandscapeButtons(this, secondaryLabel, checked, hint, onSecondaryClick, onTertiaryClick).paint()
			}

			// The divider's top stays aligned with the buttons.
			Spacer(
				modifier = Modifier.constrainAs(view, remember(textContentRef) { CmPageLandscapeTopConstraint(textContentRef) })
					.alpha(0.5f)
					.background(figmaTextGreyCool)
					.height(dimensionResource(R.dimen.spc_spacer_height))
			)
			AnimatedVisibility(
				visible = isVisible ?: false,
				modifier = Modifier.constrainAs(actionViewRef, CmPageLandscapeEndConstraint),
				content = { with(CmPageLandscapeIconButton(onIconClick)) { invoke() } }
			)
		}
	}
}

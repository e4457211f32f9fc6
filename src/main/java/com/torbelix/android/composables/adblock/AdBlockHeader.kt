/*
 * Draws the ad-block settings header. It stacks a classic Android text view, which shows the
 * zone's preset name and has clickable links, above a settings switch row, all inside one
 * ConstraintLayout. When a link is tapped, its URL goes to onZone through UrlSpanClickHandler. The
 * switch only shows the checked value it is given and reports toggles through
 * onSwitchCheckedChange, so the caller owns that state.
 */
package com.torbelix.android.composables.adblock

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.torbelix.android.R
import com.torbelix.android.composables.commons.SettingsHeader
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.UIUtils
import unnamed.figmaTextWhite

@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Composable
fun AdBlockHeader(
	modifier: Modifier,
	zone: ZoneModel?,
	checked: Boolean,
	onSwitchCheckedChange: (Boolean) -> Unit,
	onZone: (String) -> Unit
) {

	val onBackgroundColor = ASBTheme.colors.onBackground

	ConstraintLayout(modifier) {

		val (zoneTxtRef, switchRef) = createRefs()

		// The factory runs only when the view is first created, and there is no update block, so
		// the text reflects the zone passed at that moment.
		AndroidView(
			factory = { ctx ->
				AppCompatTextView(ctx).apply {
					// The preset's name resource is put into the adblock_zone format string, and
					// the result is parsed as HTML in legacy mode; when zone is null the text
					// stays empty.
					if (zone != null) text = HtmlCompat.fromHtml(ctx.getString(R.string.adblock_zone, ctx.getString(zone.preset.presetName)),
						HtmlCompat.FROM_HTML_MODE_LEGACY)
					textSize = 14f
					setTextColor(figmaTextWhite.hashCode())
					// Links in the text get a handler that passes each tapped link's URL to
					// onZone.
					UIUtils.linkify(this, UrlSpanClickHandler(onZone))
				}
			},
			modifier = Modifier
				.padding(top = dimensionResource(id = R.dimen.adblock_content_padding))
				.constrainAs(zoneTxtRef) {
					// The text is pinned to the top and spans the full width between parent start
					// and end.
					top.linkTo(parent.top)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				})

		SettingsHeader(
			modifier = Modifier
				.padding(vertical = dimensionResource(R.dimen.adblock_content_margin))
				.constrainAs(switchRef) {
					// The switch row hangs below the zone text, so its position follows the text's
					// measured height.
					top.linkTo(zoneTxtRef.bottom)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				},
			checked = checked,
			onSwitchCheckedChange = onSwitchCheckedChange,
			checkedSwitchAccDescription = stringResource(id = R.string.acc_adblock_switch),
			uncheckedSwitchAccDescription = stringResource(id = R.string.acc_adblock_switch),
			descriptionOn = stringResource(id = R.string.adblock_on),
			descriptionOff = stringResource(id = R.string.adblock_off)
		)
	}
}

// region PREVIEWS

@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Preview
@Composable
fun AdBlockHeaderPreview() {
	// Uses a null zone, so the preview shows an empty text area above a switch in the checked
	// state, with no-op callbacks.
	AdBlockHeader(Modifier, null, true, {},{})
}

// endregion

package com.torbelix.android.composables.cm

import android.text.SpannableStringBuilder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import com.torbelix.android.R
import composergroups.ComposerGroups
import kotlin.jvm.internal.Lambda
import layoutscopes.ConstraintScopeFactory
import measurers.MeasurerFactory
import unnamed.figmaTextGreyCool

/**
 * Kotlin class for a [Composer] + [Int] [Function2] used in [CmPageLandscape] composable function.
 */
class CmPageLandscapeLayoutContent(val scope: ConstraintLayoutScope, val flags: Int, val onLayoutChanged: () -> Unit,
								   val isVisible: Boolean?, val title: String, val tint: Color?,
								   val painter: Painter?, val subtitle: String?,
								   val badgeCount: Int?, val onItemSelected: Function1<*, *>?,
								   val bitsA: Int, val bitsB: Int,
								   val spannedText: SpannableStringBuilder?, val label: String,
								   val secondaryLabel: String?, val checked: Boolean?,
								   val hint: String?, val onSecondaryClick: () -> Unit,
								   val onTertiaryClick: () -> Unit, val onIconClick: () -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the masked changed bits equal 0x02 and the composer allows skipping.
		// Otherwise the whole layout is declared again.
		if (((changed and 0x0b) xor 0x02) == 0 && composer.skipping) {
			composer.skipToGroupEnd()
		}
		else {
			// The hash is read before reset so it can be compared once all children are declared.
			val helpersHashCode = scope.helpersHashCode
			scope.reset()
			// Moves flag bits 7–9 into bits 4–6 and sets 0x08. For example, flags 0x380 gives
			// 0x78.
			val lregion = ((flags shr 3) and 0x70) or 0x08
			val scopeFlags = if ((lregion and 0x0e) == 0) lregion or (if (composer.changed(scope)) 0x04 else 0x02) else lregion
			if ((scopeFlags and 0x5b) == 0x12 && composer.skipping) {
				composer.skipToGroupEnd()
			} else {
				// Destructuring order fixes the roles: menu anchor, text content, divider, action
				// view.
				val (menuAnchorRef, textContentRef, view, actionViewRef) = scope.createRefs()
				// Remembered so the scroll position survives recomposition.
				val scrollState = rememberScrollState()
				val modifier = Modifier.padding(dimensionResource(R.dimen.cm_page_content_side))
						.fillMaxSize()
						.scrollable(state = scrollState, orientation = Orientation.Vertical)

				// The constraint block is rebuilt only when textContentRef changes, so constrainAs
				// gets the same instance across recompositions.
				composer.startReplaceableGroup(1157296644)
				val textContentChanged = composer.changed(textContentRef)
				var menuAnchorBlock = composer.rememberedValue()
				if (textContentChanged || menuAnchorBlock == Composer.Empty) {
					menuAnchorBlock = `CmPageKt$CmPageLandscape$1$1$1$1`(textContentRef)
					composer.updateRememberedValue(menuAnchorBlock)
				}
				composer.endReplaceableGroup()
				@Suppress("UNCHECKED_CAST")
				val menuAnchorModifier = with(scope) { modifier.constrainAs(menuAnchorRef, menuAnchorBlock as ConstrainScope.() -> Unit) }

				// first nested ConstraintLayout
				val rememberedMeasurer = ComposerGroups.startGroupsAndRemember(composer, -270267587, -3687241)
				// Composer.Empty marks the first composition, when a fresh measurer is created.
				// Later passes reuse the remembered one.
				val measurer = (if (rememberedMeasurer == Composer.Empty) MeasurerFactory.createMeasurer(composer) else rememberedMeasurer) as Measurer
				composer.endReplaceableGroup()
				// Remembered slots are matched by position. The start and end group calls must
				// stay balanced and in this order, or one slot's value reaches the wrong cast.
				composer.startReplaceableGroup(-3687241)
				val rememberedScope = composer.rememberedValue()
				val innerScope = (if (rememberedScope == Composer.Empty) ConstraintScopeFactory.createScope(composer) else rememberedScope) as ConstraintLayoutScope
				composer.endReplaceableGroup()
				composer.startReplaceableGroup(-3687241)
				var contentChanged = composer.rememberedValue()
				if (contentChanged == Composer.Empty) {
					contentChanged = mutableStateOf(false)
					composer.updateRememberedValue(contentChanged)
				}
				composer.endReplaceableGroup()
				@Suppress("UNCHECKED_CAST")
				val (measurePolicy, onHelpersChanged) = rememberConstraintLayoutMeasurePolicy(257, innerScope,
					contentChanged as MutableState<Boolean>, measurer)
				// The first nested layout sits at menuAnchorRef and receives the title, icon,
				// subtitle, badge and label data.
				MultiMeasureLayout(
					modifier = menuAnchorModifier.semantics(mergeDescendants = false, properties = CmPageLandscapeLambdaDesignInfo(measurer)),
					content = composableLambda(composer, -819894182, true,
						`CmPageKt$CmPageLandscape$1$invoke$lambda$13$$inlined$ConstraintLayout$2`(innerScope, 0, onHelpersChanged,
						title, tint, painter, subtitle, badgeCount, onItemSelected, bitsA, bitsB, spannedText, label)) as @Composable () -> Unit,
					measurePolicy = measurePolicy
				)
				composer.endReplaceableGroup()

				@Suppress("UNCHECKED_CAST")
				val textContentModifier = with(scope) {
					Modifier.constrainAs(textContentRef, `CmPageKt$CmPageLandscape$1$1$3`.b as ConstrainScope.() -> Unit)
				}
				// Start, end and bottom padding use cm_page_content_side; only the top uses
				// cm_page_content_padding.
				val startPadding = dimensionResource(R.dimen.cm_page_content_side)
				val endPadding = dimensionResource(R.dimen.cm_page_content_side)
				val paddedModifier = textContentModifier.padding(
					start = startPadding,
					top = dimensionResource(R.dimen.cm_page_content_padding),
					end = endPadding,
					bottom = dimensionResource(R.dimen.cm_page_content_side)
				)

				// second nested ConstraintLayout
				composer.startReplaceableGroup(-270267587)
				composer.startReplaceableGroup(-3687241)
				val rememberedSecondMeasurer = composer.rememberedValue()
				val secondMeasurer = (if (rememberedSecondMeasurer == Composer.Empty) MeasurerFactory.createMeasurer(composer) else rememberedSecondMeasurer) as Measurer
				composer.endReplaceableGroup()
				composer.startReplaceableGroup(-3687241)
				val rememberedSecondScope = composer.rememberedValue()
				val secondInnerScope = (if (rememberedSecondScope == Composer.Empty) ConstraintScopeFactory.createScope(composer) else rememberedSecondScope) as ConstraintLayoutScope
				composer.endReplaceableGroup()
				composer.startReplaceableGroup(-3687241)
				var secondContentChanged = composer.rememberedValue()
				if (secondContentChanged == Composer.Empty) {
					secondContentChanged = mutableStateOf(false)
					composer.updateRememberedValue(secondContentChanged)
				}
				composer.endReplaceableGroup()
				@Suppress("UNCHECKED_CAST")
				val (secondMeasurePolicy, onSecondHelpersChanged) = rememberConstraintLayoutMeasurePolicy(257, secondInnerScope,
					secondContentChanged as MutableState<Boolean>, secondMeasurer)
				MultiMeasureLayout(
					modifier = paddedModifier.semantics(mergeDescendants = false,
						properties = `CmPageKt$CmPageLandscape$1$invoke$lambda$13$$inlined$ConstraintLayout$3`(secondMeasurer)),
					content = composableLambda(composer, -819894182, true,
						`CmPageKt$CmPageLandscape$1$invoke$lambda$13$$inlined$ConstraintLayout$4`(secondInnerScope, 0,
						onSecondHelpersChanged, secondaryLabel, checked, hint, bitsA, onSecondaryClick, bitsB, onTertiaryClick)) as @Composable () -> Unit,
					measurePolicy = secondMeasurePolicy
				)
				composer.endReplaceableGroup()

				// Rebuilt whenever textContentRef changes so the divider's top stays aligned with
				// the text content.
				composer.startReplaceableGroup(1157296644)
				val textContentChangedAgain = composer.changed(textContentRef)
				var dividerBlock = composer.rememberedValue()
				if (textContentChangedAgain || dividerBlock == Composer.Empty) {
					dividerBlock = CmPageLandscapeTopConstraint(textContentRef)
					composer.updateRememberedValue(dividerBlock)
				}
				composer.endReplaceableGroup()
				@Suppress("UNCHECKED_CAST")
				Spacer(
					modifier = with(scope) { Modifier.constrainAs(view, dividerBlock as ConstrainScope.() -> Unit) }
						.alpha(0.5f)
						.background(figmaTextGreyCool)
						.height(dimensionResource(R.dimen.spc_spacer_height))
				)
				AnimatedVisibility(
					visible = isVisible ?: false,
					modifier = with(scope) { Modifier.constrainAs(actionViewRef, CmPageLandscapeEndConstraint) },
					content = composableLambda(composer, -2136849094, true,
						CmPageLandscapeIconButton(onIconClick, bitsB)) as @Composable AnimatedVisibilityScope.() -> Unit
				)
			}
			// A changed helpers hash means declaring the children altered the layout's helpers, so
			// onLayoutChanged is notified.
			if (scope.helpersHashCode != helpersHashCode) {
				onLayoutChanged.invoke()
			}
		}
	}
}

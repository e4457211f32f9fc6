/*
 * Lays out a statistics pager inside a caller-supplied ConstraintLayoutScope: the scrolling
 * content, a clickable box drawn with a green ripple, and a page indicator under the content.
 * Invoking it first resets the scope and creates three references. It then composes each child
 * against its own reference. Finally it compares the helper hash codes and notifies the caller
 * when they changed. The page count is shared through an IntRef: the content receives it and the
 * indicator reads it. Page and action state go to the box content. Deprecation errors are
 * suppressed for the whole file.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import kotlin.jvm.internal.Ref

private class PrivacyStatisticsPagerLayout(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val pageCountRef: Ref.IntRef,
    private val pagerState: PagerState,
    private val stats: List<StatData>,
    private val context: Context,
    private val pageState: MutableState<Int>,
    private val onPageClick: () -> Unit,
    private val pageIndex: Int,
    private val onAction: (() -> Unit)?,
    private val actionState: MutableState<Boolean>
) {

    @OptIn(ExperimentalPagerApi::class, ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // Captured before reset and child composition so the check at the end can see whether this
        // pass changed the helpers.
        val helperHash = scope.helpersHashCode
        with(scope) {
            // Clears the scope's state from the previous pass, so createRefs starts afresh.
            reset()

            val (
                pagerContentRef,
                clickReceiverRef,
                pagerIndicatorRef
            ) = createRefs()

            // A null overscroll configuration turns off the overscroll effect for the pager
            // content only.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null
            ) {
                PrivacyStatisticsPagerContent(
                    pageCountRef = pageCountRef,
                    pagerState = pagerState,
                    scope = scope,
                    pagerContentRef = pagerContentRef,
                    clickReceiverRef = clickReceiverRef,
                    stats = stats,
                    context = context
                )
            }
            Box(
                Modifier.constrainAs(
                    clickReceiverRef,
                    PrivacyStatisticsPagerDefaultConstraints
                )
            ) {
                // The green ripple theme applies only to the box content, not to the pager or the
                // indicator.
                CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                    PrivacyStatisticsPagerBoxContent(
                        scope = this,
                        pageState = pageState,
                        onPageClick = onPageClick,
                        pageIndex = pageIndex,
                        onAction = onAction,
                        actionState = actionState
                    )
                }
            }

            // The indicator shows only for two or more pages: a count of 1 hides it, 3 shows three
            // indicators.
            val pagerIndicatorVisible = pageCountRef.element > 1
            AnimatedVisibility(
                pagerIndicatorVisible,
                modifier =
                Modifier.constrainAs(pagerIndicatorRef) {
                    top.linkTo(pagerContentRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            ) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pageCountRef.element,
                    activeColor = ASBTheme.colors.statisticsColors.indicatorActive,
                    inactiveColor =
                    ASBTheme.colors.statisticsColors.indicatorInactive
                )
            }
            // A differing hash means this pass changed the helpers, and the caller is told through
            // onLayoutChanged.
            if (scope.helpersHashCode != helperHash) {
                onLayoutChanged()
            }
        }
    }
}

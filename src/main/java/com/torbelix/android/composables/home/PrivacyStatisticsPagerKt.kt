/*
 * Shows privacy statistics on the home screen as a horizontal pager that can be hidden with an
 * animation. PrivacyStatisticsPager takes the item count per page from a resource and works out
 * the page count from the list size and orientation. It also builds a lambda that slices the list
 * for one page and remembers the visibility and menu states. PrivacyStatisticsPagerContent places
 * the pager group, the menu button and the page indicator in one ConstraintLayout, and hands both
 * states to the menu button. PrivacyStatisticsWidgets lays out one row of PrivacyStatisticsWidget
 * items with separators, and each item pairs an Android view with a title and a duration line.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.torbelix.android.R
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.homeType
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.torbelix.android.ui.theme.GreenRippleTheme
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Privacy Statistics pager component.
 */
@ExperimentalFoundationApi
@Suppress("NestedBlockDepth", "ComplexMethod", "LongMethod")
@Composable
@ExperimentalPagerApi
fun PrivacyStatisticsPager(
    modifier: Modifier = Modifier,
    statDataList: List<StatData>,
    visible: Boolean,
    onRemoveStats: () -> Unit,
    onConfigureStats: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(configuration)
    val context = LocalContext.current

    // Because remember has no key, this is seeded from `visible` on first composition only; later
    // changes to the parameter are ignored, and the state is instead handed down to the menu
    // button through PrivacyStatisticsPagerContent.
    val visibleState = remember { mutableStateOf(visible) }
    // Starts as false and is shared with the menu button through PrivacyStatisticsPagerContent;
    // nothing else in this function reads it.
    val pageState = remember { mutableStateOf(false) }

    // The same pager state is used by the pager group and by the indicator, so the indicator's
    // active dot follows the page being shown.
    val pagerState = rememberPagerState()

    val countPerPage = integerResource(id = R.integer.statistics_widget_count)

    // roundToInt rounds to the nearest whole number, with halves rounding up. At 3 per page, 7
    // items give 2.33 and so 2 pages, and 5 items give 1.67 and so 2 pages. An empty list gives 0.
    var pageCount = (statDataList.size.toFloat() / countPerPage).roundToInt()
    // In landscape an extra page is needed when one item is left over or the list fits in less than a page
    if(isLandscape && (statDataList.size - countPerPage == 1 || pageCount == 0)) {
        // Example at 3 per page in landscape: 4 items first round to 1 page and become 2 here, and
        // an empty list goes from 0 to 1.
        pageCount++
    }

    // Only the given page's items are taken, and the end is capped at the list size. With 5
    // items, 2 per page and page 2, this is subList(4, 5), one item. An empty list on page 0 gives
    // an empty sublist.
    val pageStats = { page: Int ->
        statDataList.subList(
            fromIndex = min(page * countPerPage, statDataList.size),
            toIndex = min(
                (statDataList.size - 1) + 1,
                (page * countPerPage) + countPerPage
            )
        )
    }

    // When visibleState turns false, the whole card fades out and collapses its height instead of
    // disappearing at once.
    AnimatedVisibility(
        visible = visibleState.value,
        exit = fadeOut() + shrinkVertically(),
    ) {
        // The caller's modifier is extended to fill the width, and PrivacyStatisticsPagerContent
        // needs this ConstraintLayout as its receiver scope.
        ConstraintLayout(
            modifier = modifier.fillMaxWidth()
        ) {
            // The states are passed by reference, so changes made by the menu button recompose
            // this card.
            PrivacyStatisticsPagerContent(
                pageCount = pageCount,
                pagerState = pagerState,
                pageStats = pageStats,
                context = context,
                pageState = pageState,
                onConfigureStats = onConfigureStats,
                onRemoveStats = onRemoveStats,
                visibleState = visibleState
            )
        }
    }
}

@ExperimentalFoundationApi
@Preview
@Composable
@ExperimentalPagerApi
fun PrivacyStatisticsPagerPreview() {
    // With an empty list the preview has 0 pages in portrait and 1 in landscape, so no page
    // indicator is shown.
    PrivacyStatisticsPager(
        statDataList = listOf(),
        visible = true,
        onRemoveStats = { },
        onConfigureStats = { }
    )
}



/**
 * Widget that presents privacy stats to the user
 */
@Suppress("MagicNumber")
@Composable
fun PrivacyStatisticsWidget(
    modifier: Modifier = Modifier,
    statData: StatData?,
    localContext: Context
) {
    // A null statData renders nothing and takes up no space.
    statData?.let {
        ConstraintLayout(
            modifier = modifier
                .width(dimensionResource(id = R.dimen.statistics_widget_width))
        ) {
            // The widget view, the title and the duration are positioned relative to each other
            // through these references.
            val (widget, title, duration) = createRefs()
            // The theme colour reaches the view factory as an Int, taken from the Color's
            // hashCode.
            val widgetColor = ASBTheme.colors.statisticsColors.widgetData.hashCode()
            // The factory builds the Android view once, and the updater runs on each recomposition
            // to refresh the same view from statData.
            AndroidView(
                factory = StatTextViewFactory(statData, localContext, widgetColor),
                modifier = Modifier
                    .padding(
                        end = dimensionResource(id = R.dimen.statistics_widget_padding_horizontal)
                    )
                    .constrainAs(widget) {
                        // Linking to both the top and the bottom centres the view vertically in
                        // the widget's fixed width box.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                update = StatTextUpdater(statData, localContext)
            )
            // The title sits to the right of the view, with its top aligned to the parent; it is
            // one line long and cut with an ellipsis.
            Text(
                text = statData.pagerTitleString(localContext),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(widget.end)
                },
                color = ASBTheme.colors.onBackground,
                style = homeType.h5,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The duration goes under the title and starts where the title starts, so the two
            // lines stay left-aligned.
            Text(
                text = statData.durationStringResource(localContext),
                modifier = Modifier.constrainAs(duration) {
                    top.linkTo(title.bottom)
                    start.linkTo(title.start)
                },
                color = ASBTheme.colors.statisticsColors.widgetDuration,
                style = homeType.h5,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
internal fun PrivacyStatisticsWidgets(
    modifier: Modifier = Modifier,
    list: List<StatData>,
    context: Context
) {
    val configuration = LocalConfiguration.current

    val isLandscape = checkLandscapeOrientation(configuration)
    // An empty list draws nothing at all, not even the padded row.
    if(list.isNotEmpty()) {
        Row(
            modifier = modifier
                .padding(
                    horizontal = dimensionResource(
                        id = R.dimen.statistics_item_horizontal_widget_padding
                    ),
                    vertical = dimensionResource(
                        id = R.dimen.statistics_item_vertical_widget_padding
                    ),
                )
                .let {
                    // In portrait the row fills the width so SpaceBetween can spread the widgets
                    // apart; in landscape it only wraps its content.
                    if(!isLandscape) {
                        it.fillMaxWidth()
                    } else {
                        it
                    }
                },
            horizontalArrangement = if(list.size == 1) Arrangement.Center else Arrangement.SpaceBetween
            ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A separator is drawn before every item except the first, so n items get n − 1
            // separators, e.g. three widgets with two bars between them.
            list.forEachIndexed { i, statData ->
                if(i > 0) {
                    Spacer(
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(
                                    id = R.dimen.statistics_widget_separator_padding_end
                                )
                            )
                            .height(
                                dimensionResource(
                                    id = R.dimen.statistics_widget_separator_height
                                )
                            )
                            .width(
                                dimensionResource(id = R.dimen.statistics_widget_separator_width)
                            )
                            .background(ASBTheme.colors.statisticsColors.widgetSeparator)
                    )
                }
                // Each item gets the same context passed in by the caller.
                PrivacyStatisticsWidget(
                    localContext = context,
                    statData = statData
                )

            }
        }
    }

}

/**
 * The pager inside its ConstraintLayout: the pages of widgets, the menu at the end (configure,
 * remove) and, for more than one page, the page indicator under them.
 */
@OptIn(ExperimentalFoundationApi::class)
@ExperimentalPagerApi
@Composable
internal fun ConstraintLayoutScope.PrivacyStatisticsPagerContent(
    pageCount: Int,
    pagerState: PagerState,
    pageStats: (Int) -> List<StatData>,
    context: Context,
    pageState: MutableState<Boolean>,
    onConfigureStats: () -> Unit,
    onRemoveStats: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    val (pagerContentRef, menuRef, pagerIndicatorRef) = createRefs()
    // The page count is wrapped in a mutable holder before it is passed to PagerGroup.
    val pageCountRef = Ref.IntRef().apply { element = pageCount }
    // The ConstraintLayout scope is passed on explicitly, so PagerGroup can place the pager
    // against pagerContentRef and menuRef.
    val scope = this
    // Providing null switches off the overscroll effect for the pager group only.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        PagerGroup(pageCountRef, pagerState, scope, pagerContentRef, menuRef, pageStats, context)
    }
    // The menu box is placed by PrivacyEndConstraint and claims menuRef, which is also passed to
    // PagerGroup above.
    Box(Modifier.constrainAs(menuRef, PrivacyEndConstraint)) {
        // Ripples on the menu button use the green ripple theme rather than the default one.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            PrivacyMenuButton(pageState, onConfigureStats, onRemoveStats, visibleState)
        }
    }
    // A single page needs no indicator, so it animates in only when pageCount exceeds 1.
    AnimatedVisibility(
        pageCount > 1,
        modifier = Modifier.constrainAs(pagerIndicatorRef) {
            // The indicator sits under the pager content and is centred between the parent's start
            // and end.
            top.linkTo(pagerContentRef.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        },
    ) {
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = pageCount,
            activeColor = ASBTheme.colors.statisticsColors.indicatorActive,
            inactiveColor = ASBTheme.colors.statisticsColors.indicatorInactive
        )
    }
}

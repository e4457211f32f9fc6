/*
 * Builds the settings screen that lists home-screen widgets which the user can tap to add.
 * `AppWidgetsScreen` puts a `LazyColumn` inside a collapsing app bar and adds up to four sections:
 * search, device-wide, favorite sites and blog news. Each section is a title, a subtitle and a row
 * of `AppWidget` preview cards. Each section, and each card within it, is shown only when its
 * `AppWidgetType` check passes. A tap on a card calls `onAddToHomePageClick` with the provider
 * class, a flag, a fixed event string and "dark" or "light" for the current system theme.
 */
package com.torbelix.android.composables.globalsettings.appwidgets

import android.appwidget.AppWidgetProvider
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.fragments.main.appwidgets.BlogNews
import com.torbelix.android.fragments.main.appwidgets.DeviceWideBar
import com.torbelix.android.fragments.main.appwidgets.DeviceWideBox
import com.torbelix.android.fragments.main.appwidgets.FavoriteSites
import com.torbelix.android.fragments.main.appwidgets.FavoriteSitesNeutral
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBar
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBox
import com.torbelix.android.fragments.main.appwidgets.QuickSearchNeutralBox
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.appWidgetsType
import com.torbelix.android.widgets.AppWidgetType
import unnamed.figmaAuxPurple5
import unnamed.figmaAuxPurple7
import unnamed.figmaGreyCharcoal
import unnamed.figmaSecondaryBlackDark

/** Widget preview card with its title below it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppWidget(
    modifier: Modifier,
    painter: Painter,
    title: String,
    onClick: () -> Unit
) {
    // The caller's modifier sets the card's width, because the column fills whatever width that
    // modifier allows. The card and its caption then stack vertically inside that width.
    Column(modifier.fillMaxWidth()) {
        // The card has a fixed height from a dimension resource, square corners and no elevation.
        // Only the thin border separates it from the background. Both the border colour and the
        // fill colour change with the system dark theme, which is checked here on each
        // composition.
        Card(
            modifier =
                Modifier.fillMaxSize().height(dimensionResource(R.dimen.appwidgets_card_height)),
            onClick = onClick,
            shape = RoundedCornerShape(0.dp),
            backgroundColor =
                if (isSystemInDarkTheme()) figmaSecondaryBlackDark else figmaAuxPurple7,
            elevation = 0.dp,
            border =
                BorderStroke(
                    0.5.dp,
                    if (isSystemInDarkTheme()) figmaGreyCharcoal else figmaAuxPurple5
                ),
        ) {
            // `ContentScale.Inside` only shrinks the preview image, never enlarges it. A small
            // drawable keeps its own size, centred inside the padded card instead of stretching to
            // the card's width.
            Image(
                modifier =
                    Modifier.padding(
                            horizontal =
                                dimensionResource(R.dimen.appwidgets_padding_horizontal_image),
                            vertical =
                                dimensionResource(R.dimen.appwidgets_padding_vertical_image)
                        )
                        .fillMaxWidth(),
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Inside,
            )
        }

        // The caption sits below the card rather than inside it. It has 8 dp above and 18 dp
        // below, and the bottom gap also separates it from whatever comes next in the list.
        Text(
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 18.dp),
            text = title,
            style = appWidgetsType.h3,
            color = ASBTheme.colors.appWidgetsColors.subtitle,
        )
    }
}

/**
 * Draws a full-width image that scales to fill the width, so its height follows the image's aspect
 * ratio. It has the small vertical padding above and below.
 */
@Composable
fun AppWidgetsIllustration(painter: Painter) {
    Image(
        modifier =
            Modifier.padding(vertical = dimensionResource(R.dimen.appwidgets_padding_small))
                .fillMaxWidth(),
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Section heading in the h1 style. It has only top padding, so the subtitle that follows sits
 * directly beneath it.
 */
@Composable
fun AppWidgetsTitle(text: String) {
    Text(
        modifier =
            Modifier.padding(
                start = 0.dp,
                top = dimensionResource(R.dimen.appwidgets_padding_small),
                end = 0.dp,
                bottom = 0.dp
            ),
        text = text,
        style = appWidgetsType.h1,
        color = ASBTheme.colors.appWidgetsColors.title,
    )
}

/**
 * Section description in the h2 style. It has equal small padding above and below, separating the
 * heading from the row of cards.
 */
@Composable
fun AppWidgetsSubtitle(text: String) {
    Text(
        modifier =
            Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(R.dimen.appwidgets_padding_small)
            ),
        text = text,
        style = appWidgetsType.h2,
        color = ASBTheme.colors.appWidgetsColors.subtitle,
    )
}

/** App Widgets screen */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("FunctionName")
@Composable
fun AppWidgetsScreen(
    view: View,
    dwEnabled: Boolean,
    onAddToHomePageClick: (Class<out AppWidgetProvider?>, Boolean, String, String?) -> Unit
) {
    // The theme is read once per composition of this screen and captured by every click lambda
    // below. A theme change recomposes the screen, so the "dark"/"light" value passed on click
    // matches the theme that was current when the screen was last composed.
    val dark = isSystemInDarkTheme()

    // The screen title comes from a string resource. The trailing `true` and the `view` argument
    // are passed straight through to `CollapsingAppBarScreen`.
    CollapsingAppBarScreen(
        Modifier.background(ASBTheme.colors.background),
        view,
        stringResource(R.string.settings_widgets),
        true
    ) {
        // Disable the overscroll effect.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Every section adds separate `item` entries for its title, subtitle and card row. A
            // skipped section therefore leaves no empty rows or spacing behind.
            LazyColumn(
                modifier =
                    Modifier.background(ASBTheme.colors.background)
                        .padding(dimensionResource(R.dimen.appwidgets_padding_med))
            ) {
                // The whole search section depends on this flag. Even when it is true, each card
                // is checked again below, so the row can hold anywhere from zero to three cards.
                if (AppWidgetType.qsAvailable) {
                    item { AppWidgetsTitle(stringResource(R.string.providers_search_bar_title)) }

                    item {
                        AppWidgetsSubtitle(stringResource(R.string.settings_widget_default_subtitle))
                    }

                    // The search row gets its own scroll state and can scroll sideways. Its cards
                    // are half the screen wide, so three of them, plus spacers and the list
                    // padding, are wider than the screen.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Widget preview: search bar.
                            if (AppWidgetType.QuickSearchBar.available()) {
                                // Width is `screenWidthDp / 2` using integer division. For
                                // example, 411 dp gives 205 dp per card, so two cards nearly fill
                                // the screen and the third one is reached by scrolling. The
                                // `false` flag passed on click is used only by the search cards;
                                // every other card passes `true`.
                                AppWidget(
                                    modifier = Modifier.width((LocalConfiguration.current.screenWidthDp / 2).dp),
                                    painter = painterResource(R.drawable.preview_search_widget),
                                    title = stringResource(R.string.settings_widget_search_install_bar_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            QuickSearchBar::class.java,
                                            false,
                                            "add_search_bar",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                                // The spacer follows the card only when that card is shown. If the
                                // next card is unavailable, this gap remains at the end of the
                                // row.
                                Spacer(Modifier.width(dimensionResource(R.dimen.appwidgets_padding_med)))
                            }
                            // Widget preview: search box.
                            if (AppWidgetType.QuickSearchBox.available()) {
                                AppWidget(
                                    modifier = Modifier.width((LocalConfiguration.current.screenWidthDp / 2).dp),
                                    painter = painterResource(R.drawable.preview_search_widget_box),
                                    title = stringResource(R.string.settings_widget_search_install_box_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            QuickSearchBox::class.java,
                                            false,
                                            "add_search_box_green",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                                // Same rule as the spacer after the bar: this gap appears only
                                // when the box card is present, and it separates the box from the
                                // neutral box.
                                Spacer(Modifier.width(dimensionResource(R.dimen.appwidgets_padding_med)))
                            }
                            // Widget preview: neutral search box.
                            if (AppWidgetType.QuickSearchBoxNeutral.available()) {
                                // The neutral box reuses the caption string from the green box and
                                // differs only in its image, provider class and event string. No
                                // spacer follows it because it is the last card in the row.
                                AppWidget(
                                    modifier = Modifier.width((LocalConfiguration.current.screenWidthDp / 2).dp),
                                    painter = painterResource(R.drawable.preview_search_widget_box_neutral),
                                    title = stringResource(R.string.settings_widget_search_install_box_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            QuickSearchNeutralBox::class.java,
                                            false,
                                            "add_search_box_neutral",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // This section needs both the caller's `dwEnabled` argument and
                // `AppWidgetType.dwAvailable`. Either one being false hides the heading, the
                // subtitle and both cards.
                if (dwEnabled && AppWidgetType.dwAvailable) {
                    // Device-wide widgets.
                    item { AppWidgetsTitle(stringResource(R.string.providers_device_wide_title)) }

                    item { AppWidgetsSubtitle(stringResource(R.string.providers_device_wide_subtitle)) }

                    item {
                        // Unlike the search row, these cards are sized by `weight(1f)` instead of
                        // a fixed half-screen width. The row still sits inside its own horizontal
                        // scroll.
                        Row(
                            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Widget preview: DW search bar.
                            if (AppWidgetType.DeviceWideBar.available()) {
                                // Tapping calls back with `DeviceWideBar` and the flag set to
                                // `true`. The string "add_dw_bar" is the event label, and the
                                // theme string is taken from `dark`.
                                AppWidget(
                                    modifier = Modifier.weight(1f),
                                    painter = painterResource(R.drawable.preview_dw_widget),
                                    title = stringResource(R.string.settings_widget_dw_bar_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            DeviceWideBar::class.java,
                                            true,
                                            "add_dw_bar",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                            }
                            // Widget preview: DW box.
                            if (AppWidgetType.DeviceWideBox.available()) {
                                // Here the spacer comes before the box instead of after the bar. A
                                // gap therefore appears only when the box is shown, whether or not
                                // the bar is shown.
                                Spacer(Modifier.width(dimensionResource(R.dimen.appwidgets_padding_med)))
                                // Tapping calls back with `DeviceWideBox`, the flag set to `true`
                                // and the event label "add_dw_box".
                                AppWidget(
                                    modifier = Modifier.weight(1f),
                                    painter = painterResource(R.drawable.preview_dw_widget_box),
                                    title = stringResource(R.string.settings_widget_dw_box_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            DeviceWideBox::class.java,
                                            true,
                                            "add_dw_box",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // Favorite sites.
                if (AppWidgetType.favSitesAvailable) {
                    // The section depends on `favSitesAvailable`, and each of its two cards is
                    // then checked on its own.
                    item { AppWidgetsTitle(stringResource(R.string.providers_favorite_sites_title)) }

                    item {
                        AppWidgetsSubtitle(stringResource(R.string.providers_favorite_sites_subtitle))
                    }

                    item {
                        // This row follows the same layout as the device-wide row: weighted cards
                        // inside a horizontal scroll.
                        Row(
                            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Tapping this card passes `FavoriteSites` and the event label
                            // "add_fav_sites_green".
                            if (AppWidgetType.FavoriteSites.available()) {
                                AppWidget(
                                    modifier = Modifier.weight(1f),
                                    painter = painterResource(R.drawable.preview_fav_sites_widget),
                                    title = stringResource(R.string.settings_widget_favoirite_sites_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            FavoriteSites::class.java,
                                            true,
                                            "add_fav_sites_green",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                                // The spacer follows the first card only when that card is shown.
                                // If the neutral card is unavailable, this gap remains at the end
                                // of the row.
                                Spacer(Modifier.width(dimensionResource(R.dimen.appwidgets_padding_med)))
                            }
                            // Widget preview: favorite sites (neutral).
                            if (AppWidgetType.FavoriteSitesNeutral.available()) {
                                // The neutral variant uses the same caption as the first card.
                                // Only its image, provider class and event label
                                // "add_fav_sites_neutral" are different.
                                AppWidget(
                                    modifier = Modifier.weight(1f),
                                    painter = painterResource(R.drawable.preview_fav_sites_widget_neutral),
                                    title = stringResource(R.string.settings_widget_favoirite_sites_dimen),
                                    onClick = {
                                        onAddToHomePageClick.invoke(
                                            FavoriteSitesNeutral::class.java,
                                            true,
                                            "add_fav_sites_neutral",
                                            if (dark) "dark" else "light"
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // Blog news.
                if (AppWidgetType.BlogNews.available()) {
                    // This section is controlled by the availability check of its only card rather
                    // than by a section flag. As a result, the heading never appears without a
                    // card beneath it.
                    item { AppWidgetsTitle(stringResource(R.string.providers_blog_news_title)) }

                    item { AppWidgetsSubtitle(stringResource(R.string.providers_blog_news_subtitle)) }

                    item {
                        // The row takes half the list width and does not scroll. Its one card
                        // therefore stays about the same size as a half-width card in the other
                        // rows.
                        Row(
                            modifier = Modifier.fillMaxWidth(0.5f),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Widget preview: blog news.
                            AppWidget(
                                modifier = Modifier,
                                painter = painterResource(R.drawable.preview_blog_news_widget),
                                title = stringResource(R.string.settings_widget_blog_news_dimen),
                                onClick = {
                                    onAddToHomePageClick.invoke(
                                        BlogNews::class.java,
                                        true,
                                        "add_blog_news",
                                        if (dark) "dark" else "light"
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview builds a throwaway `View` from the preview context. It turns device-wide widgets on
 * and passes a callback that ignores all four arguments. Sections still appear only where the
 * `AppWidgetType` checks allow.
 */
@Preview
@Composable
fun AppWidgetsScreenPortraitPreview() {
    AppWidgetsScreen(View(LocalContext.current), true) { _, _, _, _ -> }
}

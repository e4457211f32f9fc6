/*
 * Draws one statistics entry as a flat card holding a row: an icon, then a title above a subtitle.
 * The single active flag picks the colors of all three, so one boolean switches the whole entry
 * between its two looks. A preview renders an active entry from string resources.
 */
package com.torbelix.android.composables.privacystatistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.privacyStatisticsType

/**
 * The icon's start padding is appended to iconModifier, so any padding the caller puts there adds
 * to it rather than replacing it.
 */
@Composable
fun StatisticsWidget(
    modifier: Modifier,
    iconModifier: Modifier,
    active: Boolean,
    title: String,
    subtitle: String?
) {
    // fillMaxWidth comes after the caller's modifier, so the card always stretches across the
    // available width, and the square shape with the no_elevation_card dimension keeps it flat.
    Card(
        elevation = dimensionResource(id = R.dimen.no_elevation_card),
        shape = RectangleShape,
        backgroundColor = ASBTheme.colors.background,
        modifier = modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.statistics_item_horizontal_padding),
                    vertical = dimensionResource(id = R.dimen.statistics_item_vertical_padding)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon; its tint
            // reuses the title's active and inactive colors.
            Icon(
                painter = painterResource(id = R.drawable.ic_statistics_item),
                contentDescription = null,
                tint = if (active) ASBTheme.colors.statisticsColors.activeItemTitle else ASBTheme.colors.statisticsColors.inactiveItemTitle,
                modifier = iconModifier.padding(
                    start = dimensionResource(id = R.dimen.statistics_item_icon_padding_start)
                )
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.statistics_item_horizontal_widget_padding)
                    )
            ) {
                // The bottom padding is the only spacing between title and subtitle in this
                // top-aligned column.
                Text(
                    text = title,
                    color = if (active) ASBTheme.colors.statisticsColors.activeItemTitle else ASBTheme.colors.statisticsColors.inactiveItemTitle,
                    style = privacyStatisticsType.body1,
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.statistics_item_text_padding_bottom)),
                )
                // A null subtitle becomes an empty string, so the Text is still laid out; when
                // inactive, the accent color keeps its hue at 70 percent alpha.
                Text(
                    text = subtitle ?: "",
                    color = if (active) ASBTheme.colors.colorAccent else ASBTheme.colors.colorAccent.copy(
                        alpha = 0.7f
                    ),
                    style = privacyStatisticsType.body2,
                )
            }
        }
    }
}

@Composable
@Preview
fun StatisticsWidgetPreview(){
    // Plain Modifier arguments mean the preview shows only the widget's own sizing and padding.
    StatisticsWidget(
        modifier = Modifier,
        iconModifier = Modifier,
        active = true,
        title = stringResource(id = R.string.stats_settings_ads_blocked),
        subtitle = stringResource(id = R.string.stats_settings_ads_blocked_descr)
    )
}

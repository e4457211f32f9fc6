/*
 * Draws one full-width, clickable row for the privacy statistics screen, with a leading
 * time-period icon, a title and description stacked in the middle, and a trailing chevron. Any tap
 * on the row goes straight to the caller's onClick, and the press ripple uses GreenRippleTheme,
 * which is provided around the whole layout. ConstraintLayout places the three parts side by side.
 * The middle column is tied to both neighbours, so its width depends on the two icons. The
 * file-wide suppression covers the deprecated ripple-theme API used below.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.privacystatistics

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.privacyStatisticsType

/**
 * Holds no state of its own, so the caller supplies the two strings and decides what a click does.
 */
@Composable
fun StatisticsTimePeriodWidget(
    title: String,
    description: String,
    onClick: () -> Unit,
) {
    /* Click & ripple */
    val interactionSource = remember { MutableInteractionSource() }
    // The remembered interaction source keeps the same instance across recompositions, so an
    // in-progress press and its ripple are not lost when the row recomposes.
    val indication = LocalIndication.current

    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        ConstraintLayout(
            modifier =
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onClick,
                ),
        ) {
            // Creates three references, one per column; each constraint block below links against
            // these, so the text column can point at both icons.
            val (icon, text, chevron) = createRefs()
            // First column.
            Icon(
                modifier =
                Modifier
                    .constrainAs(icon) {
                        // Linking the icon to both the parent's top and its bottom centres it
                        // vertically within the row's height.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(
                        start =
                        dimensionResource(id = R.dimen.statistics_widget_icon_padding_start),
                    ),
                painter = painterResource(id = R.drawable.ic_statistics_time_period),
                contentDescription = null,
                tint = ASBTheme.colors.onBackground,
            )
            // Second column.
            Column(
                modifier =
                Modifier
                    .padding(
                        horizontal =
                        dimensionResource(
                            id = R.dimen.statistics_item_horizontal_widget_padding,
                        ),
                        vertical =
                        dimensionResource(
                            id = R.dimen.statistics_item_vertical_padding,
                        ),
                    )
                    .constrainAs(text) {
                        // Tying start to the icon and end to the chevron, with fillToConstraints,
                        // gives the text exactly the space between the two icons, so long text
                        // wraps rather than running under the chevron.
                        start.linkTo(icon.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(chevron.start)
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Top,
            ) {
                // The title uses the foreground colour and body1, while the description below uses
                // the accent colour and body2, which sets the two lines apart.
                Text(
                    text = title,
                    color = ASBTheme.colors.onBackground,
                    style = privacyStatisticsType.body1,
                )
                Text(
                    text = description,
                    color = ASBTheme.colors.colorAccent,
                    style = privacyStatisticsType.body2,
                )
            }
            // Third column.
            Icon(
                modifier =
                Modifier
                    .padding(
                        end = dimensionResource(id = R.dimen.widget_padding_default),
                    )
                    .constrainAs(chevron) {
                        // Pinned to the parent's end and centred vertically, like the leading
                        // icon, so the chevron stays at the right edge whatever the text length.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                painter = painterResource(id = R.drawable.ic_chevron_right),
                tint = ASBTheme.colors.onBackground,
                contentDescription = null,
            )
        }
    }
}

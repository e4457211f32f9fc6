/*
 * Renders a full-width settings-style row: a title with an optional tinted icon at its end, laid
 * out in a ConstraintLayout, followed by a description text in the enclosing Column. The whole row
 * is one tap target, active only when a click handler is given, and its press ripple comes from
 * the provided green ripple theme. The file-level suppression lets this code use APIs deprecated
 * at error level, such as the ripple theme local.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.myaccount

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.settingsType

/**
 * The icon is drawn only when icon is non-null. showIcon never hides it and only picks how the
 * icon is aligned vertically against the title.
 */
@Composable
fun MyAccountWidget(
    title: String,
    description: String,
    @DrawableRes icon: Int? = null,
    showIcon: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // Every ripple inside this block, including the row's click ripple, uses GreenRippleTheme
    // instead of the ambient theme.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // clickable comes before padding, so the tappable and ripple area covers the horizontal
        // padding too.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(horizontal = dimensionResource(id = R.dimen.widget_padding_default)),
            verticalArrangement = Arrangement.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensionResource(id = R.dimen.widget_description_padding)),
            ) {
                // Both references are always created, but iconRef is only attached to a composable
                // when icon is non-null.
                val (mainText: ConstrainedLayoutReference, iconRef: ConstrainedLayoutReference) = createRefs()
                Text(
                    text = title,
                    modifier = Modifier
                        .constrainAs(mainText) {
                            start.linkTo(parent.start)
                            // With no icon, iconRef is never placed, so the title is linked to the
                            // parent end instead of to it.
                            end.linkTo(if (icon == null) parent.end else iconRef.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // fillToConstraints makes the title take exactly the width between its
                            // links, so a long title wraps before reaching the icon instead of
                            // overlapping it.
                            width = Dimension.fillToConstraints
                        }
                        .padding(end = dimensionResource(id = R.dimen.widget_padding_small)),
                    color = ASBTheme.colors.onBackground,
                    style = settingsType.caption
                )

                // The parameter is a val, so icon is smart-cast to Int inside this block.
                icon?.let {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "",
                        modifier = Modifier
                            .constrainAs(iconRef) {
                                start.linkTo(mainText.end)
                                end.linkTo(parent.end)
                                // Either centre the icon on the title or only align it to the title's top
                                if (showIcon) {
                                    top.linkTo(mainText.top)
                                    bottom.linkTo(mainText.bottom)
                                } else {
                                    // With only the top linked, a title that wraps onto several
                                    // lines keeps the icon beside its first line instead of
                                    // centred on the whole block.
                                    top.linkTo(mainText.top)
                                }
                            }
                            .size(
                                dimensionResource(id = R.dimen.icon_size_default)
                            ),
                        colorFilter = ColorFilter.tint(color = ASBTheme.colors.onBackground)
                    )
                }
            }

            // The description sits outside the ConstraintLayout, so it spans below both the title
            // and the icon.
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        end = dimensionResource(R.dimen.widget_padding_small),
                        bottom = dimensionResource(R.dimen.widget_padding_small)
                    ),
                color = ASBTheme.colors.onBackground,
                style = settingsType.subtitle1
            )
        }
    }
}

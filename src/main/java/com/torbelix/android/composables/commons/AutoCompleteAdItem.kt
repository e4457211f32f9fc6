/*
 * Draws one sponsored autocomplete row in a ConstraintLayout: a remotely loaded icon, the ad term,
 * a "suggestion" badge next to the brand domain, and a trailing icon button. Tapping the row or
 * the icon sends the ad's click URL to onAutoCompleteAdItem. A long press on the row sends that
 * same URL to onCopyUp, while the trailing button sends the brand domain, or an empty string, to
 * onCopyUp. All ripples inside the row use GreenRippleTheme, which is provided around the whole
 * layout. The file-wide suppression lets it use ripple-theme APIs that are deprecated at error
 * level, such as LocalRippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torbelix.android.R
import com.torbelix.android.amp.suggestions.data.Ad
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.autoCompleteAdItemType
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextGreyDark

@ExperimentalFoundationApi
@Composable
fun AutoCompleteAdItem(
    ad: Ad,
    onAutoCompleteAdItem: (String) -> Unit,
    onCopyUp: (String) -> Unit
) {
    // Remembered so the same source survives recomposition. It is used only by the icon's
    // clickable, which has no indication, so tapping the icon reports the click without drawing a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Every ripple drawn inside this block uses GreenRippleTheme. That covers the row's
    // combinedClickable and the IconButton, but not the icon, whose indication is null.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // The row-wide combinedClickable separates a tap from a long press, and both of them pass
        // ad.clickUrl.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onClick = { onAutoCompleteAdItem(ad.clickUrl) },
                    onLongClick = { onCopyUp(ad.clickUrl) }
                )
        ) {
            // Each of the five children claims one of these references through constrainAs. The
            // children then link to each other's references, so a reference can be used before its
            // own child is declared.
            val (iconRef, termRef, domainRef, boxRef, buttonRef) = createRefs()

            // An AppCompatImageView is hosted here because Glide loads into Views. The factory
            // creates it once, while the update block reloads it. In the modifier chain, the outer
            // size and padding set the slot, clickable covers what is left, and the second padding
            // insets the circular background and inner size from the tap area.
            AndroidView(
                factory = { context ->
                    AppCompatImageView(context)
                },
                update = { view ->
                    // The update block runs again whenever the ad changes, so the icon always
                    // matches the shown ad. A failed load shows ic_autocomplete_no_resource.
                    Glide.with(view.context)
                        .load(RemoteImageModel(ad.imageUrl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_autocomplete_no_resource)
                        .into(view)
                },
                modifier = Modifier
                    .size(dimensionResource(R.dimen.autocomplete_ad_icon_size))
                    .padding(
                        start = dimensionResource(R.dimen.addressbar_vmargin),
                        top = dimensionResource(R.dimen.addressbar_vmargin),
                        end = dimensionResource(R.dimen.autocomplete_separator_half),
                    )
                    .constrainAs(iconRef) {
                        // The icon sits between the parent start and the term's start, and its top
                        // and bottom are tied to the term's text. This centres it vertically on
                        // the first line rather than on the whole row.
                        start.linkTo(parent.start)
                        end.linkTo(termRef.start)
                        top.linkTo(termRef.top)
                        bottom.linkTo(termRef.bottom)
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onAutoCompleteAdItem(ad.clickUrl) },
                        enabled = true
                    ).padding(dimensionResource(R.dimen.speed_dial_icon_padding))
                    .background(
                        color = ASBTheme.colors.homeColors.speedDialCardBg,
                        shape = CircleShape
                    )
                    .size(dimensionResource(R.dimen.icon_size_med))
            )

            // The term is pinned to the parent top and stretched by fillToConstraints between the
            // icon end and the button start. A long term is cut to one line and ends with an
            // ellipsis.
            Text(text = ad.term,
                color = figmaTextGreyDark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.autocomplete_separator_half),
                        top = dimensionResource(R.dimen.addressbar_vmargin),
                        end = dimensionResource(R.dimen.autocomplete_separator_half),
                    )
                    .constrainAs(termRef) {
                        start.linkTo(iconRef.end)
                        end.linkTo(buttonRef.start)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    }
            )

            // The badge starts under the term and ends where the domain starts, and its bottom is
            // aligned with the domain's bottom so both share the second line. Padding comes before
            // clip and background, so the green rounded shape is drawn inside the padding at the
            // fixed width and height.
            Box(modifier = Modifier
                .constrainAs(boxRef) {
                    start.linkTo(termRef.start)
                    end.linkTo(domainRef.start)
                    bottom.linkTo(domainRef.bottom)
                }
                .padding(
                    start = dimensionResource(R.dimen.autocomplete_separator_half),
                    top = dimensionResource(R.dimen.autocomplete_separator_half),
                    end = dimensionResource(R.dimen.autocomplete_separator_half),
                    bottom = dimensionResource(R.dimen.addressbar_vmargin),
                ).clip(RoundedCornerShape(
                    dimensionResource(R.dimen.widget_default_card_size)
                )).background(
                    figmaPrimaryGreen
                )
                .width(dimensionResource(R.dimen.autocomplete_suggested_icon_width))
                .height(dimensionResource(R.dimen.autocomplete_suggested_icon_height))
            ) {
                // The localized label is centred inside the fixed-size badge and uses the caption
                // style.
                Text(text = stringResource(R.string.suggestion),
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = autoCompleteAdItemType.caption
                )
            }

            // A null brandDomain is shown as empty text, so the domain slot stays in place. The
            // domain sits below the term, after the badge, and fills the width up to the button.
            Text(text = ad.brandDomain ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.autocomplete_separator_half),
                        top = dimensionResource(R.dimen.autocomplete_separator_half),
                        end = dimensionResource(R.dimen.autocomplete_separator_half),
                        bottom = dimensionResource(R.dimen.addressbar_vmargin),
                    )
                    .constrainAs(domainRef) {
                        start.linkTo(boxRef.end)
                        end.linkTo(buttonRef.start)
                        top.linkTo(termRef.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
                style = autoCompleteAdItemType.subtitle1
            )

            // The button is pinned to the parent end and centred vertically. Its click sends the
            // brand domain, or "" when it is null, to onCopyUp, whereas a long press on the row
            // sends the click URL.
            IconButton(
                onClick = {
                    onCopyUp(ad.brandDomain ?: "")
                },
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.autocomplete_separator_half),)
                    .constrainAs(buttonRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
            ) {}
        }
    }
}

/**
 * Renders AutoCompleteAdItem in the IDE preview, with callbacks that do nothing.
 */
@ExperimentalFoundationApi
@Preview
@Composable
fun AutoCompleteAdItemPreview() {
    lateinit var ad: Ad
    AutoCompleteAdItem(
        ad = ad,
        onAutoCompleteAdItem = {},
        onCopyUp = {}
    )
}

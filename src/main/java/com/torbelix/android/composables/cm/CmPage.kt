/*
 * Renders a full-screen context page: an optional icon, an uppercase title, a subtitle, one body
 * text, an action area with an optional mute checkbox, a divider and an optional animated close
 * button. CmPage reads the current configuration and passes the same arguments to either the
 * landscape or the portrait layout. Both layouts install a green ripple theme and fill the screen
 * with a ConstraintLayout. The portrait layout positions the content block and the divider against
 * the buttons block, while the landscape layout hands all of its content to one builder.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.cm

import android.text.SpannableStringBuilder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.cmPageType
import unnamed.figmaStatusPink
import unnamed.figmaTextGreyCool

/**
 * Row with a checkbox and the mute label, constrained by the caller's modifier; the checked flag
 * is local, so nothing outside this composable reads it.
 */
@Composable
fun CheckboxMute(modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions, but it starts unchecked each time this
    // composable enters composition again.
    val checked = remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Writing the new value into the state makes the row recompose, so the box shows the
        // click.
        Checkbox(
            checked = checked.value,
            onCheckedChange = { checked.value = it },
        )
        // The label colour comes from the cm colour set of the theme, not from the checkbox
        // colours.
        Text(
            text = stringResource(R.string.context_phishing_no_ask),
            color = ASBTheme.colors.cmColors.pageCnbMuteText,
            style = cmPageType.body1,
        )
    }
}

/**
 * [CmPage] is a dispatcher page to [CmPageLandscape] in case of a landscape orientation, or to [CmPagePortrait].
 * See [CmPagePortrait] and [CmPageLandscape] to see component details.
 *
 * @param title The page title.
 * @param icon The page icon.
 * @param subtitle A second title. Optional.
 * @param description A text. Optional.
 * @param richText A formatted rich text. Optional.
 * @param linkTextRes An integer referring to a string resource. Optional.
 * @param actionLabel The action button (positive) label.
 * @param secondaryLabel The secondary button (negative) label. Optional.
 * @param checked The initial state of the cnb mute check box.
 * @param dismissable Set to true to show a dismiss cross icon, false otherwise.
 * @param color The page root container color.
 * @param onPositiveBnt Lambda on action button click.
 * @param onNegativeBnt Lambda on secondary button click.
 * @param onClose Lambda on close click.
 * @param onLinkPressed Lambda on hyper link pressed.
 */
@Composable
fun CmPage(
    title: String?,
    icon: Painter?,
    subtitle: String?,
    description: String?,
    richText: SpannableStringBuilder?,
    linkTextRes: Int?,
    actionLabel: String?,
    secondaryLabel: String?,
    checked: Boolean?,
    dismissable: Boolean?,
    color: Color?,
    onNegativeBnt: () -> Unit,
    onPositiveBnt: () -> Unit,
    onClose: () -> Unit,
    onLinkPressed: (url: String) -> Unit
) {
    // Reading LocalConfiguration.current makes a rotation recompose this call and switch branches;
    // state remembered inside one layout is not carried over to the other.
    if (checkLandscapeOrientation(LocalConfiguration.current)) {
        // No modifier is passed, so each layout starts from the default Modifier before adding
        // fillMaxSize.
        CmPageLandscape(
            title = title,
            icon = icon,
            subtitle = subtitle,
            description = description,
            richText = richText,
            linkTextRes = linkTextRes,
            actionLabel = actionLabel,
            secondaryLabel = secondaryLabel,
            checked = checked,
            dismissable = dismissable,
            color = color,
            onNegativeBnt = onNegativeBnt,
            onPositiveBnt = onPositiveBnt,
            onClose = onClose,
            onLinkPressed = onLinkPressed
        )
    } else {
        // Gets exactly the same arguments as the landscape branch, so both layouts must accept one
        // shared parameter list.
        CmPagePortrait(
            title = title,
            icon = icon,
            subtitle = subtitle,
            description = description,
            richText = richText,
            linkTextRes = linkTextRes,
            actionLabel = actionLabel,
            secondaryLabel = secondaryLabel,
            checked = checked,
            dismissable = dismissable,
            color = color,
            onNegativeBnt = onNegativeBnt,
            onPositiveBnt = onPositiveBnt,
            onClose = onClose,
            onLinkPressed = onLinkPressed
        )
    }
}

/**
 * See [CmPage]
 */
@Suppress("unused_parameter")
@Composable
fun CmPageLandscape(
    modifier: Modifier = Modifier,
    title: String?,
    icon: Painter?,
    subtitle: String?,
    description: String?,
    richText: SpannableStringBuilder?,
    linkTextRes: Int?,
    actionLabel: String?,
    secondaryLabel: String?,
    checked: Boolean?,
    dismissable: Boolean?,
    color: Color?,
    onNegativeBnt: () -> Unit,
    onPositiveBnt: () -> Unit,
    onClose: () -> Unit,
    onLinkPressed: (url: String) -> Unit
) {
    // Providing the ripple theme around the whole layout gives every clickable child, including
    // the buttons and the close icon, the same ripple.
    val rippleTheme = GreenRippleTheme
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // The caller's modifier comes first and fillMaxSize is appended, so the page always takes
        // all the space it is given; the builder below is called with this scope and its result is
        // invoked at once.
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            // The negative label is the action label next to the main button; the close button
            // shows only for a dismissable page.
            CmPageLandscapeLayoutContent(
                this, dismissable, title, color, icon, subtitle, linkTextRes, onLinkPressed,
                richText, description, secondaryLabel, checked, actionLabel, onPositiveBnt,
                onNegativeBnt, onClose
            )()
        }
    }
}

/**
 * See [CmPage]
 */
@Suppress("unused_parameter")
@Composable
fun CmPagePortrait(
    modifier: Modifier = Modifier,
    title: String?,
    icon: Painter?,
    subtitle: String?,
    description: String?,
    richText: SpannableStringBuilder?,
    linkTextRes: Int?,
    actionLabel: String?,
    secondaryLabel: String?,
    checked: Boolean?,
    dismissable: Boolean?,
    color: Color?,
    onNegativeBnt: () -> Unit,
    onPositiveBnt: () -> Unit,
    onClose: () -> Unit,
    onLinkPressed: (url: String) -> Unit
) {
    val rippleTheme = GreenRippleTheme
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            // The four refs let the content, buttons, divider and close icon be constrained
            // against each other inside one parent.
            val (contentRef, buttonsRef, dividerRef, closeRef) = createRefs()
            // Icon, title, subtitle and body fill the space above the buttons.
            ConstraintLayout(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.cm_page_content_side))
                    .constrainAs(contentRef, CmPagePortraitTopConstraints(buttonsRef))
            ) {
                // iconRef is created even when there is no icon, because the title's constraint
                // refers to it either way.
                val (iconRef, titleRef, subtitleRef, bodyRef) = createRefs()
                // With a null icon no Image is emitted and only the title, subtitle and body are
                // laid out.
                icon?.let {
                    // A null contentDescription marks the image as decorative for accessibility
                    // services.
                    Image(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier.constrainAs(iconRef, CmPagePortraitHelperConstraints(titleRef)),
                        contentScale = ContentScale.Fit
                    )
                }
                // A null title becomes an empty string, so the title slot still exists for the
                // icon and subtitle constraints; with a null color the title uses figmaStatusPink.
                Text(
                    text = title?.toUpperCase(Locale.current) ?: "",
                    modifier = Modifier.constrainAs(titleRef, CmPagePortraitBetweenConstraint(iconRef, subtitleRef)),
                    style = cmPageType.h1,
                    color = color ?: figmaStatusPink
                )
                // A null subtitle is shown as empty text instead of being removed, so the body can
                // still be constrained below it.
                Text(
                    text = subtitle ?: "",
                    modifier = Modifier.constrainAs(subtitleRef, CmPagePortraitAboveConstraint(bodyRef)),
                    style = cmPageType.h2,
                    color = ASBTheme.colors.cmColors.text
                )
                // The body is the linkified text, else the rich text, else the plain description.
                if (linkTextRes != null) {
                    // Taking this branch ignores richText and description; for example, a non-null
                    // linkTextRes together with a non-null richText still shows only the linkified
                    // resource string, and link taps reach onLinkPressed.
                    LinkifyString(
                        Modifier.constrainAs(bodyRef, CmPagePortraitBelowConstraint(subtitleRef)),
                        textResId = linkTextRes,
                        textSize = 16f,
                        textColor = ASBTheme.colors.onBackground,
                        onLinkPressed = onLinkPressed
                    )
                } else if (richText != null) {
                    // The view factory is built from richText and the theme colour at this point;
                    // with no update block, later changes to those values do not rebuild the view.
                    AndroidView(
                        CmPagePortraitTextView(richText, ASBTheme.colors.onBackground.toArgb()),
                        modifier = Modifier.constrainAs(bodyRef, CmPagePortraitLowerConstraint(subtitleRef))
                    )
                } else {
                    // Reached only when linkTextRes and richText are both null; a null description
                    // then shows as empty text.
                    Text(
                        description ?: "",
                        modifier = Modifier.constrainAs(bodyRef, CmPagePortraitBottomConstraint(subtitleRef)),
                        style = cmPageType.body1,
                        color = ASBTheme.colors.onBackground
                    )
                }
            }
            // The main button, the negative label under it and the mute checkbox.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(buttonsRef, CmPagePortraitEdgeConstraint)
                    .padding(dimensionResource(R.dimen.cm_page_content_side))
            ) {
                // The builder gets this inner ConstraintLayout scope plus the labels, the checked
                // value and both button callbacks, and its returned content is invoked right away.
                CmPagePortraitContent(this, secondaryLabel, checked, actionLabel, onPositiveBnt, onNegativeBnt)()
            }
            // alpha comes before background in the chain, so the grey fill is drawn at half
            // opacity; the height comes from a dimension resource.
            Spacer(
                modifier = Modifier
                    .constrainAs(dividerRef, CmPagePortraitTopAlignedConstraint(buttonsRef))
                    .alpha(0.5f)
                    .background(figmaTextGreyCool)
                    .height(dimensionResource(R.dimen.spc_spacer_height))
            )
            // A null dismissable counts as false, so the close icon is shown only when dismissable
            // is true; showing or hiding it uses the default enter and exit animations.
            AnimatedVisibility(
                visible = dismissable ?: false,
                modifier = Modifier.constrainAs(closeRef, CmPagePortraitTopEndConstraint),
                content = { with(CmPagePortraitIconButton(onClose)) { invoke() } }
            )
        }
    }
}

/**
 * Preview built from real string and drawable resources, so it needs the app resources to render.
 */
@Preview
@Composable
fun CmPagePreview() {
    // richText and linkTextRes are null, so the plain description branch is used; color is null,
    // so the title falls back to pink, and dismissable is true, so the close icon is shown.
    CmPage(
        title = stringResource(R.string.context_censored_title),
        icon = painterResource(R.drawable.cm_perm_storage),
        subtitle = stringResource(R.string.context_censored_subtitle),
        description = stringResource(R.string.context_censored_descr),
        richText = null,
        linkTextRes = null,
        actionLabel = stringResource(R.string.context_vpn_keep_location),
        secondaryLabel = stringResource(R.string.context_wifi_alert_vpn_on),
        checked = false,
        dismissable = true,
        color = null,
        onNegativeBnt = {},
        onPositiveBnt = {},
        onClose = {},
        onLinkPressed = {}
    )
}

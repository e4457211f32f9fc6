@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.cm

import android.text.SpannableStringBuilder
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.cmPageType

@Composable
fun CheckboxMute(modifier: Modifier = Modifier) {
    // Held with remember, so the state lasts across recompositions, starts unchecked on first
    // composition and is lost when the composable leaves the composition.
    val checked = remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The checkbox is controlled: it shows only checked.value, so without the write in
        // onCheckedChange a tap would not change what is drawn.
        Checkbox(
            checked = checked.value,
            onCheckedChange = { checked.value = it },
        )
        // The label has no click handler, so only the checkbox itself toggles the state.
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
    // Reading LocalConfiguration.current here makes the page recompose on configuration changes,
    // so a rotation switches between the two layouts with the same arguments.
    if (checkLandscapeOrientation(LocalConfiguration.current)) {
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
    // Every clickable descendant inside the provider ripples with GreenRippleTheme instead of the
    // theme supplied by the caller.
    val rippleTheme = GreenRippleTheme
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            // The reference is created even when there is no icon; it is only bound to a child
            // when the image is drawn.
            val compIcon = createRef()
            // With a null icon nothing is placed, and the layout is empty but still fills the
            // available space.
            if (icon != null) {
                // Size is applied before padding, so the 270dp box includes the padding and the
                // image is drawn in 270 - 2 * 16 = 238dp.
                Image(
                    modifier = Modifier
                        .size(270.dp)
                        .padding(16.dp)
                        .constrainAs(compIcon) {
                            // All four edges are linked to the parent, which centres the image
                            // both horizontally and vertically.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        },
                    painter = icon,
                    contentDescription = null
                )
            }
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

        }
    }
}

@Preview
@Composable
fun CmPagePreview() {
    // Which layout the preview shows depends on the orientation of the preview configuration.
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

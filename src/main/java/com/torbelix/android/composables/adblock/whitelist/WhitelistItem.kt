/*
 * Draws one whitelist entry as a row, with the title and rule text stacked on the left and a
 * circular delete button on the right. A ConstraintLayout places the three children relative to
 * each other, so the button is centred vertically across the block that runs from the top of the
 * title to the bottom of the rule. The row keeps no state. A tap hands the entry and the caller's
 * extra value back through onDelete unchanged. The file-level suppression lets the code compile
 * against APIs deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.adblock.whitelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.repo.main.models.WhitelistEntry
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.whitelistType
import unnamed.figmaTextGreyDark

/**
 * The extra value is never read here; it is only forwarded with the entry when delete is tapped.
 */
@Composable
fun WhitelistItem(
    modifier: Modifier = Modifier,
    whitelistEntry: WhitelistEntry,
    extra: Long,
    onDelete: (item: WhitelistEntry, extra: Long) -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = dimensionResource(id = R.dimen.whitelist_hpadding),
                vertical = dimensionResource(id = R.dimen.whitelist_vpadding)
            )
    ) {
        // The references let each child constrain itself to its siblings inside the constrainAs
        // blocks.
        val (titleRef, ruleRef, buttonRef) = createRefs()

        // Title
        Text(
            text = whitelistEntry.title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                // Ending at the button's start, with fillToConstraints, sizes the title to the gap
                // left of the button, so long titles wrap instead of running under it.
                end.linkTo(buttonRef.start)
                top.linkTo(parent.top)
                // Tying the title's bottom to the rule's top, and the rule's top to the title's
                // bottom, chains the two texts vertically.
                bottom.linkTo(ruleRef.top)
                width = Dimension.fillToConstraints
            },
            color = ASBTheme.colors.adBlockColors.whitelistItemTitle,
            style = whitelistType.body2
        )
        // Rule
        Text(
            text = whitelistEntry.rule,
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(ruleRef) {
                    start.linkTo(titleRef.start)
                    end.linkTo(buttonRef.start)
                    top.linkTo(titleRef.bottom)
                    // The rule fills the same horizontal gap as the title; text past six lines is
                    // cut off.
                    width = Dimension.fillToConstraints
                },
            color = figmaTextGreyDark,
            maxLines = 6,
            style = whitelistType.subtitle1
        )
        // Delete button
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            // Clip comes before clickable, so the press ripple is drawn as a circle within the
            // outer button size.
            Box(
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        // Because the top links to the title's top and the bottom to the rule's
                        // bottom, the button is centred on the two-line text block.
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.top)
                        bottom.linkTo(ruleRef.bottom)
                    }
                    .clip(CircleShape)
                    .size(dimensionResource(R.dimen.whitelist_delete_btn_outer_size))
                    .clickable { onDelete(whitelistEntry, extra) },
                contentAlignment = Alignment.Center
            ) {
                // Padding is applied inside icon_size_med, so the drawn glyph is smaller than that
                // size by twice whitelist_icon_padding.
                Image(
                    painter = painterResource(R.drawable.ic_bin_empty),
                    contentDescription = stringResource(R.string.acc_adblock_whitelist_delete),
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.icon_size_med))
                        .padding(dimensionResource(R.dimen.whitelist_icon_padding))
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * This preview wraps the row in MaterialTheme, fixes extra at 1 and uses a no-op delete callback.
 */
@Composable
@Preview
fun WhitelistItemPreview() {
    lateinit var whitelistEntry: WhitelistEntry
    MaterialTheme {
        WhitelistItem(
            whitelistEntry = whitelistEntry,
            extra = 1,
            onDelete = { _, _ -> }
        )
    }
}

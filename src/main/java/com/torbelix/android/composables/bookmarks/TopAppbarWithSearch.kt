/*
 * Draws a single icon button that swaps between a search icon and a close icon depending on
 * whether search is active. The caller holds that flag and changes it in its callbacks, because
 * the button keeps no state of its own.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.iconTint

/**
 * Each tap calls exactly one of the two callbacks, chosen by isSearchActive as of the last
 * recomposition. The tag lets UI tests find the button.
 */
@Composable
fun TopAppbarWithSearch(
    isSearchActive: Boolean,
    onClickSearch: () -> Unit,
    onClickClose: () -> Unit,
    tag: String = "appbar_with_search_button"
) {
    Row(
        modifier = Modifier.wrapContentSize(align = Alignment.TopEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon, its description and the click action all read the same flag, so the spoken
        // label always matches what a tap will do.
        IconButton(content = {
            Icon(
                painter = painterResource(
                    id = if (isSearchActive) {
                        R.drawable.ic_close
                    } else {
                        R.drawable.ic_search_realdeal
                    }
                ),
                contentDescription = stringResource(
                    id = if (isSearchActive) {
                        R.string.close
                    } else {
                        R.string.search
                    }
                ),
                tint = ASBTheme.iconTint
            )
        }, onClick = {
            if (isSearchActive) onClickClose()
            else onClickSearch()
        }, modifier = Modifier.testTag(tag)
        )
    }

}

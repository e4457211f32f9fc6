/*
 * Draws a centred icon button that opens a two-item dropdown menu. Whether the menu is open lives
 * in expandedState, which the caller owns: the button sets it to true, and dismissing the menu or
 * picking the first item sets it to false. The caller's actions run from the item clicks, so this
 * composable keeps no state of its own.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme

//Menu button with its dropdown menu
@Composable
fun BoxScope.PrivacyMenuButton(
    expandedState: MutableState<Boolean>,
    firstAction: () -> Unit,
    secondAction: () -> Unit,
    menuVisibleState: MutableState<Boolean>
) {
    //Menu button
    IconButton(onClick = { expandedState.value = true }, modifier = Modifier.align(Alignment.Center),
        content = ComposableSingletonsPrivacyStatisticsPagerKt.`lambda-1`
    )

    //Menu
    DropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false },
        modifier = Modifier
            .background(
                ASBTheme.colors.commonColors.dropdownMenuBackground
            ),
    ) {
        // The menu is closed, then firstAction runs.
        DropdownMenuItem(onClick = {
            expandedState.value = false
            firstAction()
        },
            content = ComposableSingletonsPrivacyStatisticsPagerKt.`lambda-2`
        )

        // This item runs secondAction first and then clears menuVisibleState, not expandedState,
        // so expandedState keeps its true value unless the caller resets it.
        DropdownMenuItem(onClick = {
            secondAction()
            menuVisibleState.value = false
        }, content = ComposableSingletonsPrivacyStatisticsPagerKt.`lambda-3`
        )
    }
}

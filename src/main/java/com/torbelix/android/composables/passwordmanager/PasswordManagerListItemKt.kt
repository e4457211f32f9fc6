/*
 * Draws one saved-password entry as a full-width tappable row, with the entry's URL on top and its
 * username below, and a preview that shows one sample entry inside the app theme. Spacing comes
 * from dimension resources. Test tags are built from the URL.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.passwordManagerType
import com.torbelix.xwalk.refactor.XWalkPasswordForm
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun PasswordManagerListItem(item: XWalkPasswordForm, onClick: (XWalkPasswordForm) -> Unit,
                            testTag: String = "password_item_" + item.url) {
    // Gives the green ripple to this row and its children only.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // clickable comes before padding and fillMaxWidth stretches the row, so the touch area and
        // ripple cover the padding and the whole width.
        Column(
            modifier =
                Modifier.clickable(
                    enabled = true,
                    onClick = { onClick(item) }
                ).fillMaxWidth().padding(
                    vertical = dimensionResource(id = R.dimen.pass_manager_item_vpadding)
                ).testTag(testTag),
            verticalArrangement = Arrangement.Top) {
            // The URL has no top padding. Its bottom padding is the gap above the username line.
            Text(item.url, modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.pass_manager_hpadding),
                        top = 0.dp,
                        end = dimensionResource(
                            id = R.dimen.pass_manager_hpadding
                        ),
                        bottom = dimensionResource(id = R.dimen.pass_manager_item_title_bottom_padding)
                    ).testTag(testTag + "_url"),
                color = MaterialTheme.colors.onBackground, style = passwordManagerType.body1
            )
            // Uses the same start and end padding as the URL so both lines stay aligned.
            Text(item.usernameValue, modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.pass_manager_hpadding), end = dimensionResource(id = R.dimen.pass_manager_hpadding)
                ).testTag(testTag + "_username"), color = ASBTheme.colors.passwordManagerColors.passwordManagerEmailColor,
                style = passwordManagerType.body2
            )
        }
    }
}

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun PasswordManagerListItemScreenPreview() {

    ASBTheme {

       val  item = XWalkPasswordForm(
            "https://anothersite.example",
            "login",
            "username@mail.example",
            "password",
            "password",
            "https://anothersite.example"
        )

        // onClick does nothing, so taps in the preview have no effect.
        PasswordManagerListItem(item = item, onClick = { })

    }
}

/*
 * Draws a themed top app bar in which the title, back button and actions are all optional. AppBar
 * passes its colors and elevation straight to TopAppBar. It shows the title only when it is not
 * null and the back arrow only when showBack is true. Tapping the arrow pops the navigation back
 * stack found from the given View, so that View must sit in a view tree with a NavController. The
 * preview shows a sample bar inside ASBTheme.
 */
package com.torbelix.android.composables.commons

import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.navigation.findNavController
import com.torbelix.android.ui.theme.ASBTheme

@Suppress("FunctionName")
@Composable
fun AppBar(
    modifier: Modifier,
    title: String?,
    showBack: Boolean,
    view: View,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    backgroundColor: Color = ASBTheme.colors.primary,
    contentColor: Color = ASBTheme.colors.onPrimary,
    actions: @Composable RowScope.() -> Unit = {},
    testTag: String = "appbar"
) {
    TopAppBar(
        modifier = modifier.testTag(testTag), title = {
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier.testTag("${testTag}_text"),
                    color = contentColor,
                    letterSpacing = 0.5.sp
                )
            }
        }, navigationIcon = {
            if (showBack) IconButton(
                modifier = Modifier.testTag("${testTag}_button"),
                onClick = { view.findNavController().popBackStack() }) {
                Icon(
                    imageVector = Icons.Outlined.ArrowBack,
                    contentDescription = "Back",
                    tint = contentColor
                )
            }
        }, actions = actions, backgroundColor = backgroundColor, elevation = elevation
    )
}

@Preview
@Composable
fun PreviewAppBar() {
    ASBTheme {
        AppBarPreviewContent()
    }
}

/** A titled app bar with a back arrow, built on a plain View from the preview's context. */
@Composable
private fun AppBarPreviewContent() {
    AppBar(modifier = Modifier, title = "Title", showBack = true, view = View(LocalContext.current))
}

/*
 * Shows a screen whose app bar sits in a collapsing toolbar above the caller's body, so the bar
 * can shrink or reappear as the body scrolls. The title, colors, view and action slot are
 * forwarded to AppBar, and the body lambda is rendered unchanged. The scaffold's collapse state is
 * remembered across recompositions, and the library's EnterAlwaysCollapsed strategy decides how
 * scrolling moves the toolbar.
 */
package com.torbelix.android.composables.commons

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.ui.theme.ASBTheme
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import com.torbelix.android.ui.theme.appBarContentColor

/**
 * titleVisible only reaches AppBar as showBack, and the title string is passed whatever its value.
 */
@Composable
fun CollapsingAppBarScreen(
    modifier: Modifier = Modifier,
    view: View,
    title: String?,
    titleVisible: Boolean = true,
    backgroundColor: Color = ASBTheme.colors.primary,
    contentColor: Color = ASBTheme.appBarContentColor(),
    appBarContent: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    // Remembered here and handed to the scaffold, so the toolbar's collapse progress is not reset
    // when this composable recomposes.
    val state = rememberCollapsingToolbarScaffoldState()
    // No elevation overlay tint on the toolbar.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        // The toolbar area behind AppBar is painted with MaterialTheme's primary color, not with
        // the backgroundColor parameter.
        CollapsingToolbarScaffold(
            modifier = modifier.fillMaxSize(),
            state = state,
            scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
            toolbarModifier = Modifier.background(MaterialTheme.colors.primary),
            toolbar = {
                AppBar(
                    modifier = Modifier,
                    title = title,
                    showBack = titleVisible,
                    view = view,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    actions = appBarContent
                )
            },
            body = { content() })
    }
}

@Preview
@Composable
fun PreviewCollapsingAppBarScreen() {
    // The screen requires a View, so the preview builds a bare one from the preview's context.
    val view: View = View(LocalContext.current)
    ASBTheme {
        CollapsingAppBarScreen(
            view = view,
            title = "Text",
            titleVisible = true,
            content = {}
        )
    }
}

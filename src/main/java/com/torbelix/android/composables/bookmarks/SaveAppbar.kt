/*
 * Compose scaffold for save screens: a collapsing toolbar with a back button, a title and a SAVE
 * action sits above caller-supplied content. Back pops the navigation stack found through the
 * passed View, and the save action runs the callback only while enabled, dimming its label
 * otherwise.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.findNavController
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme
import com.torbelix.android.ui.theme.saveAppbarType
import java.util.Locale
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun SaveAppBarPreview() {
    MaterialTheme {
    }
}

@ExperimentalMaterialApi
@Composable
fun SaveAppbar(
    modifier: Modifier = Modifier,
    view: View,
    appBarTitle: String,
    enabled: Boolean,
    onClickSave: () -> Unit,
    content: @Composable () -> Unit
) {

    // Remembered across recompositions so the toolbar's collapse progress survives redraws while
    // the user scrolls.
    val state = rememberCollapsingToolbarScaffoldState()

    // The toolbar modifier paints the primary color behind the collapsing area, matching the
    // TopAppBar's own background, so no gap shows while it shrinks.
    CollapsingToolbarScaffold(
        modifier = modifier.fillMaxSize(),
        state = state,
        scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
        toolbarModifier = Modifier.background(MaterialTheme.colors.primary),
        toolbar = {
            TopAppBar(
                title = {
                    Text(text = appBarTitle, color = ASBTheme.colors.onPrimary)
                },
                navigationIcon = {
                    IconButton(onClick = {
                        view.findNavController().popBackStack()
                    }) {
                        // The surrounding button finds its NavController from the given View, so
                        // that View must be inside a navigation host or findNavController throws
                        // IllegalStateException.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    CompositionLocalProvider(LocalRippleTheme provides WhiteRippleTheme) {
                        // The white ripple is provided only around the save button, so its touch
                        // feedback shows against the primary-colored bar.
                        IconButton(
                            onClick = {
                                if (enabled) {
                                    // The callback fires only when enabled, matching the button's
                                    // own enabled flag.
                                    onClickSave.invoke()
                                }
                            },
                            enabled = enabled
                        ) {
                            // Uppercasing with Locale.ROOT keeps the label's casing the same on
                            // every device locale; a Turkish locale would otherwise change how "i"
                            // is uppercased.
                            Text(
                                text = stringResource(id = R.string.save).uppercase(Locale.ROOT),
                                // dimmed while saving is not possible
                                color = if (enabled) {
                                    ASBTheme.colors.onPrimary
                                } else {
                                    // At 0.3 alpha, the label keeps the onPrimary hue but fades to
                                    // roughly a third of its opacity.
                                    ASBTheme.colors.onPrimary.copy(alpha = 0.3f)
                                },
                                style = saveAppbarType.h1
                            )
                        }
                    }
                },
                backgroundColor = ASBTheme.colors.primary
            )
        }
    ) {
        // The body content scrolls beneath the toolbar, and that scrolling drives the collapse.
        content()
    }
}

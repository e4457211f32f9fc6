package com.torbelix.android.composables.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalView

fun View.isKeyboardOpen(): Boolean {
    val r = Rect()
    getWindowVisibleDisplayFrame(r)
    val screenHeight = rootView.height

    // r.bottom is the position above soft keypad or device button.
    // if keypad is shown, the r.bottom is smaller than that before.
    val keypadHeight = screenHeight - r.bottom

    // Example: rootView 2000 px tall and r.bottom 1200 gives 800 > 300, so open; a 100 px nav bar
    // stays below 300, so closed.
    return keypadHeight > screenHeight * 0.15 // 0.15 ratio is perhaps enough to determine keypad height.
}

@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
    val view = LocalView.current
    // Seeded synchronously so the first frame already has the right value.
    return produceState(view.isKeyboardOpen()) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            value = view.isKeyboardOpen()
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removing the listener on dispose stops updates after leaving composition.
        awaitDispose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}

package com.torbelix.android.composables.commons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import systembars.SystemBarsObserver
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun SetBarsTheme(
    statusBarColor: Color,
    navigationBarColor: Color,
    darkIcons: Boolean = false
) {
    val owner = LocalLifecycleOwner.current
    val uiController = rememberSystemUiController()
    // Reruns when the lifecycle owner or the bar colours change. The observer is removed on dispose, so a
    // lifecycle that outlives this composable doesn't keep it.
    DisposableEffect(owner, statusBarColor, navigationBarColor, darkIcons) {
        val observer = SystemBarsObserver(
            uiController,
            statusBarColor,
            darkIcons,
            navigationBarColor
        )
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}

package compat

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/**
 * Navigation bar behaviour that exists from API 29 on.
 */
object NavBarCompat {

    /**
     * From API 29 the system lays a contrast scrim over a transparent or light navigation bar;
     * it is turned off so the colour the app has just set shows as it is.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun update(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

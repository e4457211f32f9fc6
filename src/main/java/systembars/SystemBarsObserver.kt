package systembars

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * Colors the status and navigation bars each time the observed lifecycle resumes, so the colors
 * set by SetBarsTheme come back after another screen has changed them.
 */
class SystemBarsObserver(
    private val uiController: SystemUiController,
    private val statusBarColor: Color,
    private val darkIcons: Boolean,
    private val navigationBarColor: Color
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            uiController.setStatusBarColor(statusBarColor, darkIcons)
            uiController.setNavigationBarColor(navigationBarColor, darkIcons)
        }
    }
}

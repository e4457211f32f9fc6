/*
 * Bridges the platform splash-screen exit callback to the AndroidX listener. Before handing over,
 * it copies system bar settings from the activity theme onto the window. Each attribute is applied
 * only if the theme resolves it; otherwise the window keeps its current value. The listener then
 * receives a SplashScreenViewProvider that wraps the platform view together with the activity.
 */
package splash

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.window.SplashScreenView
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.splashscreen.ThemeUtils

internal class SplashExitListener(
    private val impl: SplashScreen.Impl31,
    private val exitListener: SplashScreen.OnExitAnimationListener
) : android.window.SplashScreen.OnExitAnimationListener
{
    override fun onSplashScreenExit(view: SplashScreenView)
    {
        // One TypedValue is reused for every lookup, and each resolveAttribute call overwrites it.
        val activityStyledValue = TypedValue()
        val theme: Resources.Theme = impl.activity.theme
        val window = impl.activity.window

        // Application can configuring the status bar color, navigation bar color, system bar
        // background and system bar contrast enforcement from the activity launching theme.
        if (theme.resolveAttribute(
            android.R.attr.statusBarColor, activityStyledValue, true
        )
        ) {
            window.statusBarColor = activityStyledValue.data
        }
        if (theme.resolveAttribute(
            android.R.attr.navigationBarColor, activityStyledValue, true
        )
        ) {
            window.navigationBarColor = activityStyledValue.data
        }

        // Only this flag toggles both ways: a resolved non-zero value adds it, zero clears it, and
        // an unresolved attribute leaves it alone.
        if (theme.resolveAttribute(
            android.R.attr.windowDrawsSystemBarBackgrounds, activityStyledValue, true
        )
        ) if (activityStyledValue.data != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (theme.resolveAttribute(
            android.R.attr.enforceNavigationBarContrast, activityStyledValue, true
        )
        ) {
            // A boolean attribute resolves to non-zero data when true.
            window.isNavigationBarContrastEnforced = activityStyledValue.data != 0
        }
        if (theme.resolveAttribute(
            android.R.attr.enforceStatusBarContrast, activityStyledValue, true
        )
        ) {
            window.isStatusBarContrastEnforced = activityStyledValue.data != 0
        }

        val decorView: ViewGroup = window.decorView as ViewGroup

        ThemeUtils.Api31.applyThemesSystemBarAppearance(theme, decorView, activityStyledValue)
        // Removes any hierarchy change listener from the decor view before the exit listener runs.
        decorView.setOnHierarchyChangeListener(null)
        window.setDecorFitsSystemWindows(impl.j)

        exitListener.onSplashScreenExit(SplashScreenViewProvider(view, impl.activity))
    }
}

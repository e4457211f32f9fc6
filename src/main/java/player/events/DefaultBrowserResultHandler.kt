package player.events

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragment
import com.torbelix.android.utils.ActivityUtils

/**
 * Result of the browser-role request started from the global settings: hands it to ActivityUtils, which opens
 * the default apps settings when the request was turned down at once.
 */
class DefaultBrowserResultHandler(private val fragment: GlobalSettingsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        ActivityUtils.onRequestRoleResult(fragment.activity, fragment.navSharedState, result)
    }
}

package tracking

import android.content.SharedPreferences
import com.torbelix.android.logic.firebase.RC

/**
 * Tracks a fetched remote config value as a whole: a value that differs from the last tracked one
 * is recorded (RC.trackConfig).
 */
class DefaultConfigTracker : RC.ConfigTracker {
    override fun trackConfig(prefs: SharedPreferences, key: String, fetchedConfig: String?) =
        RC.trackConfig(prefs, key, fetchedConfig)
}

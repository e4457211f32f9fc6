/*
 * Shows the zone's search engine as one ActionWidget row with a chevron, and tapping the row calls
 * onClick. The row's icon and tint depend on a boolean read from the default shared preferences.
 * The subtitle follows engineState.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme

class ZoneSettingsSearchEngineItem(val zone: ZoneModel, val onClick: () -> Unit, val engineState: State<SearchEngine?>){

    @Composable
    fun LazyItemScope.Content() {
        // The preference is read again on every recomposition, and it counts as false when the key
        // is absent.
        val context = LocalContext.current
        val defEngine = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("Tenta.SearchEngine.Default", false)
        // When the flag is set, the icon comes from the zone's stored searchEngineId, with
        // ic_search_realdeal as the fallback. That means it follows the zone model, not
        // engineState. When the flag is unset, a fixed off icon is used.
        val leadElementRes = if(defEngine) {
            SearchEngine.getIconResource(zone.searchEngineId, R.drawable.ic_search_realdeal)
        } else {
            R.drawable.ic_private_search_off
        }

        // A null tint leaves the engine icon in its own colours. With the flag unset, the off icon
        // is tinted with the accent colour only when engineState holds a secure engine. A null
        // engine counts as not secure.
        val leadElementTint = if(defEngine) null
        else {
            if(engineState.value?.isSecure == true) {
                ASBTheme.colors.colorAccent
            } else {
                ASBTheme.colors.zoneSettingsColors.iconTint
            }
        }

        // The subtitle is empty while engineState holds null.
        ActionWidget(
            iconRes = leadElementRes,
            iconTint = leadElementTint,
            leftIconRes = R.drawable.ic_mode_settings_chevron_right,
            title = stringResource(id = R.string.zs_text_searchengine),
            subtitle = engineState.value?.name ?: "",
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            onClick = onClick
        )
    }
}

package com.torbelix.android.fragments.main

import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.system.AppWidgetManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.ActivityUtils
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Zone model collector
 *
 * @param   fragment    The [MainFragment], or null when the zones go to a [ZoneCardFragment]
 */
class ZoneModelCollector private constructor(
    private val fragment: MainFragment?,
    private val cardFragment: ZoneCardFragment?
) : FlowCollector<ZoneModel?> {
    internal constructor(fragment: MainFragment) : this(fragment, null)
    constructor(fragment: ZoneCardFragment) : this(null, fragment)

    @Suppress("DEPRECATION")
    override suspend fun emit(value: ZoneModel?) {
        /**
         * Every emitted zone model goes straight to the card fragment for display.
         */
        if (cardFragment != null) {
            if (value != null) cardFragment.showZone(value)
            return
        }
        val fragment = fragment ?: return
        if (value != null) { // ignore missing zones
            fragment.zoneMimicManager.setZone(value) // set zone mimic based on new zone
            fragment.browserConnection.setZone(value) // update connection to new zone
            // Each zone has its own key; Locale.US keeps the id digits ASCII whatever the device
            // locale.
            val overlayPref = PrefLiterals.ZONE_MASK_CONTENT_SWITCH
                .format(Locale.US, value.id)
            // Get the mask content switch value
            val masked = fragment.prefPropsViewModel.getBool(
                overlayPref,
                value.preset == ZoneSecurityPreset.SECURE_PRIVATE
            ) == true
            // With no stored preference, only SECURE_PRIVATE zones default to masked; a null from
            // getBool counts as unmasked.
            ActivityUtils.toggleWindowMasking(
                fragment.requireActivity(),
                masked
            )
            // Request configured widgets update
            AppWidgetManager.updateWidgets(fragment.requireContext())
        }
    }
}

/*
 * Integer ids for zone security presets, stored in ZoneEntity.presetId.
 */
package com.torbelix.android.repo.entities.zone

object ZoneSecurityPresetId {

    const val SECURE = 1
    const val SECURE_PRIVATE = 2
    const val CUSTOM = 3

}

package com.torbelix.android.repo.main

internal class UpdatingZonesForFastestMessage(
    private val applyToAll: Boolean,
    private val fastestLocationId: Long
) : Function0<String> {
    /**
     * With applyToAll = false and fastestLocationId = 7 this gives "updating local zones for fastest 7".
     */
    override operator fun invoke(): String =
            "updating ${if (applyToAll) "all" else "local"} zones for fastest ${fastestLocationId}"
}

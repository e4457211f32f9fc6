/*
 * Lazily builds a log line naming the zone model about to be created.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

internal class CreateZoneCreatingLog(private val model: ZoneModel?) : () -> String {
    override fun invoke() = "creating zone $model"
}

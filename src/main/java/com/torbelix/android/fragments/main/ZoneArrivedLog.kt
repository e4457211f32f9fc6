/*
 * Lazily builds a log line naming the active location's ID, followed by its city in brackets.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

internal class ZoneArrivedLog(private val model: ZoneModel) : () -> String {

    override fun invoke() = "active location is ${model.locationId}[${model.city}]"

}

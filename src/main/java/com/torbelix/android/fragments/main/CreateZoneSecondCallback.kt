package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

/** Log message for a pro user's zone about to be created, in the form of [CreateZoneCreatedLog]. */
internal class CreateZoneSecondCallback(private val model: ZoneModel) : () -> String {
    override fun invoke() = "creating zone | $model"
}

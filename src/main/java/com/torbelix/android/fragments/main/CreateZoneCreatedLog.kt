/*
 * Builds a log line saying whether a zone was created; for example, a null model gives "zone not
 * created | null".
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

internal class CreateZoneCreatedLog(private val model: ZoneModel?) : () -> String {
    override fun invoke(): String {
        var ret = "zone "
        if (model == null)
            ret += "not "
        ret += "created | $model"
        return ret
    }
}

/*
 * Builds the failure text for a flag load only when invoked; a null source prints as null.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

internal class SpcBadgeLoadFailedMessage(
    private val source: Any?,
    private val model: ZoneModel
) : () -> String {
    override fun invoke(): String {
        return "failed loading flag from $source for $model"
    }
}

/*
 * Builds the text for a loaded flag, its source, zone model and bitmap only when invoked; a null
 * source or bitmap prints as null.
 */
package com.torbelix.android.fragments.main

import android.graphics.Bitmap
import com.torbelix.android.repo.main.models.ZoneModel

internal class SpcBadgeLoadedMessage(
    private val source: Any?,
    private val model: ZoneModel,
    private val bitmap: Bitmap?
) : () -> String {
    override fun invoke(): String {
        return "loaded flag from $source for $model --> $bitmap"
    }
}

/*
 * Rewrites an existing AppCompatTextView's text from a StatData, formatted with the constructor's
 * context; the signature matches a view update callback.
 */
package com.torbelix.android.composables.home

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.torbelix.android.components.stats.StatData

internal class StatTextUpdater(
    private val data: StatData,
    private val context: Context
) : (AppCompatTextView) -> Unit {

    override fun invoke(view: AppCompatTextView) {
        view.text = data.dataString(context)
    }
}

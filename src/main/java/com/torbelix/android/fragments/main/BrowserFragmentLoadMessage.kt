/*
 * Lazily builds the log text naming the UrlCombo that was parsed and is being loaded.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal class BrowserFragmentLoadMessage(private val combo: UrlCombo) : () -> Any? {

    override fun invoke() = "parsed/loading $combo"

}

/*
 * Supplies, as a no-argument function, the fixed text for failing to open a data-image output
 * stream.
 */
package com.torbelix.android.fragments.main

internal object ShareLinkDataImageErrorMessage : () -> Any {
    override fun invoke(): Any = "shareLink: error creating outputStream for data image"
}

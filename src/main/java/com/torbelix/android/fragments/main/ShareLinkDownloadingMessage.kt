/*
 * Builds text naming the url and only the file's name, not its path, for a download made for
 * sharing.
 */
package com.torbelix.android.fragments.main

import java.io.File

internal class ShareLinkDownloadingMessage(
    private val file: File,
    private val url: String
) : () -> Any {
    override fun invoke(): Any = "downloading $url to ${file.name} for sharing"
}

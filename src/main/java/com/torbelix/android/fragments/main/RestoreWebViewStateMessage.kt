/*
 * Returns text naming the saved web state bundle; a null bundle prints as "null".
 */
package com.torbelix.android.fragments.main

import android.os.Bundle

internal class RestoreWebViewStateMessage(private val bundle: Bundle?) : () -> Any {
    override fun invoke(): Any = "saved web state: $bundle"
}

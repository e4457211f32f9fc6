/*
 * Returns the wrapped exception itself, unchanged, each time this no-argument function is invoked.
 */
package com.torbelix.android.repo.main

internal class DatabaseCreateExceptionMessage(private val exception: Exception): () -> Any {

    override fun invoke(): Any = exception

}

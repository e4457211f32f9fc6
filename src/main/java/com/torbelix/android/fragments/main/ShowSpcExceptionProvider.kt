/*
 * Returns a function that yields the same captured exception instance on every call.
 */
package com.torbelix.android.fragments.main

internal fun showSpcExceptionProvider(e: Exception): () -> Exception = { e }

/*
 * An exception for failed binary asset downloads, with constructors for a fixed download message
 * (optionally adding " Retrying.") or a caller's message and cause.
 */
package com.torbelix.android.updater

class AssetUpdateFailedException : Exception {
    constructor(retryOnFailure: Boolean) : super("There was a problem downloading the binary assets." +
            if (retryOnFailure) " Retrying." else "")

    constructor() : super("There was a problem downloading or saving the binary assets.")
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}

/*
 * Builds the AdMarketPlace download failure message from what the caller knows: nothing, custom
 * text, the content type, or the type plus the failed response.
 */
package com.torbelix.android.amp

import com.torbelix.android.request.RemoteResponse

/**
 * Exception thrown when AdMarketPlace content could not be downloaded.
 */
class NoAmpTilesException : Exception {

    enum class AmpType(val exceptionString: String) {
        AMP_TILES("AMP Tiles"), INSTANT_SUGGEST("AMP Instant Suggest")
    }

    constructor() : super("Could not download AdMarketPlace!")

    constructor(message: String) : super(message)

    /**
     * For example, AMP_TILES yields "Could not download AdMarketPlace AMP Tiles!".
     */
    constructor(ampType: AmpType) : super("Could not download AdMarketPlace ${ampType.exceptionString}!")

    /**
     * Adds the response's status code, status message and body to the message.
     */
    constructor(
        ampType: AmpType,
        response: RemoteResponse
    ) : super(
        "Could not download AdMarketPlace ${ampType.exceptionString}! Request failed " +
                "with ${response.statusCode} [${response.statusMessage}] ${response.body})"
    )
}

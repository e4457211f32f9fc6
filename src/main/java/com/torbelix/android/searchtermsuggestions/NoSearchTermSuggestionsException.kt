/*
 * Signals failed search term suggestion fetching, with a given message, a default one, or one
 * built from a response's status and body.
 */
package com.torbelix.android.searchtermsuggestions

import com.torbelix.android.request.RemoteResponse

class NoSearchTermSuggestionsException : Exception {
    constructor(message: String) : super(message)
    constructor(response: RemoteResponse) : super(
        "Could not get search term suggestions! Request failed with ${response.statusCode} [${response.statusMessage}] ${response.body})"
    )
    constructor() : super("Could not get Search Term Suggestions!")
}

/*
 * Exception for a failed token refresh; without arguments it uses a default message, otherwise it
 * forwards the given message and cause.
 */
package com.torbelix.android.messaging

class TokenUpdateFailedException : Exception {
    constructor() : super("Error occurred while refreshing the messaging token") {
    }

    constructor(message: String) : super(message) {
    }

    constructor(message: String, cause: Throwable) : super(message, cause) {
    }

    constructor(cause: Throwable) : super(cause) {
    }

}

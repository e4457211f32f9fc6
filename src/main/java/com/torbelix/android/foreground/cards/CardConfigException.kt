/*
 * An IllegalArgumentException subtype whose single constructor passes a nullable message.
 */
package com.torbelix.android.foreground.cards

class CardConfigException : IllegalArgumentException {
    constructor(message: String?) : super(message)
}

package com.torbelix.android.messaging

import javax.inject.Singleton

/**
 * Callers get null for types without a handler and must skip those messages.
 */
@Singleton
interface MessageHandlerFactory {
    /**
     * @param rawMessage the received message
     * @return the proper MessageHandler or null, if a concrete handler cannot be provided
     */
    fun create(rawMessage: RawMessage): MessageHandler?
}

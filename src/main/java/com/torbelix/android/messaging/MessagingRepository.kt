/*
 * Contract for saving the last message timestamp and setup, observing the setup, and scheduling
 * setup reloads from an access token.
 */
package com.torbelix.android.messaging

import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface MessagingRepository {
    fun getLastTimestamp(): Float
    fun reloadSetup(accessToken: String?)
    fun saveLastTimestamp(timestamp: Float?)
    fun saveMessengerSetup(setup: MessengerSetup?)
    fun loadMessengerSetup(): Flow<MessengerSetup>
}

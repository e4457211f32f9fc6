/*
 * Backs MessagingRepository with MessagingDao, running writes on the injected IO dispatcher and
 * scheduling reloads through TokenRefreshManager. reloadSetup and both save methods return early
 * with an error log when the brand flag disables messaging.
 */
package com.torbelix.android.messaging

import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.utils.BrandedAppConstants
import com.torbelix.android.utils.MESSAGING_ENABLED
import com.torbelix.android.utils.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class MessagingRepositoryImpl @Inject constructor(
        val dao: MessagingDao,
        val refreshManager: TokenRefreshManager,
        @IoDispatcher val ioDispatcher: CoroutineDispatcher) : MessagingRepository {
    /**
     * Holds the most recent timestamp write. Each new write joins it first, so writes reach the
     * database in call order.
     */
    private var lastTimestampSave: Job? = null
    override fun reloadSetup(accessToken: String?) {
        if (!BrandedAppConstants.MESSAGING_ENABLED) {
            Logger.MESSAGING.e { "Messaging not enabled for Corvina brand!" }
            return
        }
        // Hands the token to the refresh manager with a one-day interval.
        refreshManager.setupJob(accessToken, 1, TimeUnit.DAYS)
    }

    override fun getLastTimestamp() = dao.getLastTimestamp()

    override fun saveLastTimestamp(timestamp : Float?) {
        if (!BrandedAppConstants.MESSAGING_ENABLED) {
            Logger.MESSAGING.e { "Messaging not enabled for Corvina brand!" }
            return
        }
        // The lock makes reading and replacing lastTimestampSave a single step, so two threads
        // cannot chain onto the same previous job. Calls with 5f and then 7f leave 7f stored.
        synchronized(this) {
            val previous = lastTimestampSave
            lastTimestampSave = CoroutineScope(ioDispatcher).launch {
                previous?.join()
                dao.saveLastTimestamp(timestamp)
            }
        }
    }

    override fun saveMessengerSetup(setup: MessengerSetup?) {
        if (!BrandedAppConstants.MESSAGING_ENABLED) {
            Logger.MESSAGING.e { "Messaging not enabled for Corvina brand!" }
            return
        }
        CoroutineScope(ioDispatcher).launch {
            dao.saveMessengerSetup(setup)
        }
    }

    /**
     * Each call builds a new SharedFlow. With replay 0 and WhileSubscribed, the DAO query runs
     * only while someone collects, and a late subscriber waits for the next emission.
     */
    override fun loadMessengerSetup(): SharedFlow<MessengerSetup> = dao.loadMessengerSetup()
            .shareIn(
                    CoroutineScope(ioDispatcher),
                    SharingStarted.WhileSubscribed(), replay = 0)
}

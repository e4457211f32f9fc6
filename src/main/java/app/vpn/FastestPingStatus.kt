/*
 * Ping completion callback that hands each finished query receiver to
 * FastestManagerImpl.onQueryResult.
 */
package app.vpn

import com.torbelix.android.vpn.FastestManagerImpl
import fentator.PingStatus
import fentator.QueryReceiver

class FastestPingStatus(private val fastestManager: FastestManagerImpl) : PingStatus {
    override fun done(receiver: QueryReceiver) {
        fastestManager.onQueryResult(receiver)
    }
}

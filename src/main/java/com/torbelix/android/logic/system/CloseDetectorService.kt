package com.torbelix.android.logic.system

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.torbelix.android.logic.TentaAttendant
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.Logger

/**
 * Runs while the browser is in use (ForegroundBackgroundObserver starts it on every return to the
 * foreground) to notice when the user closes the app by removing its task: the tabs of the zones
 * that keep no tabs after exit are then deleted (TentaAttendant DELETE_TABS).
 * MetaFS stops it once the DOM storage of those zones is cleared.
 */
class CloseDetectorService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        Logger.CLOSEDETECTOR.i { "close detector started" }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        Logger.CLOSEDETECTOR.i { "task removed: cleaning up the tabs of the zones deleting them on exit" }
        TentaAttendant.execute(applicationContext, TentaAttendant.Job.DELETE_TABS)
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        Logger.CLOSEDETECTOR.i { "close detector stopped" }
        super.onDestroy()
    }

    companion object {
        @Volatile
        private var instance: CloseDetectorService? = null

        /** Stops the running service, if any. */
        @JvmStatic
        fun stopService() {
            instance?.stopSelf()
        }

        /**
         * The last active tab is forgotten when its zone deletes its tabs on exit, so the next
         * start does not reopen a deleted tab. Call off the main thread, with the repositories ready.
         */
        @JvmStatic
        fun resetActiveTabIfNeeded() {
            val props = retrieveGlobalPropsRepository()
            val tabId = props.getLong(GlobalPropsRepository.GPROP_LAST_ACTIVE_TABID, 0L) ?: 0L
            if (tabId == 0L) return
            val zones = retrieveZoneRepository()
            val tab = zones.getTabModel(tabId)
            val zone = tab?.let { zones.getZone(it.zoneId) }
            if (tab == null || zone?.isDeleteTabs == true) {
                Logger.CLOSEDETECTOR.i { "resetting the active tab $tabId" }
                props.set(GlobalPropsRepository.GPROP_LAST_ACTIVE_TABID, 0L)
            }
        }
    }
}

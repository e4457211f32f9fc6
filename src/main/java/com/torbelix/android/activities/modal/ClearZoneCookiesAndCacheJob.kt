/*
 * Clears one zone's cookies, cache and history in the background through WorkManager. setupWork
 * puts the zone id into the request's input data and starts a delayed coroutine that shows the
 * progress dialog. It registers an observer on that request's work info before enqueuing it. The
 * worker reads the id back on the IO dispatcher and fails if the id is missing. It touches zone
 * data only after XWalk initialisation reports success.
 */
package com.torbelix.android.activities.modal

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torbelix.android.R
import com.torbelix.android.logic.XWalkExtensionsInit
import com.torbelix.android.metafs.data.MetaFsManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearZoneCookiesAndCacheJob @Inject constructor(
    @ApplicationContext val appContext: Context,
) {

    // Shows a progress dialog after a short delay, then enqueues the clearing work;
    // the observer dismisses the dialog once the work finishes.
    fun setupWork(fm: FragmentManager?, zoneId: Long) {
        val dialog = ProgressDialogFragment.newInstance(R.string.progress_clear_zone_cookiesandcache)
        val showDialogJob = CoroutineScope(Dispatchers.Default).launch {
            // The dialog appears only if 300 ms pass first, so short jobs may finish without it
            // ever showing; the launched job is handed to the observer together with the dialog.
            delay(300)
            dialog.show(fm)
        }
        val data = Data.Builder()
            .put(ClearZoneCookiesAndCacheWorker.ZONE_ID, zoneId)
            .build()
        val clearCache = OneTimeWorkRequest.Builder(ClearZoneCookiesAndCacheWorker::class.java).setInputData(data).build()
        // The observer is attached to this request's id before enqueue; observeForever has no
        // lifecycle owner, so it stays attached until removed.
        WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(clearCache.id).observeForever(DismissProgressObserver(showDialogJob, dialog))
        WorkManager.getInstance(appContext).enqueue(clearCache)
    }

    @HiltWorker
    class ClearZoneCookiesAndCacheWorker @AssistedInject constructor(
        @Assisted val appContext: Context,
        @Assisted val workerParams: WorkerParameters,
        val metaFsManager: MetaFsManager,
    ) : CoroutineWorker(appContext, workerParams) {

        companion object {
            const val ZONE_ID = "Zone id"
            const val INVALID_ZONE_ID = -1L
        }

        override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
            // Input without the ZONE_ID key yields -1, which the next check turns into a failure
            // result.
            val zoneId = inputData.getLong(ZONE_ID, INVALID_ZONE_ID)

            if (zoneId == INVALID_ZONE_ID) return@withContext Result.failure()
            val xwalkInitResult = XWalkExtensionsInit.xWalkInitAsync()

//            clear cookies & cache only if XWalk has been init
            if (xwalkInitResult.await()) {
                metaFsManager.cookieHelper.nukeZone(zoneId)
                metaFsManager.cacheHelper.clearZoneCache(zoneId)
                metaFsManager.historyHelper.clearForZone(zoneId)
            }

            // Success is returned even when XWalk init reports false and nothing was cleared.
            return@withContext Result.success()
        }
    }
}

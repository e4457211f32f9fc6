/*
 * Schedules and cancels the periodic background job that refreshes the messaging token, and logs
 * how it goes. setupJob packs the access token and a PEM public key into the job's input data,
 * registers a result observer on the job's WorkInfo, and then enqueues the job under the worker's
 * unique name. setupJob and killJob share the three lateinit fields, so killJob must only be
 * called after setupJob has run at least once.
 */
package com.torbelix.android.messaging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torbelix.android.utils.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TokenRefreshManager @Inject constructor(@ApplicationContext val appContext: Context) {

    private lateinit var periodicRequest: PeriodicWorkRequest
    private lateinit var resultObserver: Observer<WorkInfo>
    private lateinit var resultLiveData: LiveData<WorkInfo>


    /**
     * With the defaults the job repeats once per day; passing 12 and TimeUnit.HOURS would run it
     * twice a day.
     */
    @Throws(TokenUpdateFailedException::class)
    fun setupJob(accessToken: String?, repeatInterval: Long = 1, repeatUnit: TimeUnit = TimeUnit.DAYS) {
        val data = Data.Builder()
            .putString(TokenRefreshWorker.DATA_TOKEN, accessToken)
            .putString(
                TokenRefreshWorker.DATA_CERT,
                "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsIQui+j9akCoEY6hp2x6\ne3yMs5hcWMsVr8IbiEyj9DOIGxxTiVUKzxoWokEd9V1i1HxL8uw0hT+AO9YmORXW\nEo9y/JwOZ+5ppzChkO1uNWbthldK+DbarJLzR9htGFI306Jf/SCGpdQDygi5VGv+\nDey/OJmgc/DaWOjKOLOakGC6N5tw64SL13JFDNDXJlPBCSRhGmcqnsIptiBPwnQC\nTLGwd+eA1YOvhIsagMRTxayvnT6AT3EAvfWu2xInynvMpVL8tsFDhfesn1DVnaQe\nxc7+Fowd7geqU0T1zTXXKEhVH6KF/6TCf142WtvXzhMrCrq+hPvJckKW6eRqwyV6\nxQIDAQAB\n-----END PUBLIC KEY-----"
            )
            .build()
        periodicRequest = PeriodicWorkRequestBuilder<TokenRefreshWorker>(repeatInterval, repeatUnit)
            .setInputData(data)
            .build()
        setupResponseObserver(periodicRequest)
        // REPLACE cancels any job already enqueued under WORK_NAME and swaps in this request, so
        // repeated calls keep a single scheduled job.
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(TokenRefreshWorker.WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, periodicRequest)
    }


    @Throws(TokenUpdateFailedException::class)
    private fun setupResponseObserver(periodicRequest: PeriodicWorkRequest) {
        // Detaches the observer from the previous request's LiveData so a replaced job stops
        // logging; on the first call nothing is initialised yet, so this step is skipped.
        if (::resultLiveData.isInitialized) resultLiveData.removeObserver(resultObserver)
        resultObserver = Observer {
            if (it == null) Logger.MESSAGING.e { "work info is null for $periodicRequest" }
            else if (it.state == WorkInfo.State.FAILED) Logger.MESSAGING.e { "could not update messaging token: $it" }
        }
        // observeForever is not tied to a lifecycle, so the observer stays registered until it is
        // removed here or in killJob.
        resultLiveData = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(periodicRequest.id).also { it.observeForever(resultObserver) }
    }


    fun killJob() {
        WorkManager.getInstance(appContext).cancelUniqueWork(TokenRefreshWorker.WORK_NAME)
        resultLiveData.removeObserver(resultObserver)
    }
}

/*
 * Schedules VPN-centre syncs with WorkManager, as one-time work for instant() and as periodic work
 * for the other factories, each carrying its api value as input data. VpnSyncTask reads that
 * value, waits for the repositories and calls VpnSync.reload, then marks the repository
 * initialized after a successful instant sync. enqueue returns a flow of the WorkInfo for the work
 * it scheduled.
 */
package com.torbelix.android.jobs;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import kotlinx.coroutines.flow.Flow;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.torbelix.android.vpn.NetworkConstants;
import static com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository;

import java.util.concurrent.TimeUnit;

class VpnSyncJob implements BackgroundJob, NetworkConstants {
    private final int api;
    private final int repeatHours;

    private VpnSyncJob(int api, int repeatHours) {
        this.api = api;
        this.repeatHours = repeatHours;
    }

    /**
     * A repeatHours of 0 selects one-time work; the others repeat every 6 hours for locations, 24
     * for dns and 12 for certs.
     */
    static VpnSyncJob instant() { return new VpnSyncJob(0x1111, 0); }

    static VpnSyncJob locations() { return new VpnSyncJob(16, 6); }

    static VpnSyncJob dns() { return new VpnSyncJob(1, 24); }

    static VpnSyncJob certs() { return new VpnSyncJob(256, 12); }

    @Override
    public Flow enqueue(Context context) {
        // Each api gets its own unique name, e.g. locations() gives "sync-vpn-center-16", while
        // all of them share the SYNC_TAG tag.
        String name = getTag() + "-" + api;
        WorkManager wm = WorkManager.getInstance(context);

        LiveData<WorkInfo> info;
        if (repeatHours > 0) {
            // Periodic work with a one-hour flex window inside each period.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(VpnSyncTask.class,
                    repeatHours, TimeUnit.HOURS, 1, TimeUnit.HOURS)
                    .setConstraints(getConstraints())
                    .addTag(getTag()).setInputData(new Data.Builder().putInt("api", api).build())
                    .build();
            wm.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.REPLACE, request);
            // REPLACE makes this request the current one, so its own id is followed.
            info = wm.getWorkInfoByIdLiveData(request.getId());
        }
        else {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VpnSyncTask.class)
                    .setConstraints(getConstraints()).addTag(getTag())
                    .setInputData(new Data.Builder().putInt("api", api).build())
                    .build();
            wm.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request);
            // KEEP may drop this request, so the work held under the name is followed.
            info = Transformations.map(wm.getWorkInfosForUniqueWorkLiveData(name),
                    infos -> infos == null || infos.isEmpty() ? null : infos.get(0));
        }

        return FlowLiveDataConversions.asFlow(info);
    }

    @Override
    public String toString() {
        return "VPN sync for " + api;
    }

    @Override
    public String getTag() {
        return VpnSync.SYNC_TAG;
    }

    public static final class VpnSyncTask extends RepoWorker {
        public VpnSyncTask(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWork() {
            if (!awaitRepos()) {
                return Result.failure();
            }

            // -1 marks missing input; no factory uses it, so the work fails.
            int api = getInputData().getInt("api", -1);
            if (api == -1) {
                return Result.failure();
            }

            VpnSync vpnSync = VpnSync.create();
            boolean success = vpnSync.reload(api);

            if (success && api == 0x1111) {
                // Only a successful instant sync marks the repository initialized.
                retrieveVpnCenterRepository().markInitialized(getApplicationContext());
            }

            return success ? Result.success() : Result.failure();
        }
    }
}

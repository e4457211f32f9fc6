package com.torbelix.android.activities.modal

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import kotlinx.coroutines.Job

/**
 * DismissProgressObserver
 * Cancels the pending display of the progress dialog and dismisses it once the work reports.
 */
internal
class DismissProgressObserver(
        private val showDialogJob: Job,
        private val dialog: ProgressDialogFragment
                             ) : Observer<WorkInfo> {

    override
    fun onChanged(info: WorkInfo) {
        // Any update, not only a finished state, cancels the pending show first, so a
        // still-pending show does not appear afterwards.
        showDialogJob.cancel()
        try {
            // Dismiss the progress
            if (dialog.isVisible) dialog.dismissAllowingStateLoss()
        } catch (e:
                 Exception) {
            // Ignore
        }
    }
}

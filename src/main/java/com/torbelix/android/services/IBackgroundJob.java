/*
 * Start-and-finish contract that BackgroundJob implements for every job.
 */
package com.torbelix.android.services;

import android.os.Bundle;
import android.support.annotation.NonNull;

interface IBackgroundJob {
    void start(@NonNull final Bundle params);
    void finish();
}

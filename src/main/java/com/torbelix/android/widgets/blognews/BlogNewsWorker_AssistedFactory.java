/*
 * Declares the Hilt assisted factory that builds a BlogNewsWorker from a Context and
 * WorkerParameters.
 */
package com.torbelix.android.widgets.blognews;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BlogNewsWorker_AssistedFactory extends WorkerAssistedFactory<BlogNewsWorker> {
}

package com.torbelix.android.messaging;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted-injection factory for {@code TokenRefreshWorker}.
 */
@AssistedFactory
public interface TokenRefreshWorker_AssistedFactory extends WorkerAssistedFactory<TokenRefreshWorker> {}

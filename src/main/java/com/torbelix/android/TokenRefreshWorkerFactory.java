/*
 * Creates TokenRefreshWorker instances for its assisted factory interface. It forwards the context
 * and WorkerParameters and adds the app setup and messaging repository dependencies from the
 * singleton component.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.messaging.TokenRefreshWorker;
import com.torbelix.android.messaging.TokenRefreshWorker_AssistedFactory;

/**
 * @see TokenRefreshWorker_AssistedFactory
 */
public final class TokenRefreshWorkerFactory implements TokenRefreshWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Stores the provider without resolving either dependency.
     */
    public TokenRefreshWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public TokenRefreshWorker create(Context appCtx, WorkerParameters wpars) {
        // Both providers are read on each call, app setup first, to match the worker constructor's
        // parameter order.
        return new TokenRefreshWorker(appCtx, wpars,
            component.singletonComponentImpl.appSetupProvider.get(),
            component.singletonComponentImpl.messagingRepositoryProvider.get()
        );
    }
}

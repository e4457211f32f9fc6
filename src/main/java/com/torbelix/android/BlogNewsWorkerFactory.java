/*
 * Supplies BlogNewsWorker instances to its assisted factory interface. It passes the caller's
 * context and parameters through and adds the blog news repository taken from the singleton
 * component.
 */
package com.torbelix.android;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.torbelix.android.widgets.blognews.BlogNewsWorker;
import com.torbelix.android.widgets.blognews.BlogNewsWorker_AssistedFactory;

/**
 * @see BlogNewsWorker_AssistedFactory
 */
public final class BlogNewsWorkerFactory implements BlogNewsWorker_AssistedFactory {
    /**
     * Singleton-scoped dependencies are reached through this provider's singletonComponentImpl field.
     */
    public final DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component;

    /**
     * Keeps the provider; the repository is looked up later, in create.
     */
    public BlogNewsWorkerFactory(DaggerTentaApplication_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<?> component) {
        this.component = component;
    }

    @Override
    public BlogNewsWorker create(Context appCtx, WorkerParameters wpars) {
        // Each call returns a new worker, and the repository provider is queried every time.
        return new BlogNewsWorker(appCtx, wpars,
            component.singletonComponentImpl.blogNewsRepositoryProvider.get()
        );
    }
}

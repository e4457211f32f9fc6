/*
 * Hilt module that supplies a single app-wide MetaFsManager and, as a side effect, stores the
 * application context in a static field.
 */
package com.torbelix.android.metafs

import android.content.Context
import com.torbelix.android.metafs.data.MetaFsInjectionHelper
import com.torbelix.android.metafs.data.MetaFsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object MetaFsModule {
    /**
     * Set only inside provideMetaFsManager, so reading it before that provider runs throws
     * UninitializedPropertyAccessException.
     */
    @ApplicationContext
    lateinit var context: Context

    @Provides
    @Singleton
    fun provideMetaFsManager(
        @ApplicationContext context: Context,
        metaFsInjectionHelper: MetaFsInjectionHelper
    ): MetaFsManager {
        // keep the first application context for later static access
        if (!this::context.isInitialized) {
            this.context = context
        }
        // Each call builds a new manager, but @Singleton makes Hilt call this provider only once
        // per component.
        return MetaFsManager(context, metaFsInjectionHelper)
    }
}

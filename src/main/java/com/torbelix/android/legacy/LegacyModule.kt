/*
 * Registers the legacy billing API and repository as app-wide singletons for Hilt. The repository
 * provider receives the billing API built by the first provider, plus a DAO, AppSetup and request
 * manager resolved elsewhere in the graph.
 */
package com.torbelix.android.legacy

import android.content.Context
import com.avast.android.core.app.AppSetup
import com.torbelix.android.legacy.api.LegacyBillingApi
import com.torbelix.android.legacy.api.LegacyBillingApiImpl
import com.torbelix.android.legacy.repo.LegacyDao
import com.torbelix.android.legacy.repo.LegacyRepository
import com.torbelix.android.legacy.repo.LegacyRepositoryImpl
import com.torbelix.android.request.RemoteRequestManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class LegacyModule {

    @Provides
    @Singleton
    @JvmName("provideBillingApi\$legacy_repo_gaTentaRelease")
    internal fun provideBillingApi(@ApplicationContext context: Context): LegacyBillingApi {
        // The scope runs its work on the IO dispatcher, and nothing here cancels it.
        val serviceScope = CoroutineScope(Dispatchers.IO)
        return LegacyBillingApiImpl.getInstance(context, serviceScope, null)
    }

    /**
     * The billingApi parameter is satisfied by provideBillingApi, so both share one instance.
     */
    @Provides
    @Singleton
    fun provideLegacyRepository(
        dao: LegacyDao,
        appSetup: AppSetup,
        billingApi: LegacyBillingApi,
        requestManager: RemoteRequestManager
    ) : LegacyRepository = LegacyRepositoryImpl(dao, appSetup, billingApi, requestManager)

}

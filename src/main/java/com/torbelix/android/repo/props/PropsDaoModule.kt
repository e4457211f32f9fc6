/*
 * Hilt bindings for the props database. A single PropsDatabaseAccessor is built from the
 * application context and the qualified DbKey char array, which is wrapped in DbKeyProvider. Each
 * of the three DAOs is taken from that same accessor. The entry point lets code outside injection
 * fetch that accessor.
 */
package com.torbelix.android.repo.props

import android.content.Context
import com.torbelix.android.repo.DbKeyModule
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.dao.VpnPropsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import repo.key.DbKeyProvider

// Dao module for the props database
@Module
@InstallIn(SingletonComponent::class)
object PropsDaoModule {


    /**
     * The binding carries the PropsDbAccessor qualifier, so an unqualified request for
     * PropsDatabaseAccessor will not resolve to it.
     */
    @PropsDbAccessor
    @Provides
    @Singleton
    fun providePropDatabaseAccessor(@ApplicationContext context: Context, @DbKeyModule.DbKey dbKey: CharArray) =
        PropsDatabaseAccessor(context, DbKeyProvider(dbKey))

    @Provides
    @Singleton
    fun globalPropsDao(@PropsDbAccessor repo: PropsDatabaseAccessor): GlobalPropsDao = repo.global()

    @Provides
    @Singleton
    fun prefPropsDao(@PropsDbAccessor repo: PropsDatabaseAccessor): PrefPropsDao = repo.pref()

    @Provides
    @Singleton
    fun vpnPropsDao(@PropsDbAccessor repo: PropsDatabaseAccessor): VpnPropsDao = repo.vpn()

    /**
     * Runtime retention, together with javax Qualifier, lets Hilt tell this binding apart from any
     * unqualified one.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class PropsDbAccessor


    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface PropsDatabaseAccessorEntryPoint {
        /**
         * This qualifier must match the provider's, or Hilt looks for an unqualified binding
         * instead.
         */
        @PropsDbAccessor
        fun propsDatabaseAccessor(): PropsDatabaseAccessor
    }


}

/*
 * Hilt wiring that makes one app-wide repository for each props DAO and exposes those repositories
 * to code that cannot use constructor injection. The provider methods need the three DAOs to be
 * available in the singleton component, and the entry point hands out the same singletons.
 */
package com.torbelix.android.repo.props

import com.torbelix.android.messaging.MessagingRepository
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.dao.VpnPropsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PropsRepositoryModule {

	/**
	 * Scoped to SingletonComponent, so every injection point shares a single repository per table.
	 */
	@Provides @Singleton
	fun provideGlobalPropsRepository(dao: GlobalPropsDao): GlobalPropsRepository = GlobalPropsRepository(dao)

	@Provides @Singleton
	fun providePrefPropsRepository(dao: PrefPropsDao): PrefPropsRepository = PrefPropsRepository(dao)

	@Provides @Singleton
	fun provideVpnPropsRepository(dao: VpnPropsDao): VpnPropsRepository = VpnPropsRepository(dao)

	/**
	 * Classes that Hilt does not inject fetch this through EntryPoints. messagingPrefsRepository
	 * is exposed here alongside the three props repositories.
	 */
	@EntryPoint
	@InstallIn(SingletonComponent::class)
	interface PropEntryPoint {
		fun globalPropsRepository(): GlobalPropsRepository
		fun prefPropsRepository(): PrefPropsRepository
		fun vpnPropsRepository(): VpnPropsRepository
		fun messagingPrefsRepository(): MessagingRepository
	}
}

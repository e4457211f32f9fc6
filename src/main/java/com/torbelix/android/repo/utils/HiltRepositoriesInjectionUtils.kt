/*
 * Top-level functions that fetch repositories from Hilt entry points outside constructor
 * injection. Each repository has a Context overload that resolves its entry point through
 * EntryPointAccessors.fromApplication, and a no-argument overload that passes AppVM.app, so those
 * depend on AppVM.app being available. Main repositories come from
 * MainRepositoryModule.MainEntryPoint, property repositories from
 * PropsRepositoryModule.PropEntryPoint, and the mimic VPN repository from MimicVpnEntryPoint. The
 * AV scan repository is delegated to a function in another package.
 */
package com.torbelix.android.repo.utils

import android.content.Context
import com.torbelix.android.amp.tiles.data.repository.CardsRepository
import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.BookmarkRepository
import com.torbelix.android.repo.main.MainRepositoryModule
import com.torbelix.android.repo.main.MimicVpnRepository
import com.torbelix.android.repo.main.VpnCenterRepositoryImpl
import com.torbelix.android.repo.main.ZoneRepository
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.repo.props.PropsRepositoryModule
import com.torbelix.android.repo.props.VpnPropsRepository
import com.torbelix.android.sync.repo.SyncRepository
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Hilt utility methods that retrieve repositories from entry points.
 */
fun retrieveAvScanRepository(): AvScanRepository = com.torbelix.android.data.retrieveAvScanRepository(AppVM.app)

/**
 * fromApplication reaches the Hilt application component through the context's application
 * context, so any Context of this app gives the same component. The entry point is looked up again
 * on every call.
 */
fun retrieveBookmarkRepository(@ApplicationContext appContext: Context): BookmarkRepository =
  EntryPointAccessors.fromApplication(appContext, MainRepositoryModule.MainEntryPoint::class.java).bookmarkRepository()

/**
 * Delegates to the Context overload with AppVM.app; the remaining no-argument functions follow the
 * same pattern.
 */
fun retrieveBookmarkRepository(): BookmarkRepository = retrieveBookmarkRepository(AppVM.app)

fun retrieveCardsRepository(@ApplicationContext appContext: Context): CardsRepository =
  EntryPointAccessors.fromApplication(appContext, MainRepositoryModule.MainEntryPoint::class.java).cardsRepository()

fun retrieveCardsRepository(): CardsRepository = retrieveCardsRepository(AppVM.app)

/**
 * The global, preference and VPN property repositories all come from the same PropEntryPoint, each
 * through its own accessor.
 */
fun retrieveGlobalPropsRepository(@ApplicationContext appContext: Context): GlobalPropsRepository =
  EntryPointAccessors.fromApplication(appContext, PropsRepositoryModule.PropEntryPoint::class.java).globalPropsRepository()

fun retrieveGlobalPropsRepository(): GlobalPropsRepository = retrieveGlobalPropsRepository(AppVM.app)

/**
 * Uses MimicVpnEntryPoint from this package, which is installed in SingletonComponent, rather than
 * MainEntryPoint.
 */
fun retrieveMimicVpnRepository(@ApplicationContext appContext: Context): MimicVpnRepository =
  EntryPointAccessors.fromApplication(appContext, MimicVpnEntryPoint::class.java).mimicVpnRepository()

fun retrieveMimicVpnRepository(): MimicVpnRepository = retrieveMimicVpnRepository(AppVM.app)

fun retrievePrefPropsRepository(@ApplicationContext appContext: Context): PrefPropsRepository =
  EntryPointAccessors.fromApplication(appContext, PropsRepositoryModule.PropEntryPoint::class.java).prefPropsRepository()

fun retrievePrefPropsRepository(): PrefPropsRepository = retrievePrefPropsRepository(AppVM.app)

fun retrieveSyncRepository(@ApplicationContext appContext: Context): SyncRepository =
  EntryPointAccessors.fromApplication(appContext, MainRepositoryModule.MainEntryPoint::class.java).syncRepository()

fun retrieveSyncRepository(): SyncRepository = retrieveSyncRepository(AppVM.app)

/**
 * Unlike the other functions, this one is typed as the implementation class
 * VpnCenterRepositoryImpl, as returned by MainEntryPoint.
 */
fun retrieveVpnCenterRepository(@ApplicationContext appContext: Context): VpnCenterRepositoryImpl =
  EntryPointAccessors.fromApplication(appContext, MainRepositoryModule.MainEntryPoint::class.java).vpnCenterRepository()

fun retrieveVpnCenterRepository(): VpnCenterRepositoryImpl = retrieveVpnCenterRepository(AppVM.app)

fun retrieveVpnPropsRepository(@ApplicationContext appContext: Context): VpnPropsRepository =
  EntryPointAccessors.fromApplication(appContext, PropsRepositoryModule.PropEntryPoint::class.java).vpnPropsRepository()

fun retrieveVpnPropsRepository(): VpnPropsRepository = retrieveVpnPropsRepository(AppVM.app)

fun retrieveZoneRepository(@ApplicationContext appContext: Context): ZoneRepository =
  EntryPointAccessors.fromApplication(appContext, MainRepositoryModule.MainEntryPoint::class.java).zoneRepository()

fun retrieveZoneRepository(): ZoneRepository = retrieveZoneRepository(AppVM.app)

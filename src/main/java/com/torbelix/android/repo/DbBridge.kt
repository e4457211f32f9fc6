/*
 * On construction, the singleton prepares the main database accessor. It then launches an IO
 * coroutine that registers both accessors with EncryptionManager and checks the stored zone data.
 * Once AppVM reports that repositories are ready, it caches bookmark favicons that have not been
 * cached yet. ready() merges the two accessors' ready flags into one LiveData.
 */
package com.torbelix.android.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.torbelix.android.repo.main.MainDatabaseAccessor
import com.torbelix.android.repo.props.PropsDatabaseAccessor
import com.torbelix.android.repo.utils.retrieveBookmarkRepository
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.bitmap.FaviconUtils
import com.torbelix.android.utils.livedata.ConditionMergerLiveData
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class DbBridge @Inject constructor(
    context: Context,
    val mainDatabaseAccessor: MainDatabaseAccessor,
    val propsDatabaseAccessor: PropsDatabaseAccessor
) {
  /**
   * Builds a new ConditionMergerLiveData on every call, combining both accessors' ready LiveData.
   */
  fun ready(): MutableLiveData<Boolean> =
      ConditionMergerLiveData(listOf(mainDatabaseAccessor.ready, propsDatabaseAccessor.ready))

  init {
    logDbg { "DbBridge init" }
    // Preparation starts during construction. requeue is public, and each later call launches
    // another registration and check pass.
    requeue(context)
  }

   fun requeue(application: Context) {
    logDbg { "Requeuing the database accessors" }

    // Only the main accessor is prepared here; the props accessor is registered below without a
    // prepare call.
    val mainDbReady = mainDatabaseAccessor.prepare(application)
    logDbg {
      "Prepared main database accessor: $mainDbReady"
    }

    // The scope is not tied to any lifecycle. Registration runs before the integrity check inside
    // the same coroutine, so the two stay ordered.
    CoroutineScope(Dispatchers.IO)
        .launch {
          registerRepositories()
          ensureRepoIntegrity()
        }

    // The favicon job runs only when AppVM invokes this callback, on its own IO coroutine.
    AppVM
        .onReposAndMetafsReady {
          CoroutineScope(Dispatchers.IO).launch {
            val urls = retrieveBookmarkRepository().getUncachedFavicons()
            logDbg {
              "Caching favicons: $urls"
            }
            FaviconUtils.cacheFavicons(urls)
          }
        }
  }

  private fun registerRepositories() {
    logDbg {
      "Registering db accessors from thread: ${Thread.currentThread()
          .name} main = $mainDatabaseAccessor, props = $propsDatabaseAccessor"
    }

    // The props accessor is registered before the main one.
    EncryptionManager.registerDatabaseAccessor(propsDatabaseAccessor)
    EncryptionManager.registerDatabaseAccessor(mainDatabaseAccessor)
  }

  private fun ensureRepoIntegrity() {
    logDbg { "Ensuring database accessors' integrity" }

    try {
      retrieveVpnCenterRepository().ensureRemoteModes()
      val zoneRepo = retrieveZoneRepository()
      val propsRepo = retrieveGlobalPropsRepository()

      // With no default zone, one is created synchronously from the fastest-or-first location id
      // and an empty string.
      val dz = zoneRepo.defaultZone ?: zoneRepo.createZoneSync(
          retrieveFastestManager(AppVM.app)
              .fastestOrFirstLocationId, ""
      )

      logDbg { "Default zone is $dz" }

      //persist "last active zone" reference ;)
      val lastActiveZoneId = propsRepo.getLong("zone.last.active", -1L)
      if (zoneRepo.getZoneModel(lastActiveZoneId!!) == null) {
        propsRepo.set("zone.last.active", dz?.id)
      }

      logDbg { "Database accessors' are synced." }
    } catch (e: Exception) {
      logDbg { "Failed to ensure integrity: $e" }
      // Any exception in the check, including repository lookups, ends the process with exit
      // status 0.
      exitProcess(0)
    }
  }

}

package com.torbelix.android.amp.tiles.data.repository

import androidx.annotation.WorkerThread
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.repo.IoDispatcher
import java.util.Date
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.async

/**
 * Repository to handle data related to Cards.
 */
@Singleton
class CardsRepository @Inject constructor(
  val dao: CardsDao,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

  /**
   * Loads the [SpeedDial] with the specified [id].
   */
  fun getSpeedDial(id: Long): SpeedDial? = dao.getSpeedDial(id)

  /**
   * Gets all [speed dials][SpeedDial].
   */
  fun getSpeedDials(): List<SpeedDial> = dao.getSpeedDials()

  /**
   * Inserts a new [SpeedDial] to the repository database.
   *
   * If the specified [faviconId] is zero or the specified [faviconUrl] is blank, then an attempt
   * will be made to locate the favicon data.
   *
   * The insert itself runs asynchronously on the IO dispatcher.
   */
  fun insertSpeedDial(
    url: String, name: String?, impressionUrl: String?, faviconId: Long,
    faviconUrl: String?
  ): Flow<SpeedDial?> {
    var speedDialFlow: Flow<SpeedDial?> = flow { }
    val urlFaviconId = if (faviconId == 0L) {
      // check if a favicon exists for this host
      val host = getHostRootForUrl(url)
      dao.getFaviconIdInternal(host)
    } else {
      faviconId
    }
    val iconUrl = (faviconUrl.takeIf { it.isNullOrBlank().not() }
                   ?: dao.getFaviconUrlInternal(urlFaviconId))
                  ?: url + "favicon.ico" // default best guess
    // debug message, not logged
    val logMessage = { "inserting $url\nwith favicon $faviconId :: $iconUrl" }
    val speedDial = SpeedDialEntity(
      0L, 1, Date(), name ?: "", url, iconUrl, impressionUrl, urlFaviconId)
    val inserted = CoroutineScope(ioDispatcher).async {
      val speedDialId = dao.insert(speedDial)
      getSpeedDial(speedDialId)
    }
    speedDialFlow = flow {
      emit(inserted.await())
    }
    return speedDialFlow
  }

  /**
   * Loads the [SpeedDial] with the specified [id].
   */
  fun loadSpeedDial(id: Long) = dao.loadSpeedDial(id)

  /**
   * Gets all saved [speed dials][SpeedDial] in a flow.
   */
  fun loadSpeedDials() = dao.loadSpeedDials()

  /**
   * Updates the favicon of the related [speed dials][SpeedDialEntity] if the current is missing.
   * If the specified [faviconId] is zero, then an attempt will be made to locate the favicon data.
   */
  @WorkerThread
  fun updateMissingFavicons(forPageUrl: String, faviconUrl: String, faviconId: Long) {
    // The host is needed even when faviconId is given, because it also selects which speed dials
    // get updated.
    val host = getHostRootForUrl(forPageUrl)
    val urlFaviconId = if (faviconId == 0L) {
      // check if a favicon exists for this host
      dao.getFaviconIdInternal(host)
    } else {
      faviconId
    }
    val ids = dao.getSpeedDialIdsWithMissingFaviconForHost(host)
    // debug message, not logged
    val logMessage = { "speed dials with missing favicons for $host: ${ids.contentToString()}" }
    dao.updateSpeedDialFavicon(ids, faviconUrl, urlFaviconId)
  }

  /**
   * Updates the specified [speedDial].
   *
   * If the specified speed dial's [faviconId][SpeedDial.faviconId] is zero or the specified
   * speed dial's [faviconUrl][SpeedDial.faviconUrl] is blank, then an attempt will be made to
   * locate the favicon data.
   *
   * Flow completes immediately after a single emission.
   */
  fun updateSpeedDial(speedDial: SpeedDial): Flow<SpeedDial?> = flow {
    val urlFaviconId = if (speedDial.faviconId == 0L) {
      // check if a favicon exists for this host
      val host = getHostRootForUrl(speedDial.url)
      dao.getFaviconIdInternal(host)
    } else {
      speedDial.faviconId
    }
    // There is no favicon.ico fallback here, so iconUrl may be null.
    val iconUrl = (speedDial.faviconUrl.takeIf { it.isNullOrBlank().not() }
                   ?: dao.getFaviconUrlInternal(urlFaviconId))
    // debug message, not logged
    val logMessage = { "updating $speedDial\nwith favicon $urlFaviconId :: $iconUrl" }
    // Keeps the speed dial's own id and creation time, where insertSpeedDial passes 0L and a new
    // Date.
    val entity = SpeedDialEntity(
      speedDial.id, 1, speedDial.creationTime, speedDial.name, speedDial.url, iconUrl,
      speedDial.impressionUrl, urlFaviconId
    )
    val speedDialId = dao.insert(entity)
    // Re-reads the stored row so the emitted value comes from the database rather than the
    // argument.
    emit(getSpeedDial(speedDialId))
  }.flowOn(ioDispatcher)

  companion object {
    private val HOSTROOT_PATTERN : Pattern = Pattern.compile("http[s]*://([^/#?]+)")

    // extracts host+domain from url
    private fun getHostRootForUrl(url: String): String {
      val urlMatcher = HOSTROOT_PATTERN.matcher(url)
      return if (urlMatcher.find()) {
          (if (urlMatcher.groupCount() > 0) {
            urlMatcher.group(1)
          } else {
            urlMatcher.group()
          }).takeIf { it.isNullOrBlank().not() }
          ?: urlMatcher.group()
        } else {
          url
        }
    }
  }

}

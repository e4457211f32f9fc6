/*
 * Loads vpn-center data for an api bitmask and, only when the load succeeds, stores it and starts
 * fentator pings. persistData writes dnses, locations and mimics in one repository transaction and
 * stores any certificate authority on the FastestManager's repository. startFentatorPings then
 * builds a ping list from the response's mimics and hands it to a FastestManagerImpl. Any
 * exception along the way makes reload return false.
 */
package com.torbelix.android.vpn.vpncenter

import android.content.Context
import app.vpn.FastestPingStatus
import com.torbelix.android.repo.main.RepoTransaction
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.FastestManager
import com.torbelix.android.vpn.FastestManagerImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import fentator.Fentator

/**
 * Implements loading and persisting for vpn-center responses
 * as well as fentator pings.
 */
internal class VpnSyncImpl(
	@ApplicationContext context: Context,
	private val repository: VpnCenterRepository,
	private val fastestManager: FastestManager,
	private val transaction: RepoTransaction
) : VpnSync {

	/**
	 * Does nothing unless fastestManager is a FastestManagerImpl and the response carries both
	 * locations and mimics.
	 */
	private fun VpnCenterResponse.startFentatorPings() {
		(fastestManager as? FastestManagerImpl)?.also { fastest ->
			if (locations == null) {
				return
			}

			val pingList = locations?.takeIf { locations != null && mimics != null }?.let {

				// Folds every usable mimic into one ping list. A mimic is skipped when its
				// fentatorPort is 0 or its address yields no host string.
				mimics!!.fold(Fentator.newPingList()) { list, mimic ->

					if (mimic.fentatorPort == 0) {
						// Mimics with fentatorPort 0 are left out of the ping list.
						return@fold list
					}

					val addr = mimic.ipAddress.toAddr()

					val host = addr.hostAddress

					host?.let {

						val id = mimic.locationId
						val port = mimic.fentatorPort
						// Only ipVersion 4 yields "4". Here 6, 0 or any other value yields "6", so
						// the transport is "tcp6".
						val version = when (mimic.ipVersion) {
							4 -> "4"
							else -> "6"
						}
						val weight = mimic.fentatorWeight

						list.add(id, host, port.toLong(), "tcp$version", weight, FastestPingStatus(fastest))
					}

					list
				}
			}

			pingList?.let(fastest::startFentator)
		}
	}

	private fun VpnCenterResponse.persistData() {

		try {
			// An empty response skips the transaction, but a certificate in it is still stored
			// below.
			if (!hasDnses() && !hasLocations() && !hasMimics()) {

				// message lambda, never invoked
				val emptyMessage = { "no node data parsed from $this" }
			} else {

				transaction.runInTransaction(false, true) {

					try {
						val counts = repository.insertVpnCenterResponse(this)

						// The log reads counts in the order dnses, locations, mimics.
						Logger.VPNCENTER.v {

							"added\n" +
									"${counts[0]} dnses\n" +
									"${counts[1]} locations\n" +
									"${counts[2]} mimics"
						}
					} catch (e: Exception) {

						// message lambda, never invoked
						val failureMessage = { "Failed to persist data: $this" }

						// Rethrowing passes the failure out of runInTransaction and persistData to
						// reload, which then returns false.
						throw e
					}
				}
			}

			if (hasCert()) {

				fastestManager.fastestVpnRepository.certAuthority = ca
			}

		} catch (e: Exception) {

			// message lambda, never invoked
			val forwardMessage = { "caught $e, throwing forward" }
			throw e
		}
	}

	override fun reload(api: Int) = try {
		val response = VpnCenterSync().load(api)

		if (response.success) {

			// Persisting runs first, so if it throws, the pings are never started.
			response.persistData()

			response.startFentatorPings()

			true
		} else {

			false
		}
	} catch (e: Exception) {

		// error lambda, never invoked
		val failureReport = { e }

		false
	}
}

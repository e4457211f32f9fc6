/*
 * Decides whether a URL's domain is exempt from ad blocking, based on the active zone's ad-block
 * profile, the user's per-zone whitelist held by the repository and a global whitelist regex. The
 * init block starts three collectors on viewModelScope, each running only while the app process is
 * at least STARTED. One keeps the global pattern current, one follows the active zone's profile,
 * and one follows the zone id and the per-zone value from loadLocalWhitelistCount. Profile and
 * count changes both write the zone/profile pair into _adBlockChangeState, which consumers watch
 * through adBlockChangeFlow. The lookups read the cached zone id, profile and pattern fields that
 * these collectors write.
 */
package com.torbelix.android.adblock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.re2j.Pattern
import com.torbelix.android.adblock.AdBlockProfile.OFF
import com.torbelix.android.adblock.AdBlockProfile.STRICT
import com.torbelix.android.repo.main.ActiveZoneIdFlow
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.utils.debug
import com.torbelix.android.utils.error
import com.torbelix.android.utils.warn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@HiltViewModel
class WhitelistVM @Inject
constructor(private val adBlockRepository: AdBlockRepository, @ActiveZoneIdFlow activeZoneIdFlow: Flow<Long>) : ViewModel(), WhiteListApi {
	// Zero until the first zone id passes through the count collector's map step, which is the
	// only place it is written; every lookup reads it.
	private var activeZoneId = 0L
	// The profile collector of the active zone, cancelled when another zone becomes active.
	private var profileJob: Job? = null
	// Starts at OFF, so until the first profile arrives all three checks answer true.
	private var currentProfile = OFF

	// A null profile is treated as OFF. The change state is set only when the resolved profile
	// differs from the current one.
	private val profileChangeHandler: (profile: AdBlockProfile?) -> Unit = { profile ->
		val profileDef = profile ?: OFF
		if (profileDef != currentProfile) {
			{ "current adblock profile became $profileDef (old: $currentProfile)" }.debug()
			currentProfile = profileDef
			// The state holds the zone and profile in use, so each different setup emits again
			// while StateFlow skips an equal one.
			_adBlockChangeState.value = activeZoneId to currentProfile
		} else {
			{ "current adblock profile stayed $profileDef" }.debug()
		}
	}

	// Null when no global whitelist is set, when it is blank or when it fails to compile; lookups
	// then find no global match.
	private var globalWhitelistPattern: Pattern? = null
	private fun setGlobalWhitelist(aaaWhitelist: String?) {
		// Null and blank input both clear the pattern, and a compile failure is logged as a
		// warning and also clears it, so an earlier good pattern does not survive a bad update.
		globalWhitelistPattern = try {
			aaaWhitelist?.let { w -> if (w.isBlank()) null else Pattern.compile(w) }
		} catch (ex: Exception) {
			{ ex }.warn()
			null
		}
		{ "set global whitelist:\ninput: $aaaWhitelist\nresult: $globalWhitelistPattern" }.debug()
	}

	private val _adBlockChangeState = MutableStateFlow<Pair<Long, AdBlockProfile>?>(null)
	// The first value collected is false while no state has been set; after that every emission is
	// true, so collectors react to the emission itself rather than its value.
	override val adBlockChangeFlow: Flow<Boolean> get() = _adBlockChangeState.map { it != null }

	init {
		val owner = ProcessLifecycleOwner.get()
		viewModelScope.launch {
			// the flows are only collected while the app process is at least started
			val globalWhitelistFlow = adBlockRepository.loadGlobalWhitelistPattern("%")
			viewModelScope.launch {
				owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
					globalWhitelistFlow.cancellable().collect { setGlobalWhitelist(it) }
				}
			}

			// The zone switch happens inside this map, which only runs while the collector
			// launched below is active; each lifecycle restart re-collects the zone flow and so
			// relaunches the profile collector for the same zone.
			val localWhitelistCountFlow = activeZoneIdFlow.filterNotNull().map { zoneId ->
				activeZoneId = zoneId

				val profileFlow = adBlockRepository.loadAdBlockProfile(zoneId).distinctUntilChanged()
				// Cancelling first keeps a single profile collector alive, so a profile from a
				// previous zone cannot overwrite currentProfile.
				profileJob?.cancel()
				profileJob = viewModelScope.launch {
					owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
						profileFlow.cancellable().collect { profileChangeHandler(it) }
					}
				}

				// The mapped value is deduplicated below, so the count collector only rewrites the
				// state when this value differs from the previous one, even across zones.
				adBlockRepository.loadLocalWhitelistCount(zoneId)

			}.distinctUntilChanged()
			viewModelScope.launch {
				owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
					localWhitelistCountFlow.cancellable().collect {
						{ "local whitelist count changed to $it" }.debug()
						// A restart on the same zone sets an equal state, which emits nothing.
						_adBlockChangeState.value = activeZoneId to currentProfile
					}
				}
			}
		}
	}

	// Answers true for OFF, for a blank or data: URL and for a URL whose main domain comes out
	// blank; otherwise the active zone's user list decides, and only outside STRICT does the
	// global pattern get a second chance.
	override fun isWhitelisted(url: String?): Boolean {
		when (currentProfile) {
			OFF -> return true
			STRICT -> {
				try {
					if (StringUtils.isBlank(url) || StringUtils.startsWith(url, "data:")) {
						return true
					}
					val urlMainDomain = DomainUtils.getMainDomain(url)
					if (StringUtils.isBlank(urlMainDomain)) {
						return true
					}
					val cT = System.currentTimeMillis()
					var b = adBlockRepository.isLocalWhitelisted(activeZoneId, urlMainDomain)
					// Inside the STRICT branch this condition is false unless the profile changed
					// meanwhile, so a domain missing from the local list returns false without
					// touching the pattern.
					if (!b && currentProfile != STRICT) {
						val urlMatcher = globalWhitelistPattern?.matcher(urlMainDomain)
						b = urlMatcher?.find() == true
						if (b) {
							{ "whitelisted by aaa in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
						}
						urlMatcher?.reset()
					} else if (b) {
						{ "whitelisted by user in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
					}
					return b
				} catch (ex: Throwable) {
					Firebase.crashlytics.recordException(RuntimeException("Could not determine whitelisting for $url", ex));
					{ "could not determine whitelisting for $url" }.error()
				}
			}
			else -> {
				try {
					if (StringUtils.isBlank(url) || StringUtils.startsWith(url, "data:")) {
						return true
					}
					val urlMainDomain = DomainUtils.getMainDomain(url)
					if (StringUtils.isBlank(urlMainDomain)) {
						return true
					}
					val cT = System.currentTimeMillis()
					var b = adBlockRepository.isLocalWhitelisted(activeZoneId, urlMainDomain)
					// Here a profile other than OFF and STRICT is active, so a domain missing from
					// the local list is tested against the global pattern; with no pattern the
					// matcher is null and b stays false.
					if (!b && currentProfile != STRICT) {
						val urlMatcher = globalWhitelistPattern?.matcher(urlMainDomain)
						b = urlMatcher?.find() == true
						if (b) {
							{ "whitelisted by aaa in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
						}
						urlMatcher?.reset()
					} else if (b) {
						{ "whitelisted by user in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
					}
					return b
				} catch (ex: Throwable) {
					Firebase.crashlytics.recordException(RuntimeException("Could not determine whitelisting for $url", ex));
					{ "could not determine whitelisting for $url" }.error()
				}
			}
		}
		return false
	}

	// Same early true answers as isWhitelisted, but only the active zone's user list is consulted,
	// under every profile other than OFF.
	override fun isLocalWhitelisted(url: String?): Boolean {
		when (currentProfile) {
			OFF -> return true
			STRICT -> {
				try {
					if (StringUtils.isBlank(url) || StringUtils.startsWith(url, "data:")) {
						return true
					}
					val urlMainDomain = DomainUtils.getMainDomain(url)
					if (StringUtils.isBlank(urlMainDomain)) {
						return true
					}
					val cT = System.currentTimeMillis()
					var b = adBlockRepository.isLocalWhitelisted(activeZoneId, urlMainDomain);
					{ "${if (b) "" else "NOT "}whitelisted by user on $activeZoneId in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
					return b
				} catch (ex: Throwable) {
					Firebase.crashlytics.recordException(RuntimeException("Could not determine whitelisting for $url", ex));
					{ "could not determine whitelisting for $url" }.error()
				}
			}
			else -> {
				try {
					if (StringUtils.isBlank(url) || StringUtils.startsWith(url, "data:")) {
						return true
					}
					val urlMainDomain = DomainUtils.getMainDomain(url)
					if (StringUtils.isBlank(urlMainDomain)) {
						return true
					}
					val cT = System.currentTimeMillis()
					var b = adBlockRepository.isLocalWhitelisted(activeZoneId, urlMainDomain);
					{ "${if (b) "" else "NOT "}whitelisted by user on $activeZoneId in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
					return b
				} catch (ex: Throwable) {
					Firebase.crashlytics.recordException(RuntimeException("Could not determine whitelisting for $url", ex));
					{ "could not determine whitelisting for $url" }.error()
				}
			}
		}
		return false
	}

	// STRICT has an empty branch and falls through to false, so the global pattern is never
	// consulted for it. Other non-OFF profiles search the pattern anywhere in the main domain,
	// since find does not require a full match.
	override fun isGlobalWhitelisted(url: String?): Boolean {
		when (currentProfile) {
			OFF -> return true
			STRICT -> {
			}
			else -> {
				try {
					if (StringUtils.isBlank(url) || StringUtils.startsWith(url, "data:")) {
						return true
					}
					val urlMainDomain = DomainUtils.getMainDomain(url)
					if (StringUtils.isBlank(urlMainDomain)) {
						return true
					}
					val cT = System.currentTimeMillis()
					val urlMatcher = globalWhitelistPattern?.matcher(urlMainDomain)
					val b = urlMatcher?.find() == true
					if (b) {
						{ "whitelisted by aaa in ${System.currentTimeMillis() - cT}ms: $urlMainDomain | $url" }.debug()
					}
					urlMatcher?.reset()
					return b
				} catch (ex: Throwable) {
					Firebase.crashlytics.recordException(RuntimeException("Could not determine whitelisting for $url", ex));
					{ "could not determine whitelisting for $url" }.error()
				}
			}
		}
		// Also reached after a caught failure in the else branch.
		return false
	}
}

/*
 * Wires app analytics to Firebase and, when an AppsFlyer key is configured, AppsFlyer, gating
 * every event on a consent flag kept in default shared preferences. The constructor sets up
 * AppsFlyer, derives a static aggregator value and a signing-certificate fingerprint, then calls
 * refreshSetup to load the terms and consent flags. Every record and recordImpression or
 * recordInteraction overload builds an event with TEventFactoryImpl and funnels it into
 * recordEvent. recordEvent sends the event out, queues it in a shared static list until terms are
 * accepted, or drops it. enable persists consent, refreshes setup and, once both flags are true,
 * replays the queued events in order.
 */
package com.torbelix.android.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.avast.android.core.app.AppSetup
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.CryptoUtils
import com.torbelix.android.utils.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import javax.inject.Inject

internal class AnalyticsManagerImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        appSetup: AppSetup,
        @AnalyticsSelector selector: String,
        @AnalyticsUserId userId: String,
        private val trackConfigs: RemoteConfigTracker
) : AnalyticsManager {

    /**
     * Null when no AppsFlyer key is configured, so every AppsFlyer call below is skipped in that
     * case.
     */
    private val appsFlyer: AppsFlyerLib?

    private val eventFactory = TEventFactoryImpl()

    /**
     * Loaded only by refreshSetup; while false, events recorded without consent are queued instead
     * of dropped.
     */
    private var termsAccepted = false

    /**
     * The consent flag that isEnabled returns; it is loaded by refreshSetup and overwritten by
     * enable.
     */
    private var cepEnabled = false

    init {
        // isBlank treats an empty or whitespace-only key as missing.
        appsFlyer = if (!appSetup.appsFlyerApiKey.isBlank()) AppsFlyerLib.getInstance() else null
        // Stored in the companion, so the most recently built instance sets the shared value.
        aggregator = CryptoUtils.calculateMurmurHash(CryptoUtils.calculateHash(selector.toByteArray(), 512))
        // signing certificate's SHA-1 as colon-separated upper-case hex
        val publicKey = getCertHash()
        fingerprint = if (publicKey == null) {
            ""
        } else {
            val hexString = StringBuilder()
            for (i in publicKey.indices) {
                // A negative byte widens to a negative int, so toHexString yields eight digits;
                // for example -100 gives "ffffff9c", which is cut to "9c" below, while 5 gives
                // "5", which is padded to "05".
                var appendString = Integer.toHexString(publicKey[i].toInt())
                val appendStringLen = appendString.length
                if (appendStringLen == 1) {
                    appendString = "0$appendString"
                }
                if (appendStringLen > 2) {
                    appendString = appendString.substring(appendStringLen - 2, appendStringLen)
                }
                hexString.append(appendString.uppercase(Locale.US))
                if (i < publicKey.size - 1) {
                    hexString.append(':')
                }
            }
            hexString.toString()
        }
        // Configured before refreshSetup runs, because refreshSetup calls start or stop on this
        // instance.
        if (appsFlyer != null) {
            appsFlyer.setDebugLog(false)
            appsFlyer.init(appSetup.appsFlyerApiKey, null, context)
            appsFlyer.setCollectIMEI(false)
            appsFlyer.setCollectAndroidID(false)
            appsFlyer.setAppId(userId)
        }
        // Must run after appsFlyer is assigned and configured, since it starts or stops it
        // according to the stored consent.
        refreshSetup(context)
        Logger.ANALYTICS.v { "cert fingerprint: $fingerprint" }
        Firebase.analytics.setUserId(userId)
    }

    override val available: Boolean
        get() = true

    override fun record(name: String, params: Map<String, Any>?) {
        recordEvent(eventFactory.create(name, params) as TEventImpl)
    }

    override fun recordImpression(screenGroup: String, screenId: Int, params: Map<String, Any>?) {
        recordEvent(eventFactory.impression(screenGroup, screenId, params) as TEventImpl)
    }

    override fun recordImpression(screen: TrackedScreen, params: Map<String, Any>?) {
        recordImpression(screen.groupName, screen.id, params)
    }

    override fun record(action: IT, suffix: String?, params: Map<String, Any>?) {
        recordEvent(eventFactory.create(action, suffix, params) as TEventImpl)
    }

    override fun recordInteraction(
            screenGroup: String,
            screenId: Int,
            action: String,
            element: String?,
            params: Map<String, Any>?
    ) {
        recordEvent(eventFactory.interaction(screenGroup, screenId, action, element, params) as TEventImpl)
    }

    override fun recordInteraction(
            screen: TrackedScreen,
            action: String,
            element: String?,
            params: Map<String, Any>?
    ) {
        recordInteraction(screen.groupName, screen.id, action, element, params)
    }

    /**
     * Reports only the consent flag; termsAccepted is not included.
     */
    override fun state(): String = "state: " + (if (cepEnabled) "enabled" else "disabled") + ";"

    /**
     * Chooses one of three outcomes: with consent, the event goes to Firebase and then AppsFlyer;
     * without consent and before terms are accepted, it is queued; without consent after terms are
     * accepted, it is only logged. Any Throwable in these steps is logged, not rethrown.
     */
    private fun recordEvent(event: TEventImpl) {
        if (haltTracking) {
            Logger.ANALYTICS.v { "won't record since we're on ALPHA version!" }
            return
        }
        try {
            if (isEnabled()) {
                Logger.ANALYTICS.v { "recording event $event" }
                Firebase.analytics.logEvent(event.name, event.bundle)
                if (appsFlyer != null) {
                    // The listener only logs the outcome; a failed AppsFlyer send does not undo
                    // the Firebase log above.
                    appsFlyer.logEvent(context, event.name, event.toAppsFlyerEvent(), object : AppsFlyerRequestListener {
                        override fun onSuccess() {
                            Logger.ANALYTICS.v { "event $event recorded" }
                        }

                        override fun onError(code: Int, message: String) {
                            Logger.ANALYTICS.v { "error recording event $event; code: $code, message: $message" }
                        }
                    })
                }
            } else {
                if (!termsAccepted) {
                    // Guarded by the list's own monitor because enable drains the same list; Java
                    // monitors are reentrant, so the call from enable's drain loop can re-enter
                    // it.
                    synchronized(cachedEvents) {
                        Logger.ANALYTICS.i { "won't record $event, caching and waiting for terms to be accepted" }
                        cachedEvents.add(event)
                    }
                } else {
                    Logger.ANALYTICS.e { "won't record, instance not initialized or consent not granted! $this" }
                }
            }
        } catch (t: Throwable) {
            Logger.ANALYTICS.et { t }
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getCertHash(): ByteArray? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val inputStream = ByteArrayInputStream(info.signatures!![0].toByteArray())
        val certificateFactory = CertificateFactory.getInstance("X509")
        val cert = certificateFactory.generateCertificate(inputStream) as X509Certificate
        MessageDigest.getInstance("SHA1").digest(cert.encoded)
    } catch (exc: Exception) {
        Logger.ANALYTICS.et { exc }
        null
    }

    fun refreshSetup(context: Context) {
        if (haltTracking) {
            Logger.ANALYTICS.e { "not refreshing analytics setup since we're on ALPHA version!" }
            return
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Read before cepEnabled, and each flag's default is the other's value, so a missing
        // consent key falls back to the freshly loaded terms value.
        termsAccepted =
                preferences.getBoolean("Key.Splash.Init.TermsAccepted", cepEnabled)
        cepEnabled = preferences.getBoolean("Tenta.Key.CEP.Enabled", termsAccepted)
        // Captured here so the background block uses the flag as it was at this call, even if
        // enable changes the field meanwhile.
        val enable = cepEnabled
        // Runs on a background thread, so the Firebase work below may finish after the AppsFlyer
        // start or stop further down.
        AppExecutor.launchOnSyncThread {
            try {
                if (enable) {
                    val task: Task<String> = FirebaseInstallations.getInstance().id
                    // The installation id arrives asynchronously and is copied into a user
                    // property only if the task succeeds.
                    task.addOnCompleteListener { completed ->
                        if (completed.isSuccessful) {
                            val installationId = completed.result
                            Logger.ANALYTICS.i { "firebase installation id: $installationId" }
                            Firebase.analytics.setUserProperty("fb_installation_id", installationId)
                        } else {
                            Logger.ANALYTICS.e { "failed loading firebase installation id" }
                        }
                    }
                } else {
                    // Without consent the installation id property is cleared.
                    Firebase.analytics.setUserProperty("fb_installation_id", null)
                }
                Logger.ANALYTICS.i { "firebase ${if (enable) "enabled" else " disabled"} -- $Firebase.analytics" }
            } catch (exc: Exception) {
                Logger.ANALYTICS.et { exc }
            }
        }

        if (enable) {
            appsFlyer?.start(context)
        } else {
            appsFlyer?.stop(true, context)
        }
    }

    override fun isEnabled(): Boolean = cepEnabled

    override val haltTracking: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false

    override fun enable(enabled: Boolean) {
        if (haltTracking) {
            Logger.ANALYTICS.e { "not ${if (enabled) "enabling" else "disabling"} analytics since we're on ALPHA version!" }
            return
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply writes the in-memory preferences right away, so the refreshSetup call below reads
        // back this same value.
        preferences.edit().putBoolean("Tenta.Key.CEP.Enabled", enabled).apply()
        Logger.ANALYTICS.e { "CEP enabled: $enabled" }
        cepEnabled = enabled
        Firebase.analytics.setAnalyticsCollectionEnabled(enabled)
        Firebase.performance.setPerformanceCollectionEnabled(enabled)
        // Reloads termsAccepted and re-syncs Firebase and AppsFlyer with the new consent.
        refreshSetup(context)
        if (enabled && termsAccepted) {
            trackConfigs(context)
            synchronized(cachedEvents) {
                // Removing from index 0 replays the queue oldest first; with both flags true each
                // event is sent rather than queued again, so the loop ends.
                while (cachedEvents.isNotEmpty()) {
                    val event = cachedEvents.removeAt(0)
                    try {
                        recordEvent(event as TEventImpl)
                    } catch (exc: Exception) {
                        Logger.ANALYTICS.et { exc }
                        // One failing event is reported and skipped without stopping the rest of
                        // the replay.
                        FirebaseCrashlytics.getInstance().recordException(
                                IllegalArgumentException("Error recording cached event $event", exc)
                        )
                    }
                }
            }
        }
        Logger.ANALYTICS.i { "${if (enabled) "enabling" else " disabling"} -- ${state()}" }
    }

    companion object {
        /**
         * Static, so each new instance overwrites the fingerprint computed by the previous one.
         */
        internal var fingerprint: String = ""
        /**
         * Shared by every instance; it fills while terms are unaccepted and is emptied only by
         * enable.
         */
        private val cachedEvents = ArrayList<TEventImpl>()
        internal var aggregator: Long = 0
    }
}

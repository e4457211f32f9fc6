// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config), which no registry serves:
// the fetch settings the app passes in, kept by the stand-in FirebaseRemoteConfig.
package com.google.firebase.remoteconfig

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

class FirebaseRemoteConfigSettings private constructor(builder: Builder) {

    val fetchTimeoutInSeconds: Long = builder.fetchTimeoutInSeconds
    val minimumFetchIntervalInSeconds: Long = builder.minimumFetchIntervalInSeconds

    class Builder {
        internal var fetchTimeoutInSeconds = 60L
        internal var minimumFetchIntervalInSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS

        fun setFetchTimeoutInSeconds(duration: Long): Builder {
            require(duration >= 0) { "Fetch connection timeout has to be a non-negative number." }
            fetchTimeoutInSeconds = duration
            return this
        }

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            require(duration >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchIntervalInSeconds = duration
            return this
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(this)
    }
}

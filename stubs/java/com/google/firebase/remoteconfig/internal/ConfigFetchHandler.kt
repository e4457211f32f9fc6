// Stand-in for Firebase Remote Config's ConfigFetchHandler (firebase-config), which no registry serves: only the
// default fetch interval the app reads (12 hours).
package com.google.firebase.remoteconfig.internal

object ConfigFetchHandler {
    const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60 * 60
}

/*
 * Exposes the singleton AppInfo and AppSetup built by AppModule.
 */
package com.avast.android.core.app

interface AppInitializer {
	val appInfo : AppInfo
	val appSetup : AppSetup
}

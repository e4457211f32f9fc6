/*
 * A top-level key property read when AppModule builds the AppSetup.
 */
package com.avast.android.core.app

val appsflyerApiKey: String
	get() = ""

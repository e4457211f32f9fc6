/*
 * Injectable holder returning the AppInfo and AppSetup it was constructed with.
 */
package com.avast.android.core.app

import javax.inject.Inject

class AppInitializerImpl @Inject constructor(override val appInfo: AppInfo, override val appSetup: AppSetup) : AppInitializer

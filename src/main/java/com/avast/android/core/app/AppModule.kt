/*
 * Hilt module in the singleton component that wires the app's identity chain. The device ID and
 * app ID feed AppInfo, AppInfo feeds AppSetup, and AppSetup supplies the OkHttpClient. The
 * AppInitializer is built from AppInfo and AppSetup together. Outside the app process, neither ID
 * involves a profile lookup or a preferences read.
 */
package com.avast.android.core.app

import android.content.Context
import androidx.preference.PreferenceManager
import com.avast.android.utils.app.AppId
import com.avast.android.utils.app.DeviceId
import com.avast.android.utils.app.IsAppProcess
import com.avast.android.utils.common.hardware.ProfileIdProvider
import com.torbelix.android.utils.HashUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import java.util.UUID
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

	@DeviceId
	@Singleton
	@Provides
	fun provideDeviceId(@ApplicationContext context: Context, @IsAppProcess isAppProcess: Boolean): String {
		return if (isAppProcess) {
			ProfileIdProvider.getProfileId(context)
		} else
			""
	}

	@AppId
	@Singleton
	@Provides
	fun provideAppId(@ApplicationContext context: Context, @IsAppProcess isAppProcess: Boolean): String {
		return if (isAppProcess) {
			val pref = PreferenceManager.getDefaultSharedPreferences(context)
			// Reuses the app ID that AppInfo persisted earlier. Only when none is stored does a
			// hash of a fresh random UUID get returned, which AppInfo then saves so later launches
			// keep it.
			pref.getString(AppInfo.KEY_APPID, HashUtils.sha256(UUID.randomUUID().toString()))!!
		} else
			""
	}

	@Singleton
	@Provides
	fun provideAppInfo(@ApplicationContext context: Context, @DeviceId guid: String, @AppId appId: String,
										 @IsAppProcess isAppProcess: Boolean): AppInfo {
		return AppInfo(guid, appId, context, isAppProcess)
	}

	@Singleton
	@Provides
	fun provideOkHttpClient(appSetup: AppSetup): OkHttpClient {
		return appSetup.httpClient
	}

	@Singleton
	@Provides
	fun provideAppSetup(appInfo: AppInfo): AppSetup {
		return AppSetup(appInfo.deviceId, appInfo.appId, "7.3.0-p2", "com.example.browser", 180, "ExampleBrowser", "examplebrowser", appsflyerApiKey)
	}

	@Singleton
	@Provides
	fun provideAppInitializer(appInfo: AppInfo, appSetup: AppSetup): AppInitializer {
		return AppInitializerImpl(appInfo, appSetup)
	}
}

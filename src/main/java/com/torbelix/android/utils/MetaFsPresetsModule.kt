/*
 * Hilt module installed in the singleton component that supplies two app-wide singletons: a
 * DownloadTaskFactory backed by DownloadTaskFactoryImpl and a MetaFsInjectionHelper. The helper is
 * an anonymous object that gives metafs code one interface for global properties, readiness
 * callbacks, database keys and stopping the close detector service. Each of its methods delegates
 * directly to the injected GlobalPropsRepository or to AppVM, EncryptionManager or
 * CloseDetectorService.
 */
package com.torbelix.android.utils

import android.content.Context
import com.torbelix.android.logic.system.CloseDetectorService
import com.torbelix.android.metafs.data.MetaFsInjectionHelper
import com.torbelix.android.metafs.util.DownloadTaskFactory
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.EncryptionManager
import com.torbelix.android.repo.props.GlobalPropsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class MetaFsPresetsModule {

    @Singleton
    @Provides
    fun provideDownloadTaskFactory(): DownloadTaskFactory = DownloadTaskFactoryImpl()

    @Singleton
    @Provides
    fun provideMetaFsInjectionHelper(
        globalPropsRepository: GlobalPropsRepository
    ): MetaFsInjectionHelper {
        // The anonymous object captures the injected globalPropsRepository, while AppVM,
        // EncryptionManager and CloseDetectorService are called through their own members.
        return object : MetaFsInjectionHelper {
            override fun globalPropsGetInt(key: String, defaultValue: Int) =
                globalPropsRepository.getInt(key, defaultValue)

            /**
             * The spread operator passes the received keys on as separate vararg arguments instead
             * of as one array.
             */
            override fun globalPropsGetMap(vararg forKeys: String) =
                globalPropsRepository.getMap(*forKeys)

            override fun globalPropsGetString(key: String, defaultValue: String?) =
                globalPropsRepository.getString(key, defaultValue)

            override fun globalPropsLoadInt(key: String, defaultValue: Int?) =
                globalPropsRepository.loadInt(key, defaultValue)

            /**
             * Both setters delegate to the repository's overloaded set, which is chosen by the
             * value's type.
             */
            override fun globalPropsSetInt(key: String, value: Int) =
                globalPropsRepository.set(key, value)

            override fun globalPropsSetString(key: String, value: String) =
                globalPropsRepository.set(key, value)

            override fun onReposReady(callback: () -> Unit) =
                AppVM.onReposReady(callback)

            override fun isMetaFsReady(): Boolean = AppVM.isMetafsReady()

            override fun onMetaFsReady(callback: () -> Unit) =
                AppVM.onMetafsReady(callback)

            /**
             * The key from EncryptionManager is converted with stringForm, because the interface
             * hands keys out as Strings.
             */
            override fun getMetaFsKey(ctx: Context, dbName: String): String =
                EncryptionManager.getMetaFSKey(ctx, dbName).stringForm()

            override fun stopCloseDetectorService() =
                CloseDetectorService.stopService()
        }
    }
}

/*
 * Hilt provides two app-lifetime singletons: the current process name and whether this is the main
 * app process, both computed once through ProcessUtils.
 */
package com.torbelix.android.process

import com.avast.android.utils.app.IsAppProcess
import com.avast.android.utils.app.ProcessName
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ProcessModule {
  @Provides
  @Singleton
  @ProcessName
  fun provideAppProcessName() : String {
    return ProcessUtils.processName
  }

  @Provides
  @Singleton
  @IsAppProcess
  fun provideIsAppProcess() : Boolean {
    // True only when the process name contains no colon.
    return ProcessUtils.isBrowserProcess()
  }
}

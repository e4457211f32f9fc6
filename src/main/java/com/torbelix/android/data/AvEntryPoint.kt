/*
 * Exposes the AvScanRepository binding from Hilt's singleton component, so code that Hilt does not
 * inject can fetch it through the application context.
 */
package com.torbelix.android.data

import android.content.Context
import com.torbelix.android.data.repository.AvScanRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AvEntryPoint {
  /**
   * Hilt generates the implementation, and each call asks the singleton component for the
   * repository binding.
   */
  fun avRepository(): AvScanRepository
}

// retrieve an instance of the repository from within a non-Hilt object
fun retrieveAvScanRepository(@ApplicationContext appContext: Context) = EntryPointAccessors.fromApplication(
  appContext,
  AvEntryPoint::class.java
).avRepository()

/*
 * Hilt module that fetches the database key from EncryptionManager once and provides it as a
 * singleton CharArray under the DbKey qualifier.
 */
package com.torbelix.android.repo

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Hilt module providing the database encryption key.
 */
@Module
@InstallIn(SingletonComponent::class)
object DbKeyModule {

  @Provides
  @Singleton
  @DbKey
  fun provideDbKey(@ApplicationContext context: Context): CharArray {
    val dbKey = EncryptionManager.getDBKey(context)

    // Because the binding is a singleton, every injection point receives this same array instance.
    return dbKey.charForm()
  }

  /**
   * Qualifier for the database key.
   */
  @Qualifier
  @Retention(AnnotationRetention.RUNTIME)
  annotation class DbKey
}

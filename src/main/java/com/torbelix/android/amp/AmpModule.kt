package com.torbelix.android.amp

import android.content.Context
import com.torbelix.android.amp.suggestions.logic.AmpSuggestionFetcher
import com.torbelix.android.amp.suggestions.logic.AmpSuggestionFetcherEmpty
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.repository.AmpRepository
import com.torbelix.android.amp.tiles.data.repository.AmpRepositoryEmpty
import com.torbelix.android.amp.tiles.logic.AmpManager
import com.torbelix.android.amp.tiles.logic.AmpManagerEmpty
import com.torbelix.android.amp.tiles.logic.AmpTileFetcher
import com.torbelix.android.amp.tiles.logic.AmpTileFetcherEmpty
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dependency injection module for AMP dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
object AmpModule {

    /**
     * Provide an [AmpManager] for AMPs.
     *
     * @return A singleton of an [AmpManager].
     */
    @Singleton
    @Provides
    fun provideAmpManger(@ApplicationContext context: Context): AmpManager =
        AmpManagerEmpty()

    /**
     * Provide the [AmpRepository] for AMPs.
     *
     * @return A singleton of an [AmpRepository].
     */
    @Singleton
    @Provides
    fun provideAmpTileRepository(cardsDao: CardsDao): AmpRepository = AmpRepositoryEmpty(cardsDao)

    /**
     * Provide an [AmpTileFetcher] for AMP tiles.
     *
     * @return A singleton of an [AmpTileFetcher].
     */
    @Singleton
    @Provides
    fun provideAmpTileFetcher(): AmpTileFetcher = AmpTileFetcherEmpty()

    /**
     * Provide the [AmpSuggestionFetcher] for instant suggestions.
     *
     * @return A singleton of an [AmpSuggestionFetcher].
     */
    @Singleton
    @Provides
    fun provideAmpSuggestionFetcher(): AmpSuggestionFetcher = AmpSuggestionFetcherEmpty()
}

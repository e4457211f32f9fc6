/*
 * Registers singleton bindings for the reward manager and its repository, and exposes both through
 * a Hilt entry point for code that cannot be injected. The two top-level functions look up that
 * entry point from the application context, so they hand back the same singletons injected classes
 * receive.
 */
package com.torbelix.android.reward

import android.content.Context

import com.avast.android.core.app.AppSetup
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.reward.repo.RewardsDao
import com.torbelix.android.reward.repo.RewardsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provider of [RewardManager] and related components.
 */
@Module
@InstallIn(SingletonComponent::class)
object RewardsModule {

    /**
     * The singleton scope means one RewardManagerImpl is shared by every consumer.
     */
    @Provides
    @Singleton
    fun provideRewardsManager(appSetup: AppSetup, repository: RewardsRepository): RewardManager =
        RewardManagerImpl(appSetup, repository)

    /**
     * The IoDispatcher qualifier selects which CoroutineDispatcher binding the repository is
     * given.
     */
    @Provides
    @Singleton
    fun provideRewardsRepository(dao: RewardsDao, @IoDispatcher dispatcher: CoroutineDispatcher): RewardsRepository =
        RewardsRepository(dao, dispatcher)

    /**
     * The retrieve functions below depend on this interface being installed in SingletonComponent.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RewardsEntryPoint {
        fun rewardsManager(): RewardManager
        fun rewardsRepository(): RewardsRepository
    }
}

/**
 * Resolves through the application's singleton component on each call.
 */
fun retrieveRewardsManager(@ApplicationContext appContext: Context): RewardManager =
    EntryPointAccessors.fromApplication(appContext, RewardsModule.RewardsEntryPoint::class.java).rewardsManager()

fun retrieveRewardsRepository(@ApplicationContext appContext: Context): RewardsRepository =
    EntryPointAccessors.fromApplication(appContext, RewardsModule.RewardsEntryPoint::class.java).rewardsRepository()

/*
 * Hilt entry point on the singleton component that exposes MimicVpnRepository;
 * retrieveMimicVpnRepository reads it through EntryPointAccessors.fromApplication.
 */
package com.torbelix.android.repo.utils

import com.torbelix.android.repo.main.MimicVpnRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint @InstallIn(SingletonComponent::class) interface MimicVpnEntryPoint {
  fun mimicVpnRepository(): MimicVpnRepository
}

/*
 * Yields the access token string for Dagger by taking a ClientVM from its provider and delegating
 * to SecurityPresetDefaultsModule.INSTANCE.provideAccessToken. The binding carries Singleton scope
 * and the AccessToken qualifier in its metadata, but the factory itself caches nothing.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.client.model.ClientVM;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.request.AccessToken")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SecurityPresetDefaultsModule_ProvideAccessTokenFactory implements Factory<String> {
  public final Provider<ClientVM> clientVMProvider;

  public SecurityPresetDefaultsModule_ProvideAccessTokenFactory(
      Provider<ClientVM> clientVMProvider) {
    this.clientVMProvider = clientVMProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideAccessToken(clientVMProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideAccessTokenFactory create(
      Provider<ClientVM> clientVMProvider) {
    return new SecurityPresetDefaultsModule_ProvideAccessTokenFactory(clientVMProvider);
  }

  @Nullable
  public static String provideAccessToken(ClientVM clientVM) {
    // Unlike the flow factories, this passes the result through without a null check, so a null
    // token reaches the injection site as a valid value.
    return SecurityPresetDefaultsModule.INSTANCE.provideAccessToken(clientVM);
  }
}

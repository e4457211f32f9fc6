/*
 * Produces the access-token Flow for Dagger. It is built by
 * SecurityPresetDefaultsModule.INSTANCE.provideAccessTokenFlow from a ClientVM taken from the
 * provider, and the binding is tagged with the AccessTokenFlow qualifier and Singleton scope
 * metadata.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.client.model.ClientVM;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.Flow;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.request.AccessTokenFlow")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SecurityPresetDefaultsModule_ProvideAccessTokenFlowFactory implements Factory<Flow<String>> {
  public final Provider<ClientVM> clientVMProvider;

  public SecurityPresetDefaultsModule_ProvideAccessTokenFlowFactory(
      Provider<ClientVM> clientVMProvider) {
    this.clientVMProvider = clientVMProvider;
  }

  @Override
  public Flow<String> get() {
    return provideAccessTokenFlow(clientVMProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideAccessTokenFlowFactory create(
      Provider<ClientVM> clientVMProvider) {
    return new SecurityPresetDefaultsModule_ProvideAccessTokenFlowFactory(clientVMProvider);
  }

  public static Flow<String> provideAccessTokenFlow(ClientVM clientVM) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. Every
    // consumer therefore receives a non-null Flow, even though the plain token binding may be
    // null.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideAccessTokenFlow(clientVM));
  }
}

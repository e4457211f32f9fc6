/*
 * Supplies a StateFlow<Boolean> under the ProFlow qualifier, obtained by passing a ClientVM to the
 * module's provideProFlow. The qualifier keeps this flow apart from any other StateFlow<Boolean>
 * binding in the graph.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.client.model.ClientVM;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.ProFlow")
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideProFlowFactory implements Factory<StateFlow<Boolean>> {
  /**
   * The ClientVM is fetched only when get() runs, not when the factory is created.
   */
  public final Provider<ClientVM> clientVmProvider;

  public SecurityPresetDefaultsModule_ProvideProFlowFactory(Provider<ClientVM> clientVmProvider) {
    this.clientVmProvider = clientVmProvider;
  }

  @Override
  public StateFlow<Boolean> get() {
    return provideProFlow(clientVmProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideProFlowFactory create(
      Provider<ClientVM> clientVmProvider) {
    return new SecurityPresetDefaultsModule_ProvideProFlowFactory(clientVmProvider);
  }

  public static StateFlow<Boolean> provideProFlow(ClientVM clientVm) {
    // Null-checked like the other provides methods, so subscribers always receive a flow object.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideProFlow(clientVm));
  }
}

/*
 * Produces the WebShieldState binding from a PrefPropsRepository: get() resolves the repository
 * from its provider, and the module turns it into the state object, which must not be null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.webshield.WebShieldState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideWebShieldStateFactory implements Factory<WebShieldState> {
  /**
   * The security scan factory takes the same preference repository type, so both bindings depend
   * on one kind of preference store.
   */
  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideWebShieldStateFactory(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
  }

  @Override
  public WebShieldState get() {
    // The repository is fetched again on every get(), and nothing is held between calls.
    return provideWebShieldState(prefPropsRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideWebShieldStateFactory create(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideWebShieldStateFactory(prefPropsRepositoryProvider);
  }

  /**
   * Throws NullPointerException if the module returns null for the state.
   */
  public static WebShieldState provideWebShieldState(PrefPropsRepository prefPropsRepository) {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideWebShieldState(prefPropsRepository));
  }
}

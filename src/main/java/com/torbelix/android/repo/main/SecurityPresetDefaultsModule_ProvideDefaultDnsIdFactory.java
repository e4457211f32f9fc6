/*
 * Supplies the long bound under the DefaultDnsId qualifier straight from the module, boxing it to
 * Long in get().
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.DefaultDnsId")
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideDefaultDnsIdFactory implements Factory<Long> {
  @Override
  public Long get() {
    // Autoboxes the primitive from provideDefaultDnsId, and since a primitive cannot be null, no
    // null check appears here as it does in the object-returning factories.
    return provideDefaultDnsId();
  }

  public static SecurityPresetDefaultsModule_ProvideDefaultDnsIdFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static long provideDefaultDnsId() {
    return SecurityPresetDefaultsModule.INSTANCE.provideDefaultDnsId();
  }

  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideDefaultDnsIdFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideDefaultDnsIdFactory();
  }
}

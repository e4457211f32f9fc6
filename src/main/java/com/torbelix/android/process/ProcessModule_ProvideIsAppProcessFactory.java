/*
 * Supplies the is-app-process flag from ProcessModule.INSTANCE through a stateless factory that is
 * shared from a lazily initialized holder.
 */
package com.torbelix.android.process;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.avast.android.utils.app.IsAppProcess")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProcessModule_ProvideIsAppProcessFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean here, because Factory must return an object
    // type.
    return provideIsAppProcess();
  }

  public static ProcessModule_ProvideIsAppProcessFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideIsAppProcess() {
    // No null check is applied because a primitive boolean cannot be null, unlike the String
    // provider beside it.
    return ProcessModule.INSTANCE.provideIsAppProcess();
  }

  public static final class InstanceHolder {
    public static final ProcessModule_ProvideIsAppProcessFactory INSTANCE = new ProcessModule_ProvideIsAppProcessFactory();
  }
}

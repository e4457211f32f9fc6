/*
 * Supplies the application process name to the dependency graph by calling ProcessModule.INSTANCE,
 * which takes no inputs. A single factory instance is shared from a holder class.
 */
package com.torbelix.android.process;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.avast.android.utils.app.ProcessName")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProcessModule_ProvideAppProcessNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAppProcessName();
  }

  public static ProcessModule_ProvideAppProcessNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAppProcessName() {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so a missing process name fails at injection time rather than later.
    return Preconditions.checkNotNullFromProvides(ProcessModule.INSTANCE.provideAppProcessName());
  }

  // INSTANCE is created only when create() first reads it, and JVM class initialization runs that
  // once.
  public static final class InstanceHolder {
    public static final ProcessModule_ProvideAppProcessNameFactory INSTANCE = new ProcessModule_ProvideAppProcessNameFactory();
  }
}

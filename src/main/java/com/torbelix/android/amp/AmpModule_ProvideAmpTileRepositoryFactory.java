package com.torbelix.android.amp;

import com.torbelix.android.amp.tiles.data.repository.AmpRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AmpModule_ProvideAmpTileRepositoryFactory implements Factory<AmpRepository> {
  @Override
  public AmpRepository get() {
    // Every get() calls the module again, and no repository is retained by this class.
    return provideAmpTileRepository();
  }

  public static AmpModule_ProvideAmpTileRepositoryFactory create() {
    // Always the same instance, created when InstanceHolder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static AmpRepository provideAmpTileRepository() {
    // Throws NullPointerException instead of handing a null repository to dependents.
    return Preconditions.checkNotNullFromProvides(AmpModule.INSTANCE.provideAmpTileRepository());
  }

  public static final class InstanceHolder {
    public static final AmpModule_ProvideAmpTileRepositoryFactory INSTANCE = new AmpModule_ProvideAmpTileRepositoryFactory();
  }
}

/*
 * Supplies an AmpRepository built by AmpModule.INSTANCE from a CardsDao. create wraps a CardsDao
 * provider, and get() reads it and calls the static provideAmpTileRepository, which rejects a null
 * repository with an exception.
 */
package com.torbelix.android.amp;

import com.torbelix.android.amp.tiles.data.dao.CardsDao;
import com.torbelix.android.amp.tiles.data.repository.AmpRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
  private final Provider<CardsDao> cardsDaoProvider;

  public AmpModule_ProvideAmpTileRepositoryFactory(Provider<CardsDao> cardsDaoProvider) {
    this.cardsDaoProvider = cardsDaoProvider;
  }

  @Override
  public AmpRepository get() {
    // The DAO provider is read on every call and the repository is not stored, so any singleton
    // sharing has to come from the code that wraps this factory.
    return provideAmpTileRepository(cardsDaoProvider.get());
  }

  public static AmpModule_ProvideAmpTileRepositoryFactory create(
      Provider<CardsDao> cardsDaoProvider) {
    return new AmpModule_ProvideAmpTileRepositoryFactory(cardsDaoProvider);
  }

  public static AmpRepository provideAmpTileRepository(CardsDao cardsDao) {
    return Preconditions.checkNotNullFromProvides(AmpModule.INSTANCE.provideAmpTileRepository(cardsDao));
  }
}

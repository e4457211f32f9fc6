/*
 * Assembles a CardsRepository from a CardsDao and a CoroutineDispatcher. Each get() resolves both
 * providers in that order and calls provideCardsRepository, which delegates to
 * MainRepositoryModule.INSTANCE and throws if the module returns null. create is a static shortcut
 * to the constructor. No instance is kept, so every get() calls the module method again.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.amp.tiles.data.dao.CardsDao;
import com.torbelix.android.amp.tiles.data.repository.CardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class MainRepositoryModule_ProvideCardsRepositoryFactory implements Factory<CardsRepository> {
  public final Provider<CardsDao> cardsDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MainRepositoryModule_ProvideCardsRepositoryFactory(Provider<CardsDao> cardsDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.cardsDaoProvider = cardsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CardsRepository get() {
    // If either provider throws here, construction stops before the module is reached.
    return provideCardsRepository(cardsDaoProvider.get(), dispatcherProvider.get());
  }

  public static MainRepositoryModule_ProvideCardsRepositoryFactory create(
      Provider<CardsDao> cardsDaoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MainRepositoryModule_ProvideCardsRepositoryFactory(cardsDaoProvider, dispatcherProvider);
  }

  public static CardsRepository provideCardsRepository(CardsDao cardsDao,
      CoroutineDispatcher dispatcher) {
    // The not-null check covers the value returned for injection, not the arguments passed in.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.provideCardsRepository(cardsDao, dispatcher));
  }
}

/*
 * Creates CardsViewModel instances from a CardsRepository provider: get() resolves the repository
 * and newInstance invokes the constructor.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.amp.tiles.data.repository.CardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is unscoped and the factory keeps no instance, so each get() produces a separate
 * view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CardsViewModel_Factory implements Factory<CardsViewModel> {
  public final Provider<CardsRepository> cardsRepositoryProvider;

  public CardsViewModel_Factory(Provider<CardsRepository> cardsRepositoryProvider) {
    this.cardsRepositoryProvider = cardsRepositoryProvider;
  }

  @Override
  public CardsViewModel get() {
    // The repository is resolved here on each call, never when the factory is created.
    return newInstance(cardsRepositoryProvider.get());
  }

  public static CardsViewModel_Factory create(
      Provider<CardsRepository> cardsRepositoryProvider) {
    return new CardsViewModel_Factory(cardsRepositoryProvider);
  }

  public static CardsViewModel newInstance(CardsRepository cardsRepository) {
    // newInstance can be called directly with a repository to skip the provider.
    return new CardsViewModel(cardsRepository);
  }
}

/*
 * Builds the statistics view model by taking a repository from its provider and passing it to the
 * view model constructor. The scope metadata is empty, so each get creates a new view model.
 */
package com.torbelix.android.privacystatistics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrivacyStatisticsViewModel_Factory implements Factory<PrivacyStatisticsViewModel> {
  // Read on each get, so every view model built asks the provider for its repository again.
  public final Provider<PrivacyStatisticsRepository> repositoryProvider;

  public PrivacyStatisticsViewModel_Factory(
      Provider<PrivacyStatisticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrivacyStatisticsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PrivacyStatisticsViewModel_Factory create(
      Provider<PrivacyStatisticsRepository> repositoryProvider) {
    return new PrivacyStatisticsViewModel_Factory(repositoryProvider);
  }

  public static PrivacyStatisticsViewModel newInstance(PrivacyStatisticsRepository repository) {
    // Takes a resolved repository and calls the constructor directly, with no provider lookup.
    return new PrivacyStatisticsViewModel(repository);
  }
}

/*
 * Builds MainActivityViewModel instances for Dagger by holding one Provider per constructor
 * dependency and, on each get call, pulling a value from every provider and passing them to the
 * constructor through newInstance. create only wraps the three providers, so no dependency is
 * resolved until get runs.
 */
package com.zalvomex;

import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.domain.SettingsUseCaseFactory;
import com.zalvomex.core.domain.StartUpUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<StartUpUseCase> startUpUseCaseProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  public MainActivityViewModel_Factory(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.startUpUseCaseProvider = startUpUseCaseProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are resolved in constructor-argument order. Whether each call yields a new or a
    // shared object depends on how that provider is bound.
    return newInstance(userDataRepositoryProvider.get(), startUpUseCaseProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider, Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new MainActivityViewModel_Factory(userDataRepositoryProvider, startUpUseCaseProvider, settingsUseCaseFactoryProvider);
  }

  // Static, so a caller that already holds the three dependencies can build the view model without
  // creating a factory.
  public static MainActivityViewModel newInstance(UserDataRepository userDataRepository,
      StartUpUseCase startUpUseCase, SettingsUseCaseFactory settingsUseCaseFactory) {
    return new MainActivityViewModel(userDataRepository, startUpUseCase, settingsUseCaseFactory);
  }
}

/*
 * Builds PasswordSetupViewModel instances for Dagger. The factory keeps one Provider for each
 * constructor dependency: the saved state handle, a SettingsUseCaseFactory and an IUtils. create()
 * wires the providers in. Each get() asks every provider for a value and passes the values to
 * newInstance, which calls the constructor directly.
 */
package com.zalvomex.feature.local_setup.password_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordSetupViewModel_Factory implements Factory<PasswordSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  private final Provider<IUtils> utilsProvider;

  private PasswordSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public PasswordSetupViewModel get() {
    // The factory caches nothing, so every call builds a new view model. Whether its dependencies
    // are shared or new depends on how each provider is scoped. The arguments follow the
    // constructor's order.
    return newInstance(savedStateHandleProvider.get(), settingsUseCaseFactoryProvider.get(), utilsProvider.get());
  }

  public static PasswordSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    return new PasswordSetupViewModel_Factory(savedStateHandleProvider, settingsUseCaseFactoryProvider, utilsProvider);
  }

  public static PasswordSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SettingsUseCaseFactory settingsUseCaseFactory, IUtils utils) {
    return new PasswordSetupViewModel(savedStateHandle, settingsUseCaseFactory, utils);
  }
}

/*
 * Builds LegacyActivationViewModel instances for Dagger from six providers, one per constructor
 * dependency. A caller can only get a factory through create, because the constructor is private.
 * Each get pulls one value from every provider and hands them to newInstance. newInstance is
 * static and takes ready values, so code that already holds the dependencies can build the
 * ViewModel without any providers.
 */
package com.zalvomex.feature.activation;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.LegacyActivationUseCase;
import com.zalvomex.core.domain.LegacyCheckFreeMacUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LegacyActivationViewModel_Factory implements Factory<LegacyActivationViewModel> {
  // Read again on every get, so each ViewModel receives whatever this provider returns at that
  // moment rather than a value kept by the factory.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<LegacyActivationUseCase> legacyActivationUiStateUseCaseProvider;

  private final Provider<LegacyCheckFreeMacUseCase> legacyCheckFreeMacUseCaseProvider;

  private LegacyActivationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<LegacyActivationUseCase> legacyActivationUiStateUseCaseProvider,
      Provider<LegacyCheckFreeMacUseCase> legacyCheckFreeMacUseCaseProvider) {
    // Providers are stored as given with no null check, so a null one only surfaces as a
    // NullPointerException when get calls it.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.legacyActivationUiStateUseCaseProvider = legacyActivationUiStateUseCaseProvider;
    this.legacyCheckFreeMacUseCaseProvider = legacyCheckFreeMacUseCaseProvider;
  }

  @Override
  public LegacyActivationViewModel get() {
    // Arguments are evaluated left to right in constructor-parameter order, so each provider is
    // asked exactly once per get. Whether that yields a new or a shared object depends on that
    // provider's scope, not on this factory.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), utilsProvider.get(), deviceAdminProvider.get(), legacyActivationUiStateUseCaseProvider.get(), legacyCheckFreeMacUseCaseProvider.get());
  }

  public static LegacyActivationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<LegacyActivationUseCase> legacyActivationUiStateUseCaseProvider,
      Provider<LegacyCheckFreeMacUseCase> legacyCheckFreeMacUseCaseProvider) {
    return new LegacyActivationViewModel_Factory(savedStateHandleProvider, syncManagerProvider, utilsProvider, deviceAdminProvider, legacyActivationUiStateUseCaseProvider, legacyCheckFreeMacUseCaseProvider);
  }

  public static LegacyActivationViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, IUtils utils, IDeviceAdmin deviceAdmin,
      LegacyActivationUseCase legacyActivationUiStateUseCase,
      LegacyCheckFreeMacUseCase legacyCheckFreeMacUseCase) {
    return new LegacyActivationViewModel(savedStateHandle, syncManager, utils, deviceAdmin, legacyActivationUiStateUseCase, legacyCheckFreeMacUseCase);
  }
}

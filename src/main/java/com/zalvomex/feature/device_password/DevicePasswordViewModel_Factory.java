/*
 * Builds DevicePasswordViewModel instances for Dagger. create stores three providers, and each get
 * call draws one value from every provider and passes them to newInstance, which calls the view
 * model constructor. Only the providers are held, so sharing of the saved state handle, sync
 * manager or settings factory across view models is decided by the providers themselves.
 */
package com.zalvomex.feature.device_password;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevicePasswordViewModel_Factory implements Factory<DevicePasswordViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Private so that construction goes through create; nothing is resolved until get.
   */
  private DevicePasswordViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public DevicePasswordViewModel get() {
    // Argument order must match the view model constructor; every call builds a fresh view model.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  public static DevicePasswordViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new DevicePasswordViewModel_Factory(savedStateHandleProvider, syncManagerProvider, settingsUseCaseFactoryProvider);
  }

  public static DevicePasswordViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, SettingsUseCaseFactory settingsUseCaseFactory) {
    return new DevicePasswordViewModel(savedStateHandle, syncManager, settingsUseCaseFactory);
  }
}

/*
 * Builds NfcRegisterViewModel instances for Dagger from five providers. create() wraps the
 * providers in a factory, and each get() pulls one value from every provider in constructor order
 * and hands them to newInstance, which calls the ViewModel constructor. The factory keeps only the
 * providers, so no ViewModel is cached between calls.
 */
package com.zalvomex.feature.nfc_register;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NfcRegisterViewModel_Factory implements Factory<NfcRegisterViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Private, so create() is the only way to obtain a factory; the providers are stored as given
   * and are not queried until get() runs.
   */
  private NfcRegisterViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public NfcRegisterViewModel get() {
    // Every call asks each provider again, so two get() calls yield two distinct ViewModels;
    // whether they share dependencies depends on how each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), utilsProvider.get(), deviceAdminProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  public static NfcRegisterViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new NfcRegisterViewModel_Factory(savedStateHandleProvider, syncManagerProvider, utilsProvider, deviceAdminProvider, settingsUseCaseFactoryProvider);
  }

  /**
   * Calls the constructor directly with dependencies that are already resolved; the argument order
   * must match NfcRegisterViewModel's constructor, and get() passes its values in that same order.
   */
  public static NfcRegisterViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, IUtils utils, IDeviceAdmin deviceAdmin,
      SettingsUseCaseFactory settingsUseCaseFactory) {
    return new NfcRegisterViewModel(savedStateHandle, syncManager, utils, deviceAdmin, settingsUseCaseFactory);
  }
}

/*
 * Builds DeviceSetupViewModel instances for Dagger. create stores four providers, and each get
 * call takes one value from every provider, in constructor order, and passes them to newInstance,
 * which calls the view model constructor. Two of the dependencies are separate factory types,
 * SetSettingsUseCaseFactory and SettingsUseCaseFactory, so their positions must not be swapped.
 * Only providers are held, so whether dependencies are shared across view models depends on each
 * provider.
 */
package com.zalvomex.feature.device_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.domain.LockDeviceUseCase;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceSetupViewModel_Factory implements Factory<DeviceSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider;

  private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Private so that instances come from create; providers are stored unchanged and are first
   * called in get.
   */
  private DeviceSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.setSettingsUseCaseFactoryProvider = setSettingsUseCaseFactoryProvider;
    this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public DeviceSetupViewModel get() {
    // The second argument is the SetSettingsUseCaseFactory and the last is the
    // SettingsUseCaseFactory; each call creates a new view model.
    return newInstance(savedStateHandleProvider.get(), setSettingsUseCaseFactoryProvider.get(), lockDeviceUseCaseProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  public static DeviceSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new DeviceSetupViewModel_Factory(savedStateHandleProvider, setSettingsUseCaseFactoryProvider, lockDeviceUseCaseProvider, settingsUseCaseFactoryProvider);
  }

  /**
   * Usable without providers; the parameter order here must stay aligned with the
   * DeviceSetupViewModel constructor.
   */
  public static DeviceSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SetSettingsUseCaseFactory setSettingsUseCaseFactory, LockDeviceUseCase lduc,
      SettingsUseCaseFactory settingsUseCaseFactory) {
    return new DeviceSetupViewModel(savedStateHandle, setSettingsUseCaseFactory, lduc, settingsUseCaseFactory);
  }
}

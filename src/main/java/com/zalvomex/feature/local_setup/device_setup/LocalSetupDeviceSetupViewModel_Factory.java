/*
 * Builds LocalSetupDeviceSetupViewModel instances for Dagger. create stores seven providers, one
 * for each constructor argument. get resolves all of them on every call and forwards the values to
 * newInstance, which invokes the constructor in the same order. Nothing is cached here, so whether
 * two view models share a use case or manager is decided by each provider's binding.
 */
package com.zalvomex.feature.local_setup.device_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.domain.GetAllRoomsUseCase;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalSetupDeviceSetupViewModel_Factory implements Factory<LocalSetupDeviceSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  private final Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider;

  private final Provider<GetAllRoomsUseCase> allRoomsUseCaseProvider;

  /**
   * The IConfigurationManager dependency is kept under the deviceManager name and becomes the view
   * model's sixth constructor argument.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IUtils> utilsProvider;

  /**
   * Private, so create is the only public route. Storing providers instead of values defers
   * building the use cases, the configuration manager and the utilities until a view model is
   * requested.
   */
  private LocalSetupDeviceSetupViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<GetAllRoomsUseCase> allRoomsUseCaseProvider,
      Provider<IConfigurationManager> deviceManagerProvider, Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.roomUiStateUseCaseProvider = roomUiStateUseCaseProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
    this.setSettingsUseCaseFactoryProvider = setSettingsUseCaseFactoryProvider;
    this.allRoomsUseCaseProvider = allRoomsUseCaseProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public LocalSetupDeviceSetupViewModel get() {
    // Providers are resolved left to right as Java evaluates arguments, so if one throws, the
    // values already obtained are discarded and no view model is built.
    return newInstance(savedStateHandleProvider.get(), roomUiStateUseCaseProvider.get(), settingsUseCaseFactoryProvider.get(), setSettingsUseCaseFactoryProvider.get(), allRoomsUseCaseProvider.get(), deviceManagerProvider.get(), utilsProvider.get());
  }

  public static LocalSetupDeviceSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<GetAllRoomsUseCase> allRoomsUseCaseProvider,
      Provider<IConfigurationManager> deviceManagerProvider, Provider<IUtils> utilsProvider) {
    return new LocalSetupDeviceSetupViewModel_Factory(savedStateHandleProvider, roomUiStateUseCaseProvider, settingsUseCaseFactoryProvider, setSettingsUseCaseFactoryProvider, allRoomsUseCaseProvider, deviceManagerProvider, utilsProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies construct the view model directly
   * without providers; get delegates here too, so both paths share one constructor call.
   */
  public static LocalSetupDeviceSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      GetRoomUiStateUseCase roomUiStateUseCase,
      SettingsUseCaseFactory settingsUseCaseFactory,
      SetSettingsUseCaseFactory setSettingsUseCaseFactory, GetAllRoomsUseCase allRoomsUseCase,
      IConfigurationManager deviceManager, IUtils utils) {
    return new LocalSetupDeviceSetupViewModel(savedStateHandle, roomUiStateUseCase, settingsUseCaseFactory, setSettingsUseCaseFactory, allRoomsUseCase, deviceManager, utils);
  }
}

/*
 * Builds ViewSettingsViewModel instances for Dagger. create stores five providers, and every get
 * call resolves each of them once and passes the results, in constructor order, to newInstance,
 * which calls the constructor directly. Which dependencies are shared between view models depends
 * on the providers given to create, not on this class.
 */
package com.zalvomex.feature.view_settings;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewSettingsViewModel_Factory implements Factory<ViewSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  private final Provider<IUtils> utilsProvider;

  /**
   * Private, so instances come only from create. Providers are stored without null checks, so a
   * null one surfaces as an exception in get.
   */
  private ViewSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.roomUiStateUseCaseProvider = roomUiStateUseCaseProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ViewSettingsViewModel get() {
    // The argument order must match newInstance's parameters. An exception from any provider
    // propagates out of get, and no view model is built.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), roomUiStateUseCaseProvider.get(), settingsUseCaseFactoryProvider.get(), utilsProvider.get());
  }

  public static ViewSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    return new ViewSettingsViewModel_Factory(savedStateHandleProvider, syncManagerProvider, roomUiStateUseCaseProvider, settingsUseCaseFactoryProvider, utilsProvider);
  }

  /**
   * No caching here: each call constructs a new view model.
   */
  public static ViewSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, GetRoomUiStateUseCase roomUiStateUseCase,
      SettingsUseCaseFactory settingsUseCaseFactory, IUtils utils) {
    return new ViewSettingsViewModel(savedStateHandle, syncManager, roomUiStateUseCase, settingsUseCaseFactory, utils);
  }
}

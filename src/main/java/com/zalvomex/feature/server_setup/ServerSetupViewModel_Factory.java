/*
 * Builds ServerSetupViewModel instances for Dagger from four providers. create() wraps the
 * providers, and each get() pulls one value from every provider and passes them in constructor
 * order to newInstance. Nothing is cached, so each get() yields a new ViewModel.
 */
package com.zalvomex.feature.server_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServerSetupViewModel_Factory implements Factory<ServerSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  /**
   * Private, so create() is the only entry point; the providers are not queried until get() runs.
   */
  private ServerSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
  }

  @Override
  public ServerSetupViewModel get() {
    // Each call queries every provider again, so whether dependencies are shared between
    // ViewModels depends on each provider's scope.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), utilsProvider.get(), deviceAdminProvider.get());
  }

  public static ServerSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider) {
    return new ServerSetupViewModel_Factory(savedStateHandleProvider, syncManagerProvider, utilsProvider, deviceAdminProvider);
  }

  /**
   * The argument order must match ServerSetupViewModel's constructor, and get() passes its values
   * in that order.
   */
  public static ServerSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, IUtils utils, IDeviceAdmin deviceAdmin) {
    return new ServerSetupViewModel(savedStateHandle, syncManager, utils, deviceAdmin);
  }
}

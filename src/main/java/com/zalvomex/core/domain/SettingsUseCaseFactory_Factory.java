/*
 * Supplies SettingsUseCaseFactory objects to Dagger from providers for SyncManager, the concrete
 * sync Utils class and the device admin. create wraps them in a private instance. get resolves the
 * three in that order and hands them to newInstance, which calls the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.sync.utils.Utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsUseCaseFactory_Factory implements Factory<SettingsUseCaseFactory> {
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Typed to the concrete Utils class from the sync.utils package, not the IUtils interface that
   * most sibling factories use. The graph therefore needs a binding for that class.
   */
  private final Provider<Utils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private SettingsUseCaseFactory_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<Utils> utilsProvider, Provider<IDeviceAdmin> deviceAdminProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
  }

  @Override
  public SettingsUseCaseFactory get() {
    // Every call resolves the providers anew and returns a new SettingsUseCaseFactory, since
    // newInstance always calls new.
    return newInstance(syncManagerProvider.get(), utilsProvider.get(), deviceAdminProvider.get());
  }

  public static SettingsUseCaseFactory_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<Utils> utilsProvider, Provider<IDeviceAdmin> deviceAdminProvider) {
    return new SettingsUseCaseFactory_Factory(syncManagerProvider, utilsProvider, deviceAdminProvider);
  }

  /**
   * Static, so the object can be built from dependencies already in hand without providers.
   */
  public static SettingsUseCaseFactory newInstance(SyncManager syncManager, Utils utils,
      IDeviceAdmin deviceAdmin) {
    return new SettingsUseCaseFactory(syncManager, utils, deviceAdmin);
  }
}

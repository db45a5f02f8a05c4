/*
 * Builds ActivationUseCase objects for Dagger from five providers, one per constructor argument.
 * create wraps the providers in a factory, and each get call pulls a value from every provider and
 * passes them to newInstance, which runs the constructor. newInstance can also be called directly
 * with ready values, skipping the providers.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.sync.status.RealtimeSyncController;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActivationUseCase_Factory implements Factory<ActivationUseCase> {
  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<RealtimeSyncController> realtimeControllerProvider;

  private ActivationUseCase_Factory(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider) {
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.realtimeControllerProvider = realtimeControllerProvider;
  }

  @Override
  public ActivationUseCase get() {
    // Providers are read on every call, in constructor argument order, and a new use case is built
    // each time; a provider that throws stops the build.
    return newInstance(utilsProvider.get(), deviceAdminProvider.get(), syncManagerProvider.get(), analyticsHelperProvider.get(), realtimeControllerProvider.get());
  }

  // The constructor is private, so this is the only way to make a factory; the providers are
  // stored as given.
  public static ActivationUseCase_Factory create(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider) {
    return new ActivationUseCase_Factory(utilsProvider, deviceAdminProvider, syncManagerProvider, analyticsHelperProvider, realtimeControllerProvider);
  }

  // Argument order must match the use case's constructor; the parameters are passed through
  // unchanged.
  public static ActivationUseCase newInstance(IUtils utils, IDeviceAdmin deviceAdmin,
      SyncManager syncManager, AnalyticsHelper analyticsHelper,
      RealtimeSyncController realtimeController) {
    return new ActivationUseCase(utils, deviceAdmin, syncManager, analyticsHelper, realtimeController);
  }
}

/*
 * Supplies StartUpUseCase objects to Dagger from six providers: IUtils, the device admin, an
 * IConfigurationManager, AnalyticsHelper, RealtimeSyncController and an Android Context. create
 * stores the providers in a private instance. Each get resolves all six in declaration order and
 * forwards them through newInstance, which calls the StartUpUseCase constructor. No state is kept
 * apart from the final provider references.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.sync.status.RealtimeSyncController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartUpUseCase_Factory implements Factory<StartUpUseCase> {
  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  /**
   * Despite its name, this provider yields an IConfigurationManager; the name matches the
   * deviceManager parameter of newInstance.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<RealtimeSyncController> realtimeControllerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create; the six parameters are stored in the same order
   * they are later read in get.
   */
  private StartUpUseCase_Factory(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider,
      Provider<Context> contextProvider) {
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.realtimeControllerProvider = realtimeControllerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StartUpUseCase get() {
    // Every call resolves all six providers, left to right, and returns a new StartUpUseCase. The
    // types all differ, so a reordered argument fails to compile.
    return newInstance(utilsProvider.get(), deviceAdminProvider.get(), deviceManagerProvider.get(), analyticsHelperProvider.get(), realtimeControllerProvider.get(), contextProvider.get());
  }

  public static StartUpUseCase_Factory create(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider,
      Provider<Context> contextProvider) {
    return new StartUpUseCase_Factory(utilsProvider, deviceAdminProvider, deviceManagerProvider, analyticsHelperProvider, realtimeControllerProvider, contextProvider);
  }

  /**
   * Static, so code that already holds the six dependencies can build the use case without
   * providers; the Context parameter is named mContext here.
   */
  public static StartUpUseCase newInstance(IUtils utils, IDeviceAdmin deviceAdmin,
      IConfigurationManager deviceManager, AnalyticsHelper analyticsHelper,
      RealtimeSyncController realtimeController, Context mContext) {
    return new StartUpUseCase(utils, deviceAdmin, deviceManager, analyticsHelper, realtimeController, mContext);
  }
}

/*
 * Builds DefaultRealtimeSyncController objects from providers of utils, a device admin, analytics
 * and a WebSocketManager. create keeps the providers; each get reads every provider once and hands
 * the values to newInstance, which runs the constructor, so every get returns a new controller.
 */
package com.zalvomex.sync.status;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultRealtimeSyncController_Factory implements Factory<DefaultRealtimeSyncController> {
  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  /**
   * Private, so the only way to obtain this factory is create.
   */
  private DefaultRealtimeSyncController_Factory(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public DefaultRealtimeSyncController get() {
    // Calling get twice calls each provider twice; whether the two controllers share dependencies
    // depends on what those providers return.
    return newInstance(utilsProvider.get(), deviceAdminProvider.get(), analyticsHelperProvider.get(), webSocketManagerProvider.get());
  }

  public static DefaultRealtimeSyncController_Factory create(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new DefaultRealtimeSyncController_Factory(utilsProvider, deviceAdminProvider, analyticsHelperProvider, webSocketManagerProvider);
  }

  /**
   * Static entry that skips providers; the argument order mirrors the constructor's.
   */
  public static DefaultRealtimeSyncController newInstance(IUtils utils,
      IDeviceAdmin deviceAdmin, AnalyticsHelper analyticsHelper,
      WebSocketManager webSocketManager) {
    return new DefaultRealtimeSyncController(utils, deviceAdmin, analyticsHelper, webSocketManager);
  }
}

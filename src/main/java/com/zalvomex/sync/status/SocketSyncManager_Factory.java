/*
 * Builds SocketSyncManager objects from providers of a visit sync manager, a realtime sync
 * controller, a WebSocketManager and analytics. create stores the four providers; each get reads
 * them all and passes the values, in constructor order, to newInstance. The controller is
 * requested through the RealtimeSyncController type, so which implementation arrives is decided by
 * whatever backs that provider.
 */
package com.zalvomex.sync.status;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IVisitSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocketSyncManager_Factory implements Factory<SocketSyncManager> {
  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  private final Provider<RealtimeSyncController> realtimeSyncControllerProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Private constructor; create is the only public way to build this factory.
   */
  private SocketSyncManager_Factory(Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<RealtimeSyncController> realtimeSyncControllerProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.realtimeSyncControllerProvider = realtimeSyncControllerProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public SocketSyncManager get() {
    // No result is kept, so repeated get calls produce separate SocketSyncManager objects.
    return newInstance(visitSyncManagerProvider.get(), realtimeSyncControllerProvider.get(), webSocketManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static SocketSyncManager_Factory create(Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<RealtimeSyncController> realtimeSyncControllerProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SocketSyncManager_Factory(visitSyncManagerProvider, realtimeSyncControllerProvider, webSocketManagerProvider, analyticsHelperProvider);
  }

  /**
   * Accepts ready dependencies directly and forwards them unchanged to the constructor.
   */
  public static SocketSyncManager newInstance(IVisitSyncManager visitSyncManager,
      RealtimeSyncController realtimeSyncController, WebSocketManager webSocketManager,
      AnalyticsHelper analyticsHelper) {
    return new SocketSyncManager(visitSyncManager, realtimeSyncController, webSocketManager, analyticsHelper);
  }
}

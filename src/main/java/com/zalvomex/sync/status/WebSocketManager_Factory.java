/*
 * Builds WebSocketManager objects from providers of an ApiManager, a visit sync manager, utilities
 * and a Context passed as appContext. create wraps the providers in a new factory, and each get
 * draws one value from every provider and passes them to newInstance, which calls the constructor
 * and returns a fresh manager.
 */
package com.zalvomex.sync.status;

import android.content.Context;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.IVisitSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebSocketManager_Factory implements Factory<WebSocketManager> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<Context> appContextProvider;

  /**
   * The four providers are stored as final fields and read only inside get.
   */
  private WebSocketManager_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<IVisitSyncManager> visitSyncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<Context> appContextProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public WebSocketManager get() {
    return newInstance(apiManagerProvider.get(), visitSyncManagerProvider.get(), utilsProvider.get(), appContextProvider.get());
  }

  public static WebSocketManager_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<IVisitSyncManager> visitSyncManagerProvider, Provider<IUtils> utilsProvider,
      Provider<Context> appContextProvider) {
    return new WebSocketManager_Factory(apiManagerProvider, visitSyncManagerProvider, utilsProvider, appContextProvider);
  }

  /**
   * Parameter order matches the constructor; ApiManager is taken as a concrete class, while the
   * visit sync manager comes in through its interface.
   */
  public static WebSocketManager newInstance(ApiManager apiManager,
      IVisitSyncManager visitSyncManager, IUtils utils, Context appContext) {
    return new WebSocketManager(apiManager, visitSyncManager, utils, appContext);
  }
}

/*
 * Supplies VisitorCheckInUseCase objects to Dagger from providers for an IVisitSyncManager and an
 * AnalyticsHelper. create wraps the two in a private instance. get resolves both and passes them
 * to newInstance, which calls the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IVisitSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitorCheckInUseCase_Factory implements Factory<VisitorCheckInUseCase> {
  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Private, so instances come only from create.
   */
  private VisitorCheckInUseCase_Factory(Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public VisitorCheckInUseCase get() {
    // The visit sync manager is resolved before the analytics helper on every call, and each call
    // builds a new VisitorCheckInUseCase.
    return newInstance(visitSyncManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static VisitorCheckInUseCase_Factory create(
      Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new VisitorCheckInUseCase_Factory(visitSyncManagerProvider, analyticsHelperProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can skip the providers.
   */
  public static VisitorCheckInUseCase newInstance(IVisitSyncManager visitSyncManager,
      AnalyticsHelper analyticsHelper) {
    return new VisitorCheckInUseCase(visitSyncManager, analyticsHelper);
  }
}

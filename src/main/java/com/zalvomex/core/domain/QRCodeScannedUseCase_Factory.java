/*
 * Creates QRCodeScannedUseCase instances for Dagger from an IVisitSyncManager provider and an
 * AnalyticsHelper provider. Both are resolved inside get(), sync manager first, and passed to
 * newInstance, so each call produces a new use case.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.IVisitSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QRCodeScannedUseCase_Factory implements Factory<QRCodeScannedUseCase> {
  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  /**
   * The analytics helper is injected in the same way as the sync manager; the factory itself
   * records nothing.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private QRCodeScannedUseCase_Factory(Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public QRCodeScannedUseCase get() {
    return newInstance(visitSyncManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static QRCodeScannedUseCase_Factory create(
      Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new QRCodeScannedUseCase_Factory(visitSyncManagerProvider, analyticsHelperProvider);
  }

  /**
   * Accepts dependencies that are already resolved, in constructor order, so a use case can be
   * built without providers.
   */
  public static QRCodeScannedUseCase newInstance(IVisitSyncManager visitSyncManager,
      AnalyticsHelper analyticsHelper) {
    return new QRCodeScannedUseCase(visitSyncManager, analyticsHelper);
  }
}

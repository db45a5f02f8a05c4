/*
 * Supplies VisitorCheckOutUseCase objects to Dagger from a single IVisitSyncManager provider. get
 * resolves it on each call and passes it to newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IVisitSyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitorCheckOutUseCase_Factory implements Factory<VisitorCheckOutUseCase> {
  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private VisitorCheckOutUseCase_Factory(Provider<IVisitSyncManager> visitSyncManagerProvider) {
    this.visitSyncManagerProvider = visitSyncManagerProvider;
  }

  @Override
  public VisitorCheckOutUseCase get() {
    // Each call reads the provider again and returns a new VisitorCheckOutUseCase.
    return newInstance(visitSyncManagerProvider.get());
  }

  public static VisitorCheckOutUseCase_Factory create(
      Provider<IVisitSyncManager> visitSyncManagerProvider) {
    return new VisitorCheckOutUseCase_Factory(visitSyncManagerProvider);
  }

  /**
   * Static, so a caller holding an IVisitSyncManager can build the use case directly.
   */
  public static VisitorCheckOutUseCase newInstance(IVisitSyncManager visitSyncManager) {
    return new VisitorCheckOutUseCase(visitSyncManager);
  }
}

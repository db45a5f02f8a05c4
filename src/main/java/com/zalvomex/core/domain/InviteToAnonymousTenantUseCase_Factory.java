/*
 * Builds InviteToAnonymousTenantUseCase objects for Dagger from an IVisitSyncManager and an
 * ApiManager taken from the sync status package. Both are kept as providers and are resolved
 * together in get(), sync manager first. newInstance then calls the use case constructor with
 * them.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IVisitSyncManager;
import com.zalvomex.sync.status.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InviteToAnonymousTenantUseCase_Factory implements Factory<InviteToAnonymousTenantUseCase> {
  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private InviteToAnonymousTenantUseCase_Factory(
      Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<ApiManager> apiManagerProvider) {
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public InviteToAnonymousTenantUseCase get() {
    // If either provider throws, no use case is created; a call that succeeds always yields a new
    // instance.
    return newInstance(visitSyncManagerProvider.get(), apiManagerProvider.get());
  }

  public static InviteToAnonymousTenantUseCase_Factory create(
      Provider<IVisitSyncManager> visitSyncManagerProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new InviteToAnonymousTenantUseCase_Factory(visitSyncManagerProvider, apiManagerProvider);
  }

  /**
   * Parameter order matches the constructor: sync manager first, then API manager.
   */
  public static InviteToAnonymousTenantUseCase newInstance(IVisitSyncManager visitSyncManager,
      ApiManager apiManager) {
    return new InviteToAnonymousTenantUseCase(visitSyncManager, apiManager);
  }
}

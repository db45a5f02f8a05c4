/*
 * Builds DeliveryTenantSelectionUseCase objects for Dagger from providers of a sync manager, a
 * visit sync manager and an Android Context. get reads the three providers on every call, in that
 * order, and newInstance passes the values to the constructor, so each call yields a new use case.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.core.data.util.IVisitSyncManager;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeliveryTenantSelectionUseCase_Factory implements Factory<DeliveryTenantSelectionUseCase> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IVisitSyncManager> visitSyncManagerProvider;

  // The Context comes from a provider like the other arguments and is read again on each get call,
  // not held by the factory.
  private final Provider<Context> contextProvider;

  private DeliveryTenantSelectionUseCase_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<IVisitSyncManager> visitSyncManagerProvider, Provider<Context> contextProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.visitSyncManagerProvider = visitSyncManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeliveryTenantSelectionUseCase get() {
    return newInstance(syncManagerProvider.get(), visitSyncManagerProvider.get(), contextProvider.get());
  }

  // Static entry point, since the constructor is private.
  public static DeliveryTenantSelectionUseCase_Factory create(
      Provider<SyncManager> syncManagerProvider,
      Provider<IVisitSyncManager> visitSyncManagerProvider, Provider<Context> contextProvider) {
    return new DeliveryTenantSelectionUseCase_Factory(syncManagerProvider, visitSyncManagerProvider, contextProvider);
  }

  public static DeliveryTenantSelectionUseCase newInstance(SyncManager syncManager,
      IVisitSyncManager visitSyncManager, Context context) {
    return new DeliveryTenantSelectionUseCase(syncManager, visitSyncManager, context);
  }
}

/*
 * Sets the syncManager field of an already constructed SyncNotificationsService; callers get this
 * injector from create and then call injectMembers.
 */
package com.zalvomex.sync.services;

import com.zalvomex.core.data.util.SyncManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SyncNotificationsService_MembersInjector implements MembersInjector<SyncNotificationsService> {
  private final Provider<SyncManager> syncManagerProvider;

  private SyncNotificationsService_MembersInjector(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(SyncNotificationsService instance) {
    // Asks the provider for a SyncManager on every call, so the service receives whatever that
    // provider returns at injection time.
    injectSyncManager(instance, syncManagerProvider.get());
  }

  public static MembersInjector<SyncNotificationsService> create(
      Provider<SyncManager> syncManagerProvider) {
    return new SyncNotificationsService_MembersInjector(syncManagerProvider);
  }

  /**
   * Static, so a caller holding a SyncManager can assign the field directly without a provider.
   */
  public static void injectSyncManager(SyncNotificationsService instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}

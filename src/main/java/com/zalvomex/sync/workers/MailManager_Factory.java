/*
 * Provides MailManager instances, each built from a SyncManager fetched from the stored provider
 * when get is called.
 */
package com.zalvomex.sync.workers;

import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MailManager_Factory implements Factory<MailManager> {
  private final Provider<SyncManager> syncManagerProvider;

  private MailManager_Factory(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * Takes no runtime arguments, unlike the worker factories, so this class implements the plain
   * Factory interface and can act directly as a provider.
   */
  @Override
  public MailManager get() {
    return newInstance(syncManagerProvider.get());
  }

  public static MailManager_Factory create(Provider<SyncManager> syncManagerProvider) {
    return new MailManager_Factory(syncManagerProvider);
  }

  public static MailManager newInstance(SyncManager syncManager) {
    return new MailManager(syncManager);
  }
}

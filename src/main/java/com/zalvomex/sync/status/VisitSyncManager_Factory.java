/*
 * Each get fetches a Context from the stored provider and builds a new VisitSyncManager with it
 * through newInstance.
 */
package com.zalvomex.sync.status;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitSyncManager_Factory implements Factory<VisitSyncManager> {
  private final Provider<Context> contextProvider;

  private VisitSyncManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VisitSyncManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Unlike the dependency-free factories, this returns a new factory on each call rather than a
   * shared one.
   */
  public static VisitSyncManager_Factory create(Provider<Context> contextProvider) {
    return new VisitSyncManager_Factory(contextProvider);
  }

  public static VisitSyncManager newInstance(Context context) {
    return new VisitSyncManager(context);
  }
}

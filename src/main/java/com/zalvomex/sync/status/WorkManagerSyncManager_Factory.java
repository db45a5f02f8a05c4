/*
 * Builds a WorkManagerSyncManager from an Android Context taken from the stored provider. create()
 * and the constructor only keep the provider.
 */
package com.zalvomex.sync.status;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkManagerSyncManager_Factory implements Factory<WorkManagerSyncManager> {
  private final Provider<Context> contextProvider;

  public WorkManagerSyncManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManagerSyncManager get() {
    // The Context is fetched, and a new manager is made, on each call.
    return newInstance(contextProvider.get());
  }

  public static WorkManagerSyncManager_Factory create(Provider<Context> contextProvider) {
    return new WorkManagerSyncManager_Factory(contextProvider);
  }

  public static WorkManagerSyncManager newInstance(Context context) {
    return new WorkManagerSyncManager(context);
  }
}

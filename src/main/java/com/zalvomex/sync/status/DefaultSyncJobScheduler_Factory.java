/*
 * Supplies DefaultSyncJobScheduler objects with no dependencies: create returns the single factory
 * kept in InstanceHolder, which the JVM initializes on first use, and get builds a new scheduler
 * on each call.
 */
package com.zalvomex.sync.status;

import dagger.internal.Factory;

public final class DefaultSyncJobScheduler_Factory implements Factory<DefaultSyncJobScheduler> {
  @Override
  public DefaultSyncJobScheduler get() {
    return newInstance();
  }

  public static DefaultSyncJobScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSyncJobScheduler newInstance() {
    return new DefaultSyncJobScheduler();
  }

  private static final class InstanceHolder {
    static final DefaultSyncJobScheduler_Factory INSTANCE = new DefaultSyncJobScheduler_Factory();
  }
}

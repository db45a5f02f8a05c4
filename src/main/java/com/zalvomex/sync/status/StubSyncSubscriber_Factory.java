/*
 * Creates StubSyncSubscriber objects; these take no dependencies, so the factory holds no
 * providers.
 */
package com.zalvomex.sync.status;

import dagger.internal.Factory;

public final class StubSyncSubscriber_Factory implements Factory<StubSyncSubscriber> {
  @Override
  public StubSyncSubscriber get() {
    return newInstance();
  }

  public static StubSyncSubscriber_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StubSyncSubscriber newInstance() {
    return new StubSyncSubscriber();
  }

  /**
   * Holds the one factory instance, created on the first create() call.
   */
  private static final class InstanceHolder {
    private static final StubSyncSubscriber_Factory INSTANCE = new StubSyncSubscriber_Factory();
  }
}
